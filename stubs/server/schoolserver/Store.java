package schoolserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data: named tables of rows (string keys, JSON values), seeded from every
 * data/*.json file (an object of table name to rows), changed by the calls that write.
 */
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
}
