package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.obbelor.fix.database.PushMessageData;
import cn.obbelor.fix.database.PushMessageDb;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.pellavia.sbaby.utils.JsonUtil;

import java.util.List;

import org.junit.Test;

/** Push messages as PushService stores them, NewsFragmentV2 lists them and SetUpActivtiy clears them. */
public class PushMessageDbTest extends ScreenTestBase {

  /** PushService's callback: a message whose newid is stored already is not saved again. */
  private void receive(String json) {
    for (PushMessageDb message : JsonUtil.getObject(json, PushMessageData.class).getData()) {
      if (new Select().from(PushMessageDb.class).where("newid = ?", message.getNewid()).executeSingle() == null) {
        message.save();
      }
    }
  }

  private List<PushMessageDb> unread() {
    return new Select().from(PushMessageDb.class).where(" version = 0 ").limit(50).execute();
  }

  @Test public void messagesAreStoredOnceReadMarkedAndCleared() {
    receive("{\"code\":\"0\",\"data\":[{\"newid\":\"7\",\"msgType\":\"1\",\"contentType\":2,"
        + "\"nickname\":\"王老师\",\"description\":\"照片\",\"fuserid\":\"101\"},{\"msgType\":\"7\"}]}");
    receive("{\"code\":\"0\",\"data\":[{\"newid\":\"7\",\"description\":\"again\"},{\"newid\":\"9\",\"msgType\":\"3\"}]}");
    List<PushMessageDb> unread = unread();
    assertEquals(3, unread.size());
    PushMessageDb first = unread.get(0);
    assertEquals("王老师", first.getNickname());
    assertEquals("照片", first.getDescription());
    assertEquals(2, first.getContentType());
    assertEquals("101", first.getFuserid());

    // PushService notifies once: every message not pushed yet is marked pushed by its newid.
    for (PushMessageDb message : new Select().from(PushMessageDb.class).where(" pushHistory = 0 ").<PushMessageDb>execute()) {
      new Update(PushMessageDb.class).set(" pushHistory = 1 ").where(" newid = ? ", message.getNewid()).execute();
    }
    // the message with no newid matches no " newid = ? "; only 7 and 9 are marked.
    assertEquals(1, new Select().from(PushMessageDb.class).where(" pushHistory = 0 ").execute().size());

    // NewsFragmentV2's click: read by newid, or deleted when it has none.
    new Update(PushMessageDb.class).set(" version = 1 ").where(" newid = ? ", "7").execute();
    unread.get(1).delete();
    unread = unread();
    assertEquals(1, unread.size());
    assertEquals("9", unread.get(0).getNewid());
    assertEquals("3", unread.get(0).getMsgType());

    // SetUpActivtiy's sign-out clears every message.
    new Delete().from(PushMessageDb.class).execute();
    assertTrue(new Select().from(PushMessageDb.class).execute().isEmpty());
    assertNull(new Select().from(PushMessageDb.class).where("newid = ?", "9").executeSingle());
  }
}
