/* Stands in for the school server's calls of the account screens ("我的"): password, phone number
 * (SMS code), card numbers, family members, avatar, sex and nickname. */
package schoolserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountCalls {

  private static final Random RANDOM = new Random();

  static void register(SchoolServer server) {
    server.on("updatePassword", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.answer("-2", "用户没登录", null);
      }
      if (!Store.text(user.get("password")).equals(r.param("old_password"))) {
        return Store.answer("-3", "原密码不正确", null);
      }
      if (Store.text(r.param("new_password")).isEmpty()) {
        return Store.answer("-1", "修改失败", null);
      }
      user.put("password", r.param("new_password"));
      return Store.ok("");
    });
    // The SMS code goes to the new number; the app compares what the user types with it.
    server.on("verify", (r, store) -> {
      String phone = Store.text(r.param("username"));
      if (phone.isEmpty() || store.first("users", "username", phone) != null) {
        return Store.answer("-1", "手机号已注册", null);
      }
      store.table("verify").removeAll(store.where("verify", "username", phone));
      Map<String, Object> row = new LinkedHashMap<>();
      row.put("username", phone);
      row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
      store.table("verify").add(row);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("code", row.get("code"));
      return Store.ok(data);
    });
    server.on("updateUsername", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      String phone = Store.text(r.param("nusername"));
      if (user == null) {
        return Store.answer("-2", "用户不存在", null);
      }
      List<Map<String, Object>> codes = store.where("verify", "username", phone);
      if (codes.isEmpty() || store.first("users", "username", phone) != null) {
        return Store.answer("-1", "更换失败", null);
      }
      store.table("verify").removeAll(codes);
      user.put("username", phone);
      return Store.ok("");
    });
    // The cards of the child's family (or of the user alone when no child is given).
    server.on("getBangdingkahao", (r, store) -> {
      String child = Store.text(r.param("childid"));
      List<Map<String, Object>> family = child.isEmpty()
          ? store.where("users", "userid", r.param("userid")) : store.where("users", "childid", child);
      List<Map<String, Object>> cards = new ArrayList<>();
      for (Map<String, Object> u : family) {
        cards.add(Store.pick(u, "userid", "username", "nickname", "face", "cardno"));
      }
      return Store.ok(cards);
    });
    server.on("bangdingkahao", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.answer("-2", "用户不存在", null);
      }
      if (!Store.text(user.get("cardno")).isEmpty()
          || store.first("users", "cardno", r.param("cardno")) != null) {
        return Store.answer("-1", "卡号已绑定", null);
      }
      user.put("cardno", r.param("cardno"));
      return Store.ok("");
    });
    server.on("jiebang", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null || Store.text(user.get("cardno")).isEmpty()) {
        return Store.answer("-1", "没有绑定的卡号", null);
      }
      user.put("cardno", "");
      return Store.ok("");
    });
    // The relations a child can have (datauser) and the family members who have an account (userType).
    server.on("getFamily", (r, store) -> {
      if (store.user(r.param("userid")) == null) {
        return Store.answer("-1", "用户名不存在", null);
      }
      List<Map<String, Object>> members = new ArrayList<>();
      for (Map<String, Object> u : store.where("users", "childid", r.param("childid"))) {
        if (!Store.text(u.get("userType")).isEmpty()) {
          members.add(Store.pick(u, "userType", "username"));
        }
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("userType", members);
      data.put("datauser", store.table("relations"));
      return Store.ok(data);
    });
    // Opens an account for the family member, with the inviter's child, school and class.
    server.on("invitedFamily", (r, store) -> {
      Map<String, Object> inviter = store.user(r.param("userid"));
      if (inviter == null) {
        return Store.answer("-1", "用户名不存在", null);
      }
      for (Map<String, Object> u : store.where("users", "childid", r.param("childid"))) {
        if (Store.text(u.get("userType")).equals(r.param("userType"))) {
          return Store.answer("-4", "这个家人已邀请", null);
        }
      }
      if (store.first("users", "username", r.param("pusername")) != null) {
        return Store.answer("-3", "这个电话号码已存在", null);
      }
      Map<String, Object> relation = store.first("relations", "userType", r.param("userType"));
      Map<String, Object> child = store.first("children", "id", r.param("childid"));
      Map<String, Object> member = Store.pick(inviter, "memberType", "school", "classids", "class2");
      int max = 0;
      for (Map<String, Object> u : store.table("users")) {
        max = Math.max(max, Integer.parseInt(Store.text(u.get("userid"))));
      }
      member.put("userid", String.valueOf(max + 1));
      member.put("username", r.param("pusername"));
      member.put("password", "123456");
      member.put("nickname", (child == null ? "" : Store.text(child.get("name")))
          + (relation == null ? "家人" : Store.text(relation.get("userTypename"))));
      member.put("userType", r.param("userType"));
      member.put("sex", "");
      member.put("childid", r.param("childid"));
      member.put("face", "");
      member.put("cardno", "");
      store.table("users").add(member);
      return Store.ok("");
    });
    server.on("touimg", (r, store) -> {
      Map<String, Object> user = store.user(r.param("userid"));
      if (user == null) {
        return Store.answer("-2", "请查看是否登录", null);
      }
      String url = r.keepFile("touimg");
      if (url == null) {
        return Store.answer("-1", "上传失败", null);
      }
      user.put("face", url);
      return Store.ok(url);
    });
    server.on("updatesex", (r, store) -> update(store, r, "sex"));
    server.on("updateName", (r, store) -> update(store, r, "nickname"));
  }

  private static Object update(Store store, SchoolServer.Request r, String field) {
    Map<String, Object> user = store.user(r.param("userid"));
    if (user == null) {
      return Store.answer("-2", "请查看是否登录", null);
    }
    user.put(field, r.param(field));
    return Store.ok("");
  }
}
