package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.chat.ExpressionUtil;
import com.pellavia.sbaby.chat.Expressions;
import com.pellavia.sbaby.chat.TimeFormatExchange;
import com.pellavia.sbaby.chat.TimeUtils;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.UserUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class SharedUtilsTest extends ScreenTestBase {

  /** Records what a response handler reports: "fail" or the object it hands on. */
  static class Calls implements MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface {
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
      assertEquals("1425778200", TimeUtils.getTime(TimeUtils.getStrTime("1425778200")));
      assertEquals("1425778200", TimeFormatExchange.getLongTime1("2015年03月08日  09:30"));
      assertNull(TimeFormatExchange.getLongTime1("2015年03月08日 09:30"));
      assertEquals(30, TimeFormatExchange.getStrTimeMinute("2015-03-08 09:30"));
      assertEquals("2015-03-08", TimeFormatExchange.getStrDateString("20150308"));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test public void userUtilReadsTheLoginPreferences() throws Exception {
    logIn("201");
    assertEquals("201", UserUtil.getUserid(context()));
    assertEquals("小明妈妈", UserUtil.getNickname(context()));
    assertEquals("0001", UserUtil.getCardNo(context()));
    assertEquals("", UserUtil.getLevel(context()));
    UserUtil.setCardNo(context(), "0002");
    assertEquals("0002", UserUtil.getCardNo(context()));
  }

  @Test public void smileyTextsTurnIntoImagesAndOtherTokensStayText() {
    String smile = Expressions.expressionImgNames[0];
    String last = Expressions.expressionImgNames[34];
    String text = smile + "好[图片]" + last;
    SpannableString shown = ExpressionUtil.getExpressionString(context(), text, "(\\[.+?\\])");
    ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
    assertEquals(text, shown.toString());
    assertEquals(2, spans.length);
    assertEquals(smile, text.substring(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])));
    assertEquals(last, text.substring(shown.getSpanStart(spans[1]), shown.getSpanEnd(spans[1])));
  }
}
