/* Stands in for the school server's calls of the video screens and the dynamic tab: recorded
 * videos (vodlist), live cameras (cameralist), the user's activity (actived) and the daily
 * sign-in (sign). */
package schoolserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class VideoCalls {

  private static final Random RANDOM = new Random();

  static void register(SchoolServer server) {
    // Recordings of the class's cameras, grouped by camera; each video is served back as a file.
    server.on("vodlist", (r, store) -> {
      List<Map<String, Object>> groups = new ArrayList<>();
      for (Map<String, Object> camera : cameras(r, store)) {
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> vod : store.where("vods", "camera", camera.get("id"))) {
          if (vod.get("url") == null) {
            vod.put("url", r.server.keep(Store.text(vod.get("file")),
                Base64.getDecoder().decode(Store.text(vod.get("content")))));
          }
          Map<String, Object> video = new LinkedHashMap<>();
          video.put("videoname", vod.get("videoname"));
          video.put("url", vod.get("url"));
          videos.add(video);
        }
        if (!videos.isEmpty()) {
          Map<String, Object> group = new LinkedHashMap<>();
          group.put("cameraname", camera.get("cameraname"));
          group.put("vodlist", videos);
          groups.add(group);
        }
      }
      return groups.isEmpty() ? Store.answer("-2", "暂无数据", null) : Store.ok(groups);
    });

    // The class's cameras; one can be watched live when it is open and online.
    server.on("cameralist", (r, store) -> {
      if (store.user(r.param("userid")) == null) {
        return Store.notLoggedIn();
      }
      List<Map<String, Object>> list = new ArrayList<>();
      for (Map<String, Object> camera : cameras(r, store)) {
        boolean open = "1".equals(Store.text(camera.get("isopen")));
        boolean online = "1".equals(Store.text(camera.get("online")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cameraname", camera.get("cameraname"));
        row.put("isopen", open ? "1" : "0");
        row.put("status", open && online ? "1" : "0");
        row.put("liveurl", camera.get("liveurl"));
        row.put("msg", !open ? "该摄像头暂未开放" : online ? "" : "摄像头不在线, 请稍后再试");
        list.add(row);
      }
      return Store.ok(list);
    });

    server.on("actived", (r, store) -> Store.ok(activity(store, r.param("userid"))));

    // Once a day: random beans and points, answered as "<beans>,,<points>" in msg.
    server.on("sign", (r, store) -> {
      String today = LocalDate.now().toString();
      Map<String, Object> row = store.first("actives", "userid", r.param("userid"));
      if (row == null) {
        row = new LinkedHashMap<>();
        row.put("userid", r.param("userid"));
        store.table("actives").add(row);
      }
      if (today.equals(row.get("modtime"))) {
        return Store.answer("1", "今天已经签到过了", null);
      }
      int beans = 1 + RANDOM.nextInt(10);
      int points = 1 + RANDOM.nextInt(10);
      row.put("jifen", number(row, "jifen") + beans);
      row.put("dots", number(row, "dots") + points);
      row.put("qdcs", number(row, "qdcs") + 1);
      row.put("modtime", today);
      return Store.answer("0", beans + ",," + points, null);
    });
  }

  /** The chosen class (classId), else the whole school for the principal, else the user's class. */
  private static List<Map<String, Object>> cameras(SchoolServer.Request r, Store store) {
    List<String> classes = new ArrayList<>();
    if (r.param("classId") != null && !r.param("classId").isEmpty()) {
      classes.add(r.param("classId"));
    } else if ("4".equals(r.param("memberType"))) {
      for (Map<String, Object> c : store.where("classes", "school", r.param("school"))) {
        classes.add(Store.text(c.get("id")));
      }
    } else {
      classes.add(r.param("class2"));
    }
    List<Map<String, Object>> cameras = new ArrayList<>();
    for (String c : classes) {
      cameras.addAll(store.where("cameras", "class2", c));
    }
    return cameras;
  }

  /** Sign-in state, beans, level (one per 100 points) and rank by points among all users. */
  private static Map<String, Object> activity(Store store, String userid) {
    Map<String, Object> row = store.first("actives", "userid", userid);
    int dots = row == null ? 0 : number(row, "dots");
    int rownum = 1;
    for (Map<String, Object> other : store.table("actives")) {
      if (number(other, "dots") > dots) {
        rownum++;
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("userid", userid);
    data.put("jifen", String.valueOf(row == null ? 0 : number(row, "jifen")));
    data.put("qdcs", String.valueOf(row == null ? 0 : number(row, "qdcs")));
    data.put("modtime", row == null ? "" : row.get("modtime"));
    data.put("issign", row != null && LocalDate.now().toString().equals(row.get("modtime")) ? 1 : 0);
    data.put("rownum", rownum);
    data.put("rank", String.valueOf(1 + dots / 100));
    return data;
  }

  private static int number(Map<String, Object> row, String field) {
    String v = Store.text(row.get(field));
    return v.isEmpty() ? 0 : Integer.parseInt(v);
  }
}
