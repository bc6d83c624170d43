package schoolserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's calls of the class circle: posts ("posts": classid is the audience, class ids or
 * user ids joined by commas; images are URLs), their likes ("likes") and comments ("comments"),
 * publishing, a person's page and the classes and people a post can be shown to.
 */
final class CircleCalls {

  static final int PAGE_SIZE = 10;

  static void register(SchoolServer server) {
    server.on("banjigroup", (r, store) -> {
      Map<String, Object> user = store.first("users", "userid", r.param("userid"));
      if (user == null) {
        return Store.answer("-2", "请先登录", null);
      }
      List<String> classes = classesOf(user, store);
      String only = r.param("linkageid");
      List<Map<String, Object>> posts = new ArrayList<>();
      for (Map<String, Object> post : newestFirst(store.table("posts"))) {
        List<String> audience = Arrays.asList(Store.text(post.get("classid")).split(","));
        boolean seen = Store.text(post.get("userid")).equals(r.param("userid"))
            || audience.contains(r.param("userid"))
            || audience.stream().anyMatch(classes::contains);
        if (seen && (only == null || audience.contains(only))) {
          posts.add(post);
        }
      }
      List<Object> data = new ArrayList<>();
      for (Map<String, Object> post : page(posts, r)) {
        data.add(postView(post, store));
      }
      List<Object> datac = new ArrayList<>();
      for (String id : classes) {
        datac.add(row("linkageid", id, "name", Store.text(store.first("classes", "id", id).get("name"))));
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
      String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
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
      Map<String, Object> user = store.first("users", "userid", r.param("userid"));
      if (user == null) {
        return Store.answer("-2", "请先登录", null);
      }
      List<Object> group = new ArrayList<>();
      for (Map<String, Object> post : page(newestFirst(store.where("posts", "userid", r.param("userid"))), r)) {
        String time = Store.text(post.get("time"));
        group.add(row("title", post.get("title"), "videos", post.get("videos"),
            "inputtime", time.substring(8, 10) + Integer.parseInt(time.substring(5, 7)) + "月",
            "images", urls(post, "img")));
      }
      return Store.ok(row("face", user.get("face"), "username", user.get("username"),
          "nickname", user.get("nickname"), "group", group));
    });

    server.on("banjiquanbanji", (r, store) -> {
      Map<String, Object> user = store.first("users", "userid", r.param("userid"));
      if (user == null) {
        return Store.answer("-2", "请先登录", null);
      }
      List<Object> rows = new ArrayList<>();
      for (String id : classesOf(user, store)) {
        rows.add(row("linkageid", id, "name", store.first("classes", "id", id).get("name"), "type", "0",
            "total", String.valueOf(parents(id, store).size())));
      }
      if ("1".equals(r.param("type"))) {
        rows.add(row("linkageid", user.get("school"), "name", "老师", "type", "1",
            "total", String.valueOf(teachers(Store.text(user.get("school")), store).size())));
      }
      return Store.ok(rows);
    });

    server.on("getClassStudents", (r, store) -> Store.ok(people(parents(r.param("id"), store))));
    server.on("getTeachers", (r, store) -> Store.ok(people(teachers(r.param("id"), store))));
  }

  /** The classes a user's circle covers: the school's for the principal, else the user's own. */
  static List<String> classesOf(Map<String, Object> user, Store store) {
    List<String> ids = new ArrayList<>();
    String type = Store.text(user.get("memberType"));
    if ("4".equals(type)) {
      for (Map<String, Object> c : store.where("classes", "school", user.get("school"))) {
        ids.add(Store.text(c.get("id")));
      }
    } else {
      ids.addAll(Arrays.asList(Store.text(user.get("3".equals(type) ? "classids" : "class2")).split(",")));
    }
    return ids;
  }

  static List<Map<String, Object>> parents(String classId, Store store) {
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> u : store.where("users", "class2", classId)) {
      if (Arrays.asList("1", "2").contains(Store.text(u.get("memberType")))) {
        rows.add(u);
      }
    }
    return rows;
  }

  static List<Map<String, Object>> teachers(String school, Store store) {
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> u : store.where("users", "school", school)) {
      if ("3".equals(Store.text(u.get("memberType")))) {
        rows.add(u);
      }
    }
    return rows;
  }

  static List<Object> people(List<Map<String, Object>> users) {
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> u : users) {
      rows.add(row("userid", u.get("userid"), "nickname", u.get("nickname"), "face", u.get("face")));
    }
    return rows;
  }

  /** A post as the app's dataBean reads it, with author, pictures, likes and comments. */
  static Map<String, Object> postView(Map<String, Object> post, Store store) {
    Map<String, Object> author = store.first("users", "userid", post.get("userid"));
    List<Object> likes = new ArrayList<>();
    for (Map<String, Object> like : store.where("likes", "post", post.get("id"))) {
      likes.add(row("nickname", store.first("users", "userid", like.get("userid")).get("nickname")));
    }
    List<Object> comments = new ArrayList<>();
    for (Map<String, Object> c : store.where("comments", "post", post.get("id"))) {
      comments.add(row("nickname", store.first("users", "userid", c.get("userid")).get("nickname"),
          "description", c.get("content")));
    }
    return row("id", Store.text(post.get("id")), "classid", post.get("classid"),
        "userId", post.get("userid"), "face", author.get("face"), "nickname", author.get("nickname"),
        "title", post.get("title"), "inputtime", post.get("time"), "videos", post.get("videos"),
        "images", urls(post, "img"), "thumb", urls(post, "thumb"), "commtent", comments, "dianzan", likes);
  }

  @SuppressWarnings("unchecked")
  static List<Object> urls(Map<String, Object> post, String key) {
    List<Object> rows = new ArrayList<>();
    for (Object url : (List<Object>) post.get("images")) {
      rows.add(row(key, url));
    }
    return rows;
  }

  static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
    List<Map<String, Object>> sorted = new ArrayList<>(rows);
    sorted.sort((a, b) -> Integer.parseInt(Store.text(b.get("id"))) - Integer.parseInt(Store.text(a.get("id"))));
    return sorted;
  }

  static <T> List<T> page(List<T> rows, SchoolServer.Request r) {
    int from = (Integer.parseInt(r.param("page")) - 1) * PAGE_SIZE;
    return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
  }

  static Map<String, Object> row(Object... pairs) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      m.put((String) pairs[i], pairs[i + 1]);
    }
    return m;
  }
}
