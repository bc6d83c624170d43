/* Stands in for the school server's database: named tables of rows (string keys, JSON values),
 * seeded from every data/*.json file (an object of table name to rows), changed by the calls that
 * write; with the lookups and answer shapes the calls share. */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

  public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

  static Store load(File dir) throws IOException {
    Store store = new Store();
    File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
    Arrays.sort(files);
    for (File file : files) {
      Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(
          new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
          new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
      for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
        store.table(e.getKey()).addAll(e.getValue());
      }
    }
    return store;
  }

  public List<Map<String, Object>> table(String name) {
    return tables.computeIfAbsent(name, k -> new ArrayList<>());
  }

  /** Rows of the table whose field equals the value (compared as text). */
  public List<Map<String, Object>> where(String table, String field, Object value) {
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> row : table(table)) {
      if (text(row.get(field)).equals(text(value))) {
        rows.add(row);
      }
    }
    return rows;
  }

  public Map<String, Object> first(String table, String field, Object value) {
    List<Map<String, Object>> rows = where(table, field, value);
    return rows.isEmpty() ? null : rows.get(0);
  }

  /** Adds a row with the next id (field "id") and returns it. */
  public Map<String, Object> insert(String table, Map<String, Object> row) {
    int max = 0;
    for (Map<String, Object> r : table(table)) {
      try {
        max = Math.max(max, Integer.parseInt(text(r.get("id"))));
      } catch (NumberFormatException ignored) {
        // rows with other ids do not count
      }
    }
    row.put("id", String.valueOf(max + 1));
    table(table).add(row);
    return row;
  }

  /** The user of the userid, or null. */
  public Map<String, Object> user(Object userid) {
    return first("users", "userid", userid);
  }

  /** The name of the row of the id in the table (a class or a school), "" when there is none. */
  public String name(String table, Object id) {
    Map<String, Object> row = first(table, "id", id);
    return row == null ? "" : text(row.get("name"));
  }

  /** Users whose field equals the value, of the member types (1, 2 parents, 3 teacher, 4 principal). */
  public List<Map<String, Object>> users(String field, Object value, String... memberTypes) {
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> u : where("users", field, value)) {
      if (Arrays.asList(memberTypes).contains(text(u.get("memberType")))) {
        rows.add(u);
      }
    }
    return rows;
  }

  /** The class ids a user sees: the school's for the principal, a teacher's classids, else class2. */
  public List<String> classesOf(Map<String, Object> user) {
    List<String> ids = new ArrayList<>();
    String type = text(user.get("memberType"));
    if ("4".equals(type)) {
      for (Map<String, Object> c : where("classes", "school", user.get("school"))) {
        ids.add(text(c.get("id")));
      }
    } else {
      ids.addAll(Arrays.asList(text(user.get("3".equals(type) ? "classids" : "class2")).split(",")));
    }
    return ids;
  }

  /** Teachers and principals. */
  public static boolean isStaff(Map<String, Object> user) {
    return Arrays.asList("3", "4").contains(text(user.get("memberType")));
  }

  /** The fields of a row, as text. */
  public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (String f : fields) {
      m.put(f, text(row.get(f)));
    }
    return m;
  }

  /** People as the pickers and lists show them: userid, nickname and face. */
  public static List<Object> people(List<Map<String, Object>> users) {
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> u : users) {
      rows.add(pick(u, "userid", "nickname", "face"));
    }
    return rows;
  }

  /** A map of the keys and values given in turn. */
  public static Map<String, Object> row(Object... keysAndValues) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      m.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return m;
  }

  /** A stored list of URLs as the beans read it: [{key: url}, …]. */
  public static List<Object> urls(Object urls, String key) {
    List<Object> rows = new ArrayList<>();
    if (urls instanceof List) {
      for (Object url : (List<?>) urls) {
        rows.add(row(key, url));
      }
    }
    return rows;
  }

  /** The rows, the highest number in the field first. */
  public static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String field) {
    List<Map<String, Object>> sorted = new ArrayList<>(rows);
    sorted.sort((a, b) -> Long.compare(Long.parseLong(text(b.get(field))),
        Long.parseLong(text(a.get(field)))));
    return sorted;
  }

  /** The page (from 1; page 1 when not sent) of the rows, size rows a page. */
  public static <T> List<T> page(List<T> rows, String page, int size) {
    int from = Math.min(rows.size(), ((text(page).isEmpty() ? 1 : Integer.parseInt(page)) - 1) * size);
    return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
  }

  /** The time as the lists show it: yyyy-MM-dd HH:mm. */
  public static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
  }

  /** A value as the app reads it: numbers from the seed without a trailing ".0". */
  public static String text(Object value) {
    if (value == null) {
      return "";
    }
    if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
      return String.valueOf(((Double) value).longValue());
    }
    return String.valueOf(value);
  }

  /** An answer of the shape the app's beans read: code, msg and data. */
  public static Map<String, Object> answer(String code, String msg, Object data) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("code", code);
    m.put("msg", msg);
    if (data != null) {
      m.put("data", data);
    }
    return m;
  }

  public static Map<String, Object> ok(Object data) {
    return answer("0", "成功", data);
  }

  /** The answer to a call whose userid names nobody. */
  public static Map<String, Object> notLoggedIn() {
    return answer("-2", "请先登录", null);
  }
}
