/* Stands in for the school server's calls of attendance and statistics. Card swipes are rows of
 * "swipes" (person: a child's id or a teacher's userid, kind student|teacher, date yyyy-MM-dd, time
 * HH:mm, card_no, thumb); the grades of a school are rows of "grades" (classes: class ids);
 * reminders sent to teachers are kept in "reminders". Percentages are written as the app parses
 * them: "67％". */
package schoolserver;

import static schoolserver.Store.row;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AttendanceCalls {

  private static final int PAGE_SIZE = 10;

  static void register(SchoolServer server) {
    // The classes a teacher or principal looks after, with the day's signed and expected counts.
    server.on("attendance", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.notLoggedIn();
      }
      String day = r.param("timess");
      List<Object> classes = new ArrayList<>();
      int yi = 0;
      int all = 0;
      for (Map<String, Object> c : classesOf(store, user)) {
        List<Map<String, Object>> kids = store.where("children", "class2", c.get("id"));
        int in = 0;
        for (Map<String, Object> kid : kids) {
          in += times(store, "student", kid.get("id"), day).isEmpty() ? 0 : 1;
        }
        classes.add(row("linkageid", Store.text(c.get("id")), "name", c.get("name"), "per",
            percent(in, kids.size()), "yi", String.valueOf(in), "all", String.valueOf(kids.size())));
        yi += in;
        all += kids.size();
      }
      return Store.ok(row("zong", row("yi", String.valueOf(yi), "all", String.valueOf(all), "per",
          percent(yi, all)), "databan", classes));
    });

    // Children who swiped on the day (datayi) and who did not (datawei), of one class or of all
    // the user's classes; datalink lists those classes.
    server.on("studentyiwei", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.notLoggedIn();
      }
      String classId = Store.text(r.param("classID"));
      List<Object> yi = new ArrayList<>();
      List<Object> wei = new ArrayList<>();
      List<Object> links = new ArrayList<>();
      for (Map<String, Object> c : classesOf(store, user)) {
        links.add(row("linkageid", Store.text(c.get("id")), "name", c.get("name")));
        if (!classId.isEmpty() && !classId.equals(Store.text(c.get("id")))) {
          continue;
        }
        for (Map<String, Object> kid : store.where("children", "class2", c.get("id"))) {
          Object person = row("userid", Store.text(kid.get("id")), "nickname", kid.get("name"), "face",
              Store.text(kid.get("face")));
          (times(store, "student", kid.get("id"), r.param("daytime")).isEmpty() ? wei : yi).add(person);
        }
      }
      return Store.ok(row("datawei", wei, "datayi", yi, "datalink", links));
    });

    // A teacher signs children in by hand for a day up to today, at the time given as "H:m".
    server.on("buqian", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.notLoggedIn();
      }
      if (!Store.isStaff(user)) {
        return Store.answer("-3", "只有老师可以补签", null);
      }
      String day = Store.text(r.param("day"));
      String ids = Store.text(r.param("studentids"));
      if (ids.isEmpty() || day.isEmpty()) {
        return Store.answer("-1", "请先选择学生", null);
      }
      if (LocalDate.parse(day).isAfter(LocalDate.now())) {
        return Store.answer("-1", "不能补签今天以后的日子", null);
      }
      List<Map<String, Object>> kids = new ArrayList<>();
      for (String id : ids.split(",")) {
        Map<String, Object> kid = store.first("children", "id", id);
        if (kid == null) {
          return Store.answer("-1", "没有这个学生", null);
        }
        kids.add(kid);
      }
      String[] hm = r.param("times").split(":");
      String time = String.format("%02d:%02d", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
      for (Map<String, Object> kid : kids) {
        store.insert("swipes", row("person", Store.text(kid.get("id")), "kind", "student", "date", day,
            "time", time, "card_no", cardOf(store, kid), "thumb", "", "by", r.param("userid")));
      }
      return Store.ok("");
    });

    // A child's swipes, newest first, of one day when datetime is given, a page of ten.
    server.on("shuakajilu", (r, store) -> {
      if (store.user(r.param("userid")) == null) {
        return Store.notLoggedIn();
      }
      Map<String, Object> kid = store.first("children", "id", r.param("childid"));
      List<Object> data = new ArrayList<>();
      if (kid == null) {
        return Store.ok(data);
      }
      List<Map<String, Object>> rows = swipes(store, "student", kid.get("id"), Store.text(r.param("datetime")));
      rows.sort(Comparator.comparing((Map<String, Object> s) -> s.get("date") + " " + s.get("time")).reversed());
      for (Map<String, Object> s : Store.page(rows, r.param("page"), PAGE_SIZE)) {
        LocalDate date = LocalDate.parse(Store.text(s.get("date")));
        data.add(row("thumb", Store.text(s.get("thumb")), "kqtime", s.get("date"), "userid",
            Store.text(kid.get("id")), "username", kid.get("name"), "card_no", Store.text(s.get("card_no")),
            "kqtimeh", s.get("time"), "weekday", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA),
            "banji", store.name("classes", kid.get("class2")),
            "today", date.equals(LocalDate.now()) ? "1" : "0"));
      }
      return Store.ok(data);
    });

    // A child's swipes of one month (datetime yyyy-MM) for the parent's calendar.
    server.on("dakajilu", (r, store) -> {
      if (store.user(r.param("userid")) == null) {
        return Store.notLoggedIn();
      }
      List<Object> data = new ArrayList<>();
      for (Map<String, Object> s : swipes(store, "student", r.param("childid"), r.param("datetime") + "-")) {
        data.add(row("kqtime", s.get("date") + " " + s.get("time")));
      }
      return Store.ok(data);
    });

    // The day's swipe times of each child of a class, and of each teacher of a school.
    server.on("dakatongji", (r, store) ->
        Store.ok(daySheet(store, store.where("children", "class2", r.param("classID")), "student", "id", "name",
            r.param("daytime"))));
    server.on("laoshidakatongji", (r, store) ->
        Store.ok(daySheet(store, store.users("school", r.param("school"), "3", "4"), "teacher", "userid",
            "nickname", r.param("daytime"))));

    // A teacher's own swipes of a month, a row per day; the month comes as "2016年3月" or "2016-3".
    server.on("laoshidakajilu", (r, store) -> {
      Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})").matcher(Store.text(r.param("datetime")));
      if (!m.find()) {
        return Store.answer("-1", "日期有误", null);
      }
      String month = String.format("%s-%02d-", m.group(1), Integer.parseInt(m.group(2)));
      Map<String, List<String>> days = new TreeMap<>();
      for (Map<String, Object> s : swipes(store, "teacher", r.param("userid"), month)) {
        days.computeIfAbsent(Store.text(s.get("date")), k -> new ArrayList<>()).add(Store.text(s.get("time")));
      }
      List<Object> data = new ArrayList<>();
      for (Map.Entry<String, List<String>> e : days.entrySet()) {
        data.add(row("day", e.getKey(), "values", e.getValue()));
      }
      return Store.ok(data);
    });

    // The school's grades with their classes and the number of children in each.
    server.on("banjitongji", (r, store) -> {
      List<Object> data = new ArrayList<>();
      for (Map<String, Object> grade : store.where("grades", "school", r.param("school"))) {
        List<Object> classes = new ArrayList<>();
        int children = 0;
        for (String id : Store.text(grade.get("classes")).split(",")) {
          int total = store.where("children", "class2", id).size();
          classes.add(row("name", store.name("classes", id), "total", String.valueOf(total)));
          children += total;
        }
        data.add(row("linkageid", Store.text(grade.get("id")), "name", grade.get("name"), "banjidata", classes,
            "banjitotal", String.valueOf(classes.size()), "nianjitotal", String.valueOf(children)));
      }
      return Store.ok(data);
    });

    // How many children of the school and of each class have a cloud card bound by a parent.
    server.on("installation", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.notLoggedIn();
      }
      List<Object> classes = new ArrayList<>();
      int in = 0;
      int all = 0;
      for (Map<String, Object> c : store.where("classes", "school", user.get("school"))) {
        List<Map<String, Object>> kids = store.where("children", "class2", c.get("id"));
        int bound = 0;
        for (Map<String, Object> kid : kids) {
          bound += cardOf(store, kid).isEmpty() ? 0 : 1;
        }
        List<String> teachers = new ArrayList<>();
        for (Map<String, Object> t : store.users("school", user.get("school"), "3")) {
          if (Arrays.asList(Store.text(t.get("classids")).split(",")).contains(Store.text(c.get("id")))) {
            teachers.add(Store.text(t.get("nickname")));
          }
        }
        classes.add(row("className", c.get("name"), "class2", Store.text(c.get("id")), "installs",
            String.valueOf(bound), "in", String.valueOf(bound), "all", String.valueOf(kids.size()), "un",
            String.valueOf(kids.size() - bound), "per", percent(bound, kids.size()), "teacher",
            String.join("、", teachers)));
        in += bound;
        all += kids.size();
      }
      return Store.ok(row("school", row("all", String.valueOf(all), "in", String.valueOf(in), "un",
          String.valueOf(all - in), "per", percent(in, all)), "classs", classes));
    });

    // The principal reminds a class's teachers (to get the cards bound).
    server.on("remindTeacher", (r, store) -> {
      Map<String, Object> c = store.first("classes", "id", r.param("classid"));
      if (c == null) {
        return Store.answer("-1", "没有这个班级", null);
      }
      store.insert("reminders", row("classid", r.param("classid"), "userid", r.param("userid")));
      return Store.ok("");
    });

    // Teachers of a school ranked by the number of days they swiped their card.
    server.on("jiaoshikaohe", (r, store) -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      for (Map<String, Object> t : store.users("school", r.param("school"), "3")) {
        long days = swipes(store, "teacher", t.get("userid"), "").stream().map(s -> s.get("date")).distinct().count();
        rows.add(row("face", Store.text(t.get("face")), "nickname", t.get("nickname"), "days", days));
      }
      rows.sort(Comparator.comparing((Map<String, Object> t) -> (Long) t.get("days")).reversed());
      for (int i = 0; i < rows.size(); i++) {
        rows.get(i).put("jinyan", "出勤" + rows.get(i).remove("days") + "天");
        rows.get(i).put("mingci", String.valueOf(i + 1));
      }
      return Store.ok(rows);
    });
  }

  private static String percent(int part, int all) {
    return (all == 0 ? 0 : Math.round(part * 100f / all)) + "％";
  }

  private static List<Map<String, Object>> classesOf(Store store, Map<String, Object> user) {
    List<Map<String, Object>> classes = new ArrayList<>();
    for (String id : Store.text(user.get("classids")).split(",")) {
      Map<String, Object> c = store.first("classes", "id", id);
      if (c != null) {
        classes.add(c);
      }
    }
    return classes;
  }

  /** A person's swipes whose date starts with the prefix (a day, a month "yyyy-MM-", or ""). */
  private static List<Map<String, Object>> swipes(Store store, String kind, Object person, String prefix) {
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> s : store.where("swipes", "person", person)) {
      if (kind.equals(s.get("kind")) && Store.text(s.get("date")).startsWith(Store.text(prefix))) {
        rows.add(s);
      }
    }
    rows.sort(Comparator.comparing(s -> s.get("date") + " " + s.get("time")));
    return rows;
  }

  private static List<String> times(Store store, String kind, Object person, String day) {
    List<String> times = new ArrayList<>();
    if (day == null || day.isEmpty()) {
      return times;
    }
    for (Map<String, Object> s : swipes(store, kind, person, day)) {
      times.add(Store.text(s.get("time")));
    }
    return times;
  }

  /** Each person's swipe times of the day: {nickname, kqdata: [{kqtime}]}. */
  private static List<Object> daySheet(Store store, List<Map<String, Object>> people, String kind, String idField,
      String nameField, String day) {
    List<Object> sheet = new ArrayList<>();
    for (Map<String, Object> p : people) {
      List<Object> kqdata = new ArrayList<>();
      for (String time : times(store, kind, p.get(idField), day)) {
        kqdata.add(row("kqtime", time));
      }
      sheet.add(row("nickname", p.get(nameField), "kqdata", kqdata));
    }
    return sheet;
  }

  /** The cloud card of a child: the card number its parent bound, "" when none. */
  private static String cardOf(Store store, Map<String, Object> kid) {
    for (Map<String, Object> u : store.where("users", "childid", kid.get("id"))) {
      if (!Store.text(u.get("cardno")).isEmpty()) {
        return Store.text(u.get("cardno"));
      }
    }
    return "";
  }
}
