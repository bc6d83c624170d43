/* Stands in for the school server's calls of the class album: albums (table "albums") of each
 * class and their photos ("album_photos"). Answers "-2" for an unknown user, "-3" when a parent
 * (memberType 1, 2) tries to change an album, "-1" when the album, photos or title are missing. */
package schoolserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AlbumCalls {

  static final int PAGE_SIZE = 60;

  static void register(SchoolServer server) {
    server.on("banjixiangce", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.notLoggedIn();
      }
      List<Map<String, Object>> classes = new ArrayList<>();
      for (String id : store.classesOf(user)) {
        List<Map<String, Object>> xc = new ArrayList<>();
        for (Map<String, Object> album : store.where("albums", "classid", id)) {
          xc.add(0, Store.pick(album, "id", "title", "inputtime"));
        }
        classes.add(Store.row("linkageid", id, "name", store.name("classes", id), "xc", xc));
      }
      return Store.ok(classes);
    });

    server.on("createxc", (r, store) -> {
      Map<String, Object> refused = refuse(r, store);
      if (refused != null) {
        return refused;
      }
      String title = Store.text(r.param("title")).trim();
      if (title.isEmpty() || store.first("classes", "id", r.param("classID")) == null) {
        return Store.answer("-1", "无效相册", null);
      }
      Map<String, Object> album = new LinkedHashMap<>();
      album.put("classid", r.param("classID"));
      album.put("title", title);
      album.put("inputtime", today());
      album.put("userid", r.param("userid"));
      return Store.ok(store.insert("albums", album).get("id"));
    });

    server.on("bajixinagceD", (r, store) -> {
      List<Map<String, Object>> photos = new ArrayList<>();
      for (Map<String, Object> photo : store.where("album_photos", "albumid", r.param("id"))) {
        photos.add(Store.pick(photo, "id", "images", "thumb", "title"));
      }
      return Store.ok(Store.page(photos, r.param("page"), PAGE_SIZE));
    });

    server.on("delxc", (r, store) -> {
      Map<String, Object> refused = refuse(r, store);
      if (refused != null) {
        return refused;
      }
      Map<String, Object> album = store.first("albums", "id", r.param("id"));
      if (album == null) {
        return Store.answer("-1", "相册不存在", null);
      }
      store.table("albums").remove(album);
      store.table("album_photos").removeAll(store.where("album_photos", "albumid", r.param("id")));
      return Store.ok("");
    });

    server.on("editXc", (r, store) -> {
      Map<String, Object> refused = refuse(r, store);
      if (refused != null) {
        return refused;
      }
      Map<String, Object> album = store.first("albums", "id", r.param("id"));
      String title = Store.text(r.param("title")).trim();
      if (album == null || title.isEmpty()) {
        return Store.answer("-1", "修改失败", null);
      }
      album.put("title", title);
      return Store.ok("");
    });

    server.on("delxcImg", (r, store) -> {
      Map<String, Object> refused = refuse(r, store);
      if (refused != null) {
        return refused;
      }
      List<Map<String, Object>> photos = new ArrayList<>();
      for (String id : Store.text(r.param("ids")).split(",")) {
        photos.addAll(store.where("album_photos", "id", id));
      }
      if (photos.isEmpty()) {
        return Store.answer("-1", "照片不存在", null);
      }
      store.table("album_photos").removeAll(photos);
      return Store.ok("");
    });

    // data "0": the user's first upload of the day, which earns points
    server.on("xcImgShang", (r, store) -> {
      Map<String, Object> refused = refuse(r, store);
      if (refused != null) {
        return refused;
      }
      Map<String, Object> album = store.first("albums", "id", r.param("albumID"));
      List<String> urls = album == null ? new ArrayList<>() : r.keepFiles("img[]");
      if (urls.isEmpty()) {
        return Store.answer("-1", "上传失败", null);
      }
      for (String url : urls) {
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("albumid", r.param("albumID"));
        photo.put("images", url);
        photo.put("thumb", url);
        photo.put("title", album.get("title"));
        photo.put("userid", r.param("userid"));
        photo.put("inputtime", today());
        store.insert("album_photos", photo);
      }
      boolean earlier = false;
      for (Map<String, Object> point : store.where("album_points", "userid", r.param("userid"))) {
        earlier |= today().equals(point.get("day"));
      }
      if (earlier) {
        return Store.ok("1");
      }
      Map<String, Object> point = new LinkedHashMap<>();
      point.put("userid", r.param("userid"));
      point.put("day", today());
      store.insert("album_points", point);
      return Store.ok("0");
    });
  }

  /** The answer that refuses a change to the albums, or null when the user may make it. */
  private static Map<String, Object> refuse(SchoolServer.Request r, Store store) {
    Map<String, Object> user = store.user(r.param("userid"));
    if (user == null) {
      return Store.notLoggedIn();
    }
    return Store.isStaff(user) ? null : Store.answer("-3", "没有权限", null);
  }

  private static String today() {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
  }
}
