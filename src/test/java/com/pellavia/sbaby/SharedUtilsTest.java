/*
 * Checks, without a network, how the app's response handler turns a body into a parsed bean or a
 * failure, and how the time helpers format and parse strings of seconds. The handler is fed four
 * bodies in turn while a Calls recorder collects what it reports. The time checks set the default
 * zone to Asia/Shanghai so the expected wall-clock strings hold on any machine, and restore the
 * old zone in finally.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.chat.TimeFormatExchange;
import com.pellavia.sbaby.chat.TimeUtils;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class SharedUtilsTest extends ScreenTestBase {

  /** Records what a response handler reports: "fail" or the object it hands on. */
  static class Calls implements MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface {
    /**
     * One ordered record for both callbacks, so failures and successes can be compared by
     * position.
     */
    final List<Object> got = new ArrayList<>();

    @Override public void fail() {
      got.add("fail");
    }

    @Override public void callback(Object obj) {
      got.add(obj);
    }
  }

  private static byte[] utf8(String s) {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  @Test public void responseBodyIsParsedOrReportedAsFailure() {
    Calls calls = new Calls();
    MFAsyncHttpResponseHandler handler = new MFAsyncHttpResponseHandler(context(), BaseBean.class, calls);
    handler.onSuccess(200, null, new byte[0]);
    handler.onSuccess(200, null, utf8("null"));
    handler.onSuccess(200, null, utf8("{code:"));
    handler.onSuccess(200, null, utf8("{\"code\":\"0\",\"msg\":\"成功\"}"));
    // Four bodies give only three records: the first two are failures and the valid body arrives
    // third as a bean, so one of the empty, "null" or broken bodies reports nothing at all.
    assertEquals(Arrays.asList("fail", "fail"), calls.got.subList(0, 2));
    assertEquals(3, calls.got.size());
    assertEquals("成功", ((BaseBean) calls.got.get(2)).getMsg());
  }

  @Test public void timestampsShowInTheAppsFormats() {
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    try {
      assertEquals("2015年03月08日09时30分", TimeFormatExchange.getStrTime("1425778200"));
      assertEquals("2015-03-08 09:30", TimeFormatExchange.getStringTime("1425778200"));
      assertEquals("20150308", TimeFormatExchange.getStr_Time1("1425778200"));
      // Round trip: formatting with TimeUtils and parsing the result back must give the same
      // seconds string.
      assertEquals("1425778200", TimeUtils.getTime(TimeUtils.getStrTime("1425778200")));
      assertEquals("1425778200", TimeFormatExchange.getLongTime1("2015年03月08日  09:30"));
      // The parser expects two spaces between date and time; with one space it is expected to
      // return null rather than throw.
      assertNull(TimeFormatExchange.getLongTime1("2015年03月08日 09:30"));
      assertEquals(30, TimeFormatExchange.getStrTimeMinute("2015-03-08 09:30"));
      assertEquals("2015-03-08", TimeFormatExchange.getStrDateString("20150308"));
    } finally {
      TimeZone.setDefault(zone);
    }
  }
}
