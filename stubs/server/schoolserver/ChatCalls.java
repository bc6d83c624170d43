/* Stands in for the school server's calls of contacts and chat: the user's groups (one per class,
 * its members the users whose classids name the class), the school and parents' address books, a
 * person's details, group and private messages (newest first, 20 a page; uploaded pictures, voice
 * and video kept), and per group and member: do-not-disturb, cleared history and muting. */
package schoolserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatCalls {

  private static final int PAGE_SIZE = 20;

  /** A call made by a logged-in user: "-2" when the userid names nobody. */
  interface UserCall {
    Object handle(SchoolServer.Request r, Store store, Map<String, Object> user) throws Exception;
  }

  private static void on(SchoolServer server, String name, UserCall call) {
    server.on(name, (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      return user == null ? Store.notLoggedIn() : call.handle(r, store, user);
    });
  }

  static void register(SchoolServer server) {
    // The principal's switch: the app sends the group's current value and flips it on success.
    server.on("groupconfig", (r, store) -> {
      Map<String, Object> g = group(store, r.param("groupID"));
      if (g == null) {
        return Store.answer("-1", "没有这个群", null);
      }
      g.put("enable", "0".equals(r.param("status")) ? 1 : 0);
      return Store.ok("");
    });
    on(server, "getChatqun", (r, store, user) -> {
      List<Object> groups = new ArrayList<>();
      for (Map<String, Object> g : store.table("chat_groups")) {
        if (classes(user).contains(Store.text(g.get("classID")))) {
          Map<String, Object> row = Store.pick(g, "id", "title");
          row.put("enable", Integer.parseInt(Store.text(g.get("enable"))));
          groups.add(row);
        }
      }
      return Store.ok(groups);
    });
    on(server, "youtongxunlu", (r, store, user) -> {
      List<Object> staff = new ArrayList<>();
      for (Map<String, Object> u : store.users("school", user.get("school"), "3", "4")) {
        staff.add(person(u));
      }
      return Store.ok(staff);
    });
    on(server, "jiazhangtong", (r, store, user) -> {
      List<Object> list = new ArrayList<>();
      for (String id : classes(user)) {
        if (store.first("classes", "id", id) != null) {
          Map<String, Object> row = new LinkedHashMap<>();
          row.put("linkageid", id);
          row.put("name", store.name("classes", id));
          row.put("jiazarr", children(store, id));
          list.add(row);
        }
      }
      return Store.ok(list);
    });
    server.on("qunchengyuanjia", (r, store) ->
        Store.ok(children(store, Store.text(group(store, r.param("groupID")).get("classID")))));
    server.on("qunchengyuanls", (r, store) -> {
      List<Object> teachers = new ArrayList<>();
      for (Map<String, Object> u : members(store, group(store, r.param("groupID")))) {
        if (Store.isStaff(u)) {
          teachers.add(person(u));
        }
      }
      return Store.ok(teachers);
    });
    on(server, "duifangziliao", (r, store, user) -> {
      Map<String, Object> other = store.user(r.param("duserid"));
      Map<String, Object> data = person(other);
      data.put("userType", Store.text(other.get("userType")));
      String sex = Store.text(other.get("sex"));
      data.put("sex", "男".equals(sex) || "1".equals(sex) ? "1" : "2");
      data.put("schoolName", store.name("schools", other.get("school")));
      data.put("className", store.name("classes", other.get("class2")));
      return Store.ok(data);
    });

    on(server, "chatqunjilu", (r, store, user) -> {
      String groupID = r.param("groupID");
      int cleared = number(setting(store, groupID, user).get("cleared"));
      List<Map<String, Object>> rows = new ArrayList<>();
      for (Map<String, Object> m : store.where("chat_messages", "groupID", groupID)) {
        if (number(m.get("id")) > cleared) {
          rows.add(message(store, m));
        }
      }
      return Store.ok(page(rows, r.param("page")));
    });
    on(server, "addChatqunlu", (r, store, user) -> {
      if ("1".equals(setting(store, r.param("groupID"), user).get("jinyan"))) {
        return Store.answer("-1", "您已被禁言", null);
      }
      Map<String, Object> m = newMessage(r);
      m.put("groupID", r.param("groupID"));
      return Store.ok(store.insert("chat_messages", m).get("id"));
    });
    on(server, "getSiliao", (r, store, user) -> {
      String me = r.param("userid");
      String other = r.param("toUid");
      List<Map<String, Object>> rows = new ArrayList<>();
      for (Map<String, Object> m : store.table("private_messages")) {
        String from = Store.text(m.get("userId"));
        String to = Store.text(m.get("toUid"));
        if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
          Map<String, Object> row = message(store, m);
          row.put("thumb", Store.text(m.get("thumb")));
          row.put("toface", Store.text(store.user(to).get("face")));
          rows.add(row);
        }
      }
      return Store.ok(page(rows, r.param("page")));
    });
    on(server, "addSiliao", (r, store, user) -> {
      Map<String, Object> m = newMessage(r);
      m.put("toUid", r.param("toUid"));
      m.put("thumb", m.get("images"));
      return Store.ok(store.insert("private_messages", m).get("id"));
    });

    on(server, "getChatqunxin", (r, store, user) -> {
      Map<String, Object> g = group(store, r.param("id"));
      Map<String, Object> data = Store.pick(g, "title", "inputtime", "classID", "thumb");
      data.put("chatstatus", Store.text(g.get("enable")));
      data.put("getmessage", setting(store, r.param("id"), user).get("getmessage"));
      data.put("isadmin", Store.isStaff(user) ? "1" : "0");
      List<Object> teachers = new ArrayList<>();
      List<Object> parents = new ArrayList<>();
      for (Map<String, Object> u : members(store, g)) {
        (Store.isStaff(u) ? teachers : parents).add(Store.pick(u, "face"));
      }
      data.put("tedata", teachers);
      data.put("jiadata", parents);
      data.put("schoolName", store.name("schools", user.get("school")));
      return Store.ok(data);
    });
    on(server, "DonotDisturb", (r, store, user) -> {
      setting(store, r.param("id"), user).put("getmessage", "2");
      return Store.ok("");
    });
    on(server, "qxDonotDisturb", (r, store, user) -> {
      setting(store, r.param("id"), user).put("getmessage", "1");
      return Store.ok("");
    });
    on(server, "cleanUpChat", (r, store, user) -> {
      int last = 0;
      for (Map<String, Object> m : store.where("chat_messages", "groupID", r.param("chatid"))) {
        last = Math.max(last, number(m.get("id")));
      }
      setting(store, r.param("chatid"), user).put("cleared", String.valueOf(last));
      return Store.ok("");
    });

    on(server, "getrenyuanjinyan", (r, store, user) -> Store.ok(mutable(store, r.param("groupID"), "1")));
    on(server, "getweijinyan", (r, store, user) -> Store.ok(mutable(store, r.param("groupID"), "0")));
    on(server, "jinyan", (r, store, user) -> mute(store, user, r, "1"));
    on(server, "quxiaojinyan", (r, store, user) -> mute(store, user, r, "0"));
  }

  /** The parents of the group whose mute state is the given one ("1" muted). */
  private static List<Object> mutable(Store store, String groupID, String jinyan) {
    List<Object> list = new ArrayList<>();
    for (Map<String, Object> u : members(store, group(store, groupID))) {
      if (!Store.isStaff(u) && jinyan.equals(setting(store, groupID, u).get("jinyan"))) {
        list.add(Store.pick(u, "userid", "nickname", "face"));
      }
    }
    return list;
  }

  /** Mutes or unmutes the comma-separated userids in group "id"; only teachers and principals may. */
  private static Object mute(Store store, Map<String, Object> user, SchoolServer.Request r, String jinyan) {
    if (!Store.isStaff(user)) {
      return Store.answer("-1", "没有权限", null);
    }
    for (String id : r.param("userids").split(",")) {
      Map<String, Object> member = store.user(id);
      if (member != null) {
        setting(store, r.param("id"), member).put("jinyan", jinyan);
      }
    }
    return Store.ok("");
  }

  private static Map<String, Object> group(Store store, String id) {
    return store.first("chat_groups", "id", id);
  }

  private static List<String> classes(Map<String, Object> user) {
    return Arrays.asList(Store.text(user.get("classids")).split(","));
  }

  private static List<Map<String, Object>> members(Store store, Map<String, Object> group) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> u : store.table("users")) {
      if (classes(u).contains(Store.text(group.get("classID")))) {
        list.add(u);
      }
    }
    return list;
  }

  /** The member's row of a group: do-not-disturb (getmessage "2"), muted (jinyan "1"), cleared up to. */
  private static Map<String, Object> setting(Store store, String groupID, Map<String, Object> user) {
    String userid = Store.text(user.get("userid"));
    for (Map<String, Object> row : store.where("chat_settings", "groupID", groupID)) {
      if (Store.text(row.get("userid")).equals(userid)) {
        return row;
      }
    }
    Map<String, Object> row = new LinkedHashMap<>();
    row.put("groupID", groupID);
    row.put("userid", userid);
    row.put("getmessage", "1");
    row.put("jinyan", "0");
    row.put("cleared", "0");
    return store.insert("chat_settings", row);
  }

  private static Map<String, Object> person(Map<String, Object> user) {
    Map<String, Object> p = Store.pick(user, "userid", "username", "nickname", "face", "memberType", "cardno");
    p.put("mobile", Store.text(user.get("username")));
    return p;
  }

  /** The class's children, each with its parents. */
  private static List<Object> children(Store store, String classID) {
    List<Object> list = new ArrayList<>();
    for (Map<String, Object> child : store.where("children", "class2", classID)) {
      List<Object> parents = new ArrayList<>();
      for (Map<String, Object> parent : store.where("users", "userid", child.get("parent"))) {
        parents.add(person(parent));
      }
      Map<String, Object> row = new LinkedHashMap<>();
      row.put("nickname", Store.text(child.get("name")));
      row.put("parentdata", parents);
      list.add(row);
    }
    return list;
  }

  /** A stored message with its sender's name and face. */
  private static Map<String, Object> message(Store store, Map<String, Object> m) {
    Map<String, Object> row = Store.pick(m, "id", "userId", "contentType", "description", "images", "videos",
        "vioces", "viocesLenght", "inputtime");
    Map<String, Object> sender = store.user(m.get("userId"));
    row.putAll(Store.pick(sender, "username", "nickname", "face"));
    return row;
  }

  /** The message the request sends: text, or an uploaded picture, voice or video (with its picture). */
  private static Map<String, Object> newMessage(SchoolServer.Request r) {
    String images = r.keepFile("images");
    String vioces = r.keepFile("vioces");
    String videos = r.keepFile("videos");
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("userId", r.param("userid"));
    m.put("contentType", videos != null ? "3" : vioces != null ? "4" : images != null ? "2" : "1");
    m.put("description", Store.text(r.param("content")));
    m.put("images", Store.text(images));
    m.put("videos", Store.text(videos));
    m.put("vioces", Store.text(vioces));
    m.put("viocesLenght", vioces == null ? "" : String.valueOf((int) Double.parseDouble(r.param("viocesLenght"))));
    m.put("inputtime", Store.now());
    return m;
  }

  /** Newest first, page 1 the newest PAGE_SIZE. */
  private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String page) {
    return Store.page(Store.newestFirst(rows, "id"), page, PAGE_SIZE);
  }

  private static int number(Object value) {
    return Integer.parseInt(Store.text(value));
  }
}
