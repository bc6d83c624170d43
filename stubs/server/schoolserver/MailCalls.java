/* Stands in for the school server's calls of the mail screens. School mail: a mail (table mails)
 * goes to chosen people (mail_to, status "1" until the recipient opens it), each of whom gets a
 * push (table push, msgType "3": mail) that the next poll brings; inbox/outbox list it,
 * outboxD and outboxDD tell the sender who has read it, class by class. Letters to the principal
 * (principal_letters): status "1" until the principal opens one, statusjiaz "1" while the writer
 * has not seen the principal's reply, reply "0" until she answers. */
package schoolserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MailCalls {

  static void register(SchoolServer server) {
    server.on("inbox", (r, store) -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      List<Map<String, Object>> received = store.where("mail_to", "userid", r.param("userid"));
      for (Map<String, Object> to : Store.newestFirst(received, "mailid")) {
        Map<String, Object> row = listRow(store, store.first("mails", "id", to.get("mailid")));
        row.put("status", to.get("status"));
        rows.add(row);
      }
      return Store.ok(page(rows, r));
    });
    server.on("inboxD", (r, store) -> {
      Map<String, Object> to = recipient(store, r.param("id"), r.param("userid"));
      if (to == null) {
        return Store.answer("1", "信件不存在", null);
      }
      to.put("status", "0");
      Map<String, Object> mail = store.first("mails", "id", r.param("id"));
      Map<String, Object> data = listRow(store, mail);
      data.put("userId", mail.get("userid"));
      data.put("username", user(store, mail.get("userid")).get("username"));
      data.put("images", Store.urls(mail.get("images"), "img"));
      return Store.ok(data);
    });
    server.on("outbox", (r, store) -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      List<Map<String, Object>> mails = store.where("mails", "userid", r.param("userid"));
      for (Map<String, Object> mail : Store.newestFirst(mails, "id")) {
        rows.add(listRow(store, mail));
      }
      return Store.ok(page(rows, r));
    });
    server.on("outboxD", (r, store) -> {
      Map<String, Object> mail = sent(store, r);
      if (mail == null) {
        return Store.answer("1", "信件不存在", null);
      }
      List<Map<String, Object>> classes = new ArrayList<>();
      for (Map<String, Object> c : store.where("classes", "school", r.param("school"))) {
        int total = recipientsIn(store, mail, c.get("id")).size();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("linkageid", c.get("id"));
        row.put("name", c.get("name"));
        row.put("datauser", String.valueOf(total > 0));
        row.put("total", String.valueOf(total));
        classes.add(row);
      }
      Map<String, Object> data = listRow(store, mail);
      data.put("images", Store.urls(mail.get("images"), "img"));
      data.put("data", classes);
      return Store.ok(data);
    });
    server.on("outboxDD", (r, store) -> {
      Map<String, Object> mail = sent(store, r);
      if (mail == null) {
        return Store.answer("1", "信件不存在", null);
      }
      List<Map<String, Object>> weidu = new ArrayList<>();
      List<Map<String, Object>> yidu = new ArrayList<>();
      for (Map<String, Object> to : recipientsIn(store, mail, r.param("classID"))) {
        ("1".equals(to.get("status")) ? weidu : yidu).add(user(store, to.get("userid")));
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("weidu", Store.people(weidu));
      data.put("yidu", Store.people(yidu));
      return Store.ok(data);
    });
    server.on("getStudentMeail", (r, store) -> {
      List<Map<String, Object>> groups = new ArrayList<>();
      for (String classId : Store.text(r.param("classids")).split(",")) {
        if (store.first("classes", "id", classId) != null) {
          groups.add(group(classId, store.name("classes", classId), "0",
              store.users("class2", classId, "1", "2")));
        }
      }
      List<Map<String, Object>> staff = store.users("school", r.param("school"), "3", "4");
      staff.remove(store.user(r.param("userid")));
      groups.add(group(r.param("school"), "老师", "1", staff));
      return Store.ok(groups);
    });
    server.on("writeemail", (r, store) -> {
      Set<String> to = new LinkedHashSet<>();
      for (String ids : new String[] {r.param("userids"), r.param("teachids")}) {
        for (String id : Store.text(ids).split(",")) {
          if (!id.isEmpty() && !id.equals("0")) { // "0" closes each list
            to.add(id);
          }
        }
      }
      if (to.isEmpty()) {
        return Store.answer("1", "请选择可见人员", null);
      }
      Map<String, Object> mail = new LinkedHashMap<>();
      mail.put("userid", r.param("userid"));
      mail.put("school", r.param("school"));
      mail.put("msgContent", r.param("msgContent"));
      mail.put("inputtime", Store.now());
      mail.put("images", r.keepFiles("images[]"));
      store.insert("mails", mail);
      Map<String, Object> writer = user(store, r.param("userid"));
      for (String id : to) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mailid", mail.get("id"));
        row.put("userid", id);
        row.put("status", "1");
        store.table("mail_to").add(row);
        store.insert("push", Store.row("touserid", id, "msgType", "3", "contentType", 1,
            "fuserid", r.param("userid"), "nickname", Store.text(writer.get("nickname")),
            "face", Store.text(writer.get("face")), "qunming", "", "msgId", mail.get("id"),
            "description", r.param("msgContent"), "inputtime", mail.get("inputtime"),
            "version", 0, "pushHistory", 0));
      }
      return Store.ok("");
    });

    server.on("yuanzhangxin", (r, store) -> {
      boolean principal = "4".equals(r.param("memberType"));
      List<Map<String, Object>> rows = new ArrayList<>();
      for (Map<String, Object> letter : Store.newestFirst(principal
          ? store.where("principal_letters", "school", r.param("schoolId"))
          : store.where("principal_letters", "userid", r.param("userid")), "id")) {
        Map<String, Object> row = listRow(store, letter);
        if (principal && "1".equals(letter.get("niming"))) { // niming "1": the writer stays unnamed
          row.put("nickname", "匿名");
          row.put("face", "");
        }
        for (String field : new String[] {"repContent", "status", "statusjiaz", "reply"}) {
          row.put(field, letter.get(field));
        }
        rows.add(row);
      }
      return Store.ok(page(rows, r));
    });
    server.on("yuanzhangxinD", (r, store) -> {
      Map<String, Object> letter = store.first("principal_letters", "id", r.param("id"));
      if (letter == null) {
        return Store.answer("1", "信件不存在", null);
      }
      letter.put("statusjiaz", "0");
      return Store.ok(letterDetail(store, letter));
    });
    server.on("yuanzhangxinHui", (r, store) -> {
      Map<String, Object> letter = store.first("principal_letters", "id", r.param("id"));
      if (letter == null) {
        return Store.answer("1", "信件不存在", null);
      }
      letter.put("status", "0");
      if (!Store.text(r.param("repContent")).isEmpty()) { // "" only opens the letter
        letter.put("repContent", r.param("repContent"));
        letter.put("repuserid", r.param("userid"));
        letter.put("updatetime", Store.now());
        letter.put("reply", "1");
        letter.put("statusjiaz", "1");
      }
      return Store.ok(letterDetail(store, letter));
    });
    server.on("addYuanmsg", (r, store) -> {
      Map<String, Object> letter = new LinkedHashMap<>();
      letter.put("userid", r.param("userid"));
      letter.put("school", r.param("school"));
      letter.put("msgContent", r.param("msgContent"));
      letter.put("niming", r.param("niming"));
      letter.put("inputtime", Store.now());
      letter.put("repContent", "");
      letter.put("updatetime", "");
      letter.put("status", "1");
      letter.put("statusjiaz", "0");
      letter.put("reply", "0");
      store.insert("principal_letters", letter);
      return Store.ok("");
    });
  }

  /** A mail or letter as the lists show it, with its writer's face and nickname. */
  private static Map<String, Object> listRow(Store store, Map<String, Object> row) {
    Map<String, Object> writer = user(store, row.get("userid"));
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("id", row.get("id"));
    out.put("face", Store.text(writer.get("face")));
    out.put("nickname", Store.text(writer.get("nickname")));
    out.put("msgContent", row.get("msgContent"));
    out.put("inputtime", row.get("inputtime"));
    return out;
  }

  /** A letter to the principal with her reply; face and nickname are of who replied. */
  private static Map<String, Object> letterDetail(Store store, Map<String, Object> letter) {
    Map<String, Object> replier = user(store, letter.get("repuserid"));
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("face", Store.text(replier.get("face")));
    out.put("nickname", Store.text(replier.get("nickname")));
    for (String field : new String[] {"msgContent", "inputtime", "repContent", "updatetime"}) {
      out.put(field, Store.text(letter.get(field)));
    }
    return out;
  }

  /** The mail of the request's id when the request's user sent it. */
  private static Map<String, Object> sent(Store store, SchoolServer.Request r) {
    Map<String, Object> mail = store.first("mails", "id", r.param("id"));
    return mail != null && Store.text(mail.get("userid")).equals(r.param("userid")) ? mail : null;
  }

  private static Map<String, Object> recipient(Store store, String mailId, String userId) {
    for (Map<String, Object> to : store.where("mail_to", "mailid", mailId)) {
      if (Store.text(to.get("userid")).equals(userId)) {
        return to;
      }
    }
    return null;
  }

  /** The mail's recipients whose class is the given one. */
  private static List<Map<String, Object>> recipientsIn(Store store, Map<String, Object> mail, Object classId) {
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> to : store.where("mail_to", "mailid", mail.get("id"))) {
      if (Store.text(user(store, to.get("userid")).get("class2")).equals(Store.text(classId))) {
        rows.add(to);
      }
    }
    return rows;
  }

  private static Map<String, Object> user(Store store, Object userId) {
    Map<String, Object> u = store.user(userId);
    return u == null ? new LinkedHashMap<>() : u;
  }

  private static Map<String, Object> group(Object id, Object name, String type, List<Map<String, Object>> people) {
    Map<String, Object> g = new LinkedHashMap<>();
    g.put("linkageid", id);
    g.put("name", name);
    g.put("type", type);
    g.put("total", String.valueOf(people.size()));
    g.put("renyuan", Store.people(people));
    return g;
  }

  /** The request's page (from 1) of the rows, pagesize rows a page (10 unless sent). */
  private static List<Map<String, Object>> page(List<Map<String, Object>> rows, SchoolServer.Request r) {
    String size = Store.text(r.param("pagesize"));
    return Store.page(rows, r.param("page"), size.isEmpty() ? 10 : Integer.parseInt(size));
  }
}
