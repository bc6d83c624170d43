/* Stands in for the school server's calls of the start, login and main screens: login, version
 * check, the home tab's categories and page addresses, and the push-message poll. */
package schoolserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers handlers for login, version check, school categories, page addresses and the
 * push-message poll; each reads a Store table, and versionUpdate keeps a decoded file the first
 * time it is asked for and reuses its URL afterwards.
 */
final class StartCalls {

  static void register(SchoolServer server) {
    server.on("login", (r, store) -> {
      Map<String, Object> user = store.first("users", "username", r.param("name"));
      if (user == null || !Store.text(user.get("password")).equals(r.param("password"))) {
        return Store.answer("1", "用户名或密码错误", null);
      }
      return Store.ok(loginData(store, user));
    });
    server.on("versionUpdate", (r, store) -> {
      Map<String, Object> latest = store.first("versions", "type", r.param("type"));
      if (latest == null
          || Integer.parseInt(Store.text(latest.get("version"))) <= Integer.parseInt(r.param("version"))) {
        return Store.answer("-1", "已是最新版本", null);
      }
      if (latest.get("versionUrl") == null) {
        latest.put("versionUrl", r.server.keep(Store.text(latest.get("file")),
            Base64.getDecoder().decode(Store.text(latest.get("content")))));
      }
      return Store.ok(Store.pick(latest, "version", "versionUrl"));
    });
    server.on("downfication", (r, store) -> {
      Map<String, Object> school = store.first("schools", "id", r.param("school"));
      return Store.ok(school == null ? new String[0]
          : Store.text(school.get("categories")).split(","));
    });
    server.on("weijiayuanimg", (r, store) -> Store.ok(store.first("pages", "id", "1")));
    server.on("messageNotification_v2", (r, store) -> {
      List<Map<String, Object>> messages = new ArrayList<>();
      for (Map<String, Object> row : store.where("push", "touserid", r.param("userid"))) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        m.put("newid", m.remove("id"));
        messages.add(m);
      }
      return Store.ok(messages);
    });
  }

  /** The user's row with the names of the school and the class, as the login answer gives it. */
  static Map<String, Object> loginData(Store store, Map<String, Object> user) {
    Map<String, Object> data = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : user.entrySet()) {
      data.put(e.getKey(), Store.text(e.getValue()));
    }
    data.put("mobile", data.get("username"));
    data.put("schoolName", store.name("schools", user.get("school")));
    data.put("class2Name", store.name("classes", user.get("class2")));
    data.put("banjiName", data.get("class2Name"));
    data.put("banji", data.get("class2"));
    return data;
  }
}
