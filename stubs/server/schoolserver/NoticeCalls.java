/* Stands in for the school server's calls of the school notices and recipes: the school's notice
 * and recipe pages (getSchoolInfo), clearing a user's unread marks of one kind (delInformation),
 * and the weekly recipes (shipu*) and teaching plans (jiaoxue*): list, detail and upload. */
package schoolserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NoticeCalls {

  static void register(SchoolServer server) {
    server.on("getSchoolInfo", (r, store) -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      for (Map<String, Object> row : store.where("school_info", "catid", r.param("catid"))) {
        if (Store.text(row.get("school")).equals(r.param("schoolid"))) {
          rows.add(row);
        }
      }
      return Store.ok(page(rows, r.param("page"), "10"));
    });
    server.on("delInformation", (r, store) -> {
      store.table("information").removeIf(row -> Store.text(row.get("userid")).equals(r.param("userid"))
          && Store.text(row.get("msgType")).equals(r.param("msgType")));
      return Store.ok("");
    });
    posts(server, "shipu", "recipes");
    posts(server, "jiaoxue", "teaching_plans");
  }

  /** The list, detail and upload calls of one kind of post (recipes or teaching plans). */
  private static void posts(SchoolServer server, String kind, String table) {
    server.on(kind + "list", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      List<Map<String, Object>> items = new ArrayList<>();
      for (Map<String, Object> row : page(store.where(table, "school", user.get("school")),
          r.param("page"), r.param("pageSize"))) {
        items.add(item(store, row, r.param("userid")));
      }
      return Store.ok(items);
    });
    server.on(kind + "edi", (r, store) -> {
      Map<String, Object> row = store.first(table, "id", r.param("id"));
      if (row == null) {
        return Store.answer("1", "内容不存在", null);
      }
      readers(row).add(r.param("userid"));
      Map<String, Object> item = item(store, row, r.param("userid"));
      item.put("images", row.get("images"));
      return Store.ok(item);
    });
    server.on("up" + kind, (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      Map<String, Object> row = new LinkedHashMap<>();
      row.put("school", user.get("school"));
      row.put("userid", r.param("userid"));
      row.put("title", r.param("title"));
      row.put("userids", r.param("userids"));
      row.put("teachids", r.param("teachids"));
      row.put("images", r.keepFiles("images[]"));
      row.put("inputtime", Store.now());
      readers(row).add(r.param("userid"));
      store.insert(table, row);
      return Store.ok("");
    });
  }

  /** A post as the lists show it: poster's name and face, status "1" unread or "2" read. */
  private static Map<String, Object> item(Store store, Map<String, Object> row, String userid) {
    Map<String, Object> poster = store.user(row.get("userid"));
    Map<String, Object> item = new LinkedHashMap<>();
    item.put("id", Store.text(row.get("id")));
    item.put("nickname", poster.get("nickname"));
    item.put("face", poster.get("face"));
    item.put("title", row.get("title"));
    item.put("inputtime", row.get("inputtime"));
    item.put("status", readers(row).contains(userid) ? "2" : "1");
    return item;
  }

  @SuppressWarnings("unchecked")
  private static List<Object> readers(Map<String, Object> row) {
    return (List<Object>) row.computeIfAbsent("readers", k -> new ArrayList<>());
  }

  /** One page (1-based) of the rows, newest first. */
  private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String page, String size) {
    List<Map<String, Object>> sorted = new ArrayList<>(rows);
    Collections.reverse(sorted); // of rows written in the same minute, the later first
    sorted.sort((a, b) -> Store.text(b.get("inputtime")).compareTo(Store.text(a.get("inputtime"))));
    return Store.page(sorted, page, Integer.parseInt(size));
  }
}
