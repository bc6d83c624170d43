/* Stands in for the school server's calls of the class circle: posts ("posts": classid is the
 * audience, class ids or user ids joined by commas; images are URLs), their likes ("likes") and
 * comments ("comments"), publishing, a person's page and the classes and people a post can be
 * shown to. */
package schoolserver;

import static schoolserver.Store.row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class CircleCalls {

  static final int PAGE_SIZE = 10;

  static void register(SchoolServer server) {
    server.on("banjigroup", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.notLoggedIn();
      }
      List<String> classes = store.classesOf(user);
      String only = r.param("linkageid");
      List<Map<String, Object>> posts = new ArrayList<>();
      for (Map<String, Object> post : Store.newestFirst(store.table("posts"), "id")) {
        List<String> audience = Arrays.asList(Store.text(post.get("classid")).split(","));
        boolean seen = Store.text(post.get("userid")).equals(r.param("userid"))
            || audience.contains(r.param("userid"))
            || audience.stream().anyMatch(classes::contains);
        if (seen && (only == null || audience.contains(only))) {
          posts.add(post);
        }
      }
      List<Object> data = new ArrayList<>();
      for (Map<String, Object> post : Store.page(posts, r.param("page"), PAGE_SIZE)) {
        data.add(postView(post, store));
      }
      List<Object> datac = new ArrayList<>();
      for (String id : classes) {
        datac.add(row("linkageid", id, "name", store.name("classes", id)));
      }
      return Store.ok(row("data", data, "datac", datac));
    });

    server.on("dianzan", (r, store) -> {
      for (Map<String, Object> like : store.where("likes", "post", r.param("id"))) {
        if (Store.text(like.get("userid")).equals(r.param("userid"))) {
          return Store.answer("-3", "已经点过赞了", "");
        }
      }
      store.insert("likes", row("post", r.param("id"), "userid", r.param("userid")));
      return Store.ok("");
    });

    server.on("addcommtent", (r, store) -> {
      store.insert("comments",
          row("post", r.param("id"), "userid", r.param("userid"), "content", r.param("content")));
      return Store.ok("");
    });

    server.on("addbanjiGroup", (r, store) -> {
      String now = Store.now();
      boolean firstToday = true;
      for (Map<String, Object> post : store.where("posts", "userid", r.param("userid"))) {
        firstToday &= !Store.text(post.get("time")).startsWith(now.substring(0, 10));
      }
      String video = r.keepFile("videos");
      List<String> images = video == null ? r.keepFiles("images[]") : Arrays.asList(r.keepFile("videosimg"));
      store.insert("posts", row("userid", r.param("userid"), "classid", r.param("classid"),
          "title", r.param("content"), "time", now, "videos", video == null ? "" : video, "images", images));
      // the first post of a day earns points, which data "0" tells
      return Store.ok(firstToday ? "0" : "1");
    });

    server.on("delqz", (r, store) -> {
      store.table("posts").removeAll(store.where("posts", "id", r.param("id")));
      store.table("likes").removeAll(store.where("likes", "post", r.param("id")));
      store.table("comments").removeAll(store.where("comments", "post", r.param("id")));
      return Store.ok("");
    });

    server.on("gerenzhuye", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.notLoggedIn();
      }
      List<Object> group = new ArrayList<>();
      List<Map<String, Object>> own = store.where("posts", "userid", r.param("userid"));
      for (Map<String, Object> post : Store.page(Store.newestFirst(own, "id"), r.param("page"), PAGE_SIZE)) {
        String time = Store.text(post.get("time"));
        group.add(row("title", post.get("title"), "videos", post.get("videos"),
            "inputtime", time.substring(8, 10) + Integer.parseInt(time.substring(5, 7)) + "月",
            "images", Store.urls(post.get("images"), "img")));
      }
      return Store.ok(row("face", user.get("face"), "username", user.get("username"),
          "nickname", user.get("nickname"), "group", group));
    });

    server.on("banjiquanbanji", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.notLoggedIn();
      }
      List<Object> rows = new ArrayList<>();
      for (String id : store.classesOf(user)) {
        rows.add(row("linkageid", id, "name", store.name("classes", id), "type", "0",
            "total", String.valueOf(store.users("class2", id, "1", "2").size())));
      }
      if ("1".equals(r.param("type"))) {
        rows.add(row("linkageid", user.get("school"), "name", "老师", "type", "1",
            "total", String.valueOf(store.users("school", user.get("school"), "3").size())));
      }
      return Store.ok(rows);
    });

    server.on("getClassStudents", (r, store) ->
        Store.ok(Store.people(store.users("class2", r.param("id"), "1", "2"))));
    server.on("getTeachers", (r, store) -> Store.ok(Store.people(store.users("school", r.param("id"), "3"))));
  }

  /** A post as the app's dataBean reads it, with author, pictures, likes and comments. */
  static Map<String, Object> postView(Map<String, Object> post, Store store) {
    Map<String, Object> author = store.user(post.get("userid"));
    List<Object> likes = new ArrayList<>();
    for (Map<String, Object> like : store.where("likes", "post", post.get("id"))) {
      likes.add(row("nickname", store.user(like.get("userid")).get("nickname")));
    }
    List<Object> comments = new ArrayList<>();
    for (Map<String, Object> c : store.where("comments", "post", post.get("id"))) {
      comments.add(row("nickname", store.user(c.get("userid")).get("nickname"),
          "description", c.get("content")));
    }
    return row("id", Store.text(post.get("id")), "classid", post.get("classid"),
        "userId", post.get("userid"), "face", author.get("face"), "nickname", author.get("nickname"),
        "title", post.get("title"), "inputtime", post.get("time"), "videos", post.get("videos"),
        "images", Store.urls(post.get("images"), "img"), "thumb", Store.urls(post.get("images"), "thumb"),
        "commtent", comments, "dianzan", likes);
  }
}
