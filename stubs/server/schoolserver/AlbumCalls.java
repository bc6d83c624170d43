package schoolserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's calls of the class album: albums (table "albums") of each class and their photos
 * ("album_photos"). Answers "-2" for an unknown user, "-3" when a parent (memberType 1, 2) tries to
 * change an album, "-1" when the album, photos or title are missing.
 */
final class AlbumCalls {

  static final int PAGE_SIZE = 60;

  static void register(SchoolServer server) {
    server.on("banjixiangce", (r, store) -> {
      Map<String, Object> user = store.first("users", "userid", r.param("userid"));
      if (user == null) {
        return Store.answer("-2", "未登录", null);
      }
      List<Map<String, Object>> classes = new ArrayList<>();
      for (Map<String, Object> c : store.table("classes")) {
        if (seesClass(user, Store.text(c.get("id")), Store.text(c.get("school")))) {
          List<Map<String, Object>> xc = new ArrayList<>();
          for (Map<String, Object> album : store.where("albums", "classid", c.get("id"))) {
            xc.add(0, pick(album, "id", "title", "inputtime"));
          }
          Map<String, Object> entry = new LinkedHashMap<>();
          entry.put("linkageid", Store.text(c.get("id")));
          entry.put("name", c.get("name"));
          entry.put("xc", xc);
          classes.add(entry);
        }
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
        photos.add(pick(photo, "id", "images", "thumb", "title"));
      }
      int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
      int from = Math.min(photos.size(), (page - 1) * PAGE_SIZE);
      return Store.ok(photos.subList(from, Math.min(photos.size(), from + PAGE_SIZE)));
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
    Map<String, Object> user = store.first("users", "userid", r.param("userid"));
    if (user == null) {
      return Store.answer("-2", "未登录", null);
    }
    String type = Store.text(user.get("memberType"));
    return type.equals("1") || type.equals("2") ? Store.answer("-3", "没有权限", null) : null;
  }

  /** Principals see every class of their school, teachers their classes, parents their child's. */
  private static boolean seesClass(Map<String, Object> user, String classId, String school) {
    switch (Store.text(user.get("memberType"))) {
      case "4":
        return school.equals(Store.text(user.get("school")));
      case "3":
        return Arrays.asList(Store.text(user.get("classids")).split(",")).contains(classId);
      default:
        return classId.equals(Store.text(user.get("class2")));
    }
  }

  private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
    Map<String, Object> out = new LinkedHashMap<>();
    for (String f : fields) {
      out.put(f, Store.text(row.get(f)));
    }
    return out;
  }

  private static String today() {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
  }
}
