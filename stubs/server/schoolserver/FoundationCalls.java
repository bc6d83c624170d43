/* Stands in for the school server's calls of the foundation screens: feedback. */
package schoolserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class FoundationCalls {

  static void register(SchoolServer server) {
    server.on("feedback", (r, store) -> {
      Map<String, Object> row = new LinkedHashMap<>();
      row.put("userid", r.param("userid"));
      row.put("username", r.param("username"));
      row.put("content", r.param("content"));
      store.insert("feedback", row);
      return Store.ok("");
    });
  }
}
