/*
 * onCreate starts at the current month with today selected, installs the calendar callbacks and
 * calls getData. getData posts the user, the child and the month to the attendance API. The
 * handler rebuilds times from the records, counts the month's missed school days, refreshes the
 * calendar so dot colours come again from getEventColor, and shows the selected day. Changing
 * month selects the 1st and reloads; tapping a day only rewrites the day text. times, year, month
 * and selectedDay are shared by all these callbacks.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.DaKaJiLuBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.pop.calender.FlexibleCalendarView;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家长的刷卡考勤：月历上蓝点是孩子刷过卡的日子，红点是没刷卡的上学日（周一到周五，到今天为止），
 * 下面是当月已打卡、未打卡的天数。点一天显示那天的刷卡时间，刷卡记录打开那天的记录。
 */
public class CardAttendanceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Opaque ARGB dot colours: blue for a day with records, red for a missed school day.
	 */
	private static final int PUNCHED = 0xFF17B4EB;
	private static final int MISSED = 0xFFE98072;

	private FlexibleCalendarView calendar;
	private TextView card_date, punch_tv, leave_tv;
	private ProgressHUD progress;
	/** 当月孩子每天的刷卡时间，键为 yyyy-MM-dd */
	private final Map<String, List<String>> times = new HashMap<String, List<String>>();
	/** 显示的年、月（月从 0 起）与选中的日子 yyyy-MM-dd */
	private int year, month;
	private String selectedDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_attendance);
		((TextView) findViewById(R.id.title_content)).setText("刷卡考勤");
		findViewById(R.id.finish_linear).setOnClickListener(this);
		findViewById(R.id.Credit_card_record).setOnClickListener(this);
		card_date = (TextView) findViewById(R.id.card_date);
		punch_tv = (TextView) findViewById(R.id.punch_tv);
		leave_tv = (TextView) findViewById(R.id.leave_tv);
		calendar = (FlexibleCalendarView) findViewById(R.id.vp_calendar);

		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH);
		// Today starts selected, so once data arrives the day text shows today's punches.
		selectedDay = day(year, month, today.get(Calendar.DAY_OF_MONTH));
		calendar.setEventDataProvider(new FlexibleCalendarView.EventDataProvider() {
			@Override
			public int getEventColor(int year, int month, int day) {
				// A day with records is checked first, so a weekend day with a record still gets
				// the blue dot.
				if (times.containsKey(day(year, month, day))) {
					return PUNCHED;
				}
				return isMissedSchoolDay(year, month, day) ? MISSED : 0;
			}
		});
		calendar.setOnDateClickListener(new FlexibleCalendarView.OnDateClickListener() {
			@Override
			public void onDateClick(int year, int month, int day) {
				selectedDay = day(year, month, day);
				showDay();
			}
		});
		calendar.setOnMonthChangeListener(new FlexibleCalendarView.OnMonthChangeListener() {
			@Override
			public void onMonthChange(int year, int month, int direction) {
				CardAttendanceActivity.this.year = year;
				CardAttendanceActivity.this.month = month;
				// 换月后选中该月 1 号，与其他考勤页一样
				selectedDay = day(year, month, 1);
				getData();
			}
		});
		getData();
	}

	/**
	 * Month is 0-based as in Calendar, so year Y, month 0, day 5 give "Y-01-05". This format must
	 * match the day part of the server's kqtime for the map lookups to hit.
	 */
	private static String day(int year, int month, int day) {
		return String.format("%d-%02d-%02d", year, month + 1, day);
	}

	/** 周一到周五、不晚于今天且没有刷卡记录的日子 */
	private boolean isMissedSchoolDay(int year, int month, int day) {
		// clear() drops the time of day, so the date is midnight; today therefore counts as missed
		// until a record arrives, since midnight is not after now.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day);
		int weekDay = c.get(Calendar.DAY_OF_WEEK);
		return weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY
				&& !c.getTime().after(new Date())
				&& !times.containsKey(day(year, month, day));
	}

	private void getData() {
		progress = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", UserUtil.getUserid(this));
		params.put("username", UserUtil.getUsername(this));
		params.put("childid", UserUtil.getChildid(this));
		// Sends the shown month as yyyy-MM; month 8 gives "-09" after the year.
		params.put("datetime", String.format("%d-%02d", year, month + 1));
		MFCoreRestClient.post(this, AppConfig.DaKaJiLu(), params, handler);
	}

	/**
	 * One handler is shared by every getData call, and every response writes into the same times
	 * map.
	 */
	private final MFAsyncHttpResponseHandler handler = new MFAsyncHttpResponseHandler(this, DaKaJiLuBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void fail() {
					progress.dismiss();
					Toast.makeText(CardAttendanceActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void callback(Object obj) {
					progress.dismiss();
					DaKaJiLuBean bean = (DaKaJiLuBean) obj;
					// On a non-"0" code, times and both counts keep their previous values.
					if (!"0".equals(bean.getCode())) {
						Toast.makeText(CardAttendanceActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
						return;
					}
					// kqtime 为 "yyyy-MM-dd HH:mm"
					times.clear();
					for (DaKaJiLuBean.DaKaJiLuData d : bean.getData()) {
						// The day part becomes the key and the time part is appended; a kqtime
						// with no space adds an empty time for that day.
						String[] dayAndTime = d.getKqtime().split(" ");
						if (!times.containsKey(dayAndTime[0])) {
							times.put(dayAndTime[0], new ArrayList<String>());
						}
						times.get(dayAndTime[0]).add(dayAndTime.length > 1 ? dayAndTime[1] : "");
					}
					int missed = 0;
					Calendar c = Calendar.getInstance();
					c.clear();
					c.set(year, month, 1);
					// Counts the weekdays of the shown month, up to now, that have no record.
					// Future days are excluded, so a month that lies wholly ahead counts 0.
					for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
						if (isMissedSchoolDay(year, month, d)) {
							missed++;
						}
					}
					// times.size() counts distinct days, not punches: two punches on one day count
					// as 1.
					punch_tv.setText("已打卡 " + times.size() + " 天");
					leave_tv.setText("未打卡 " + missed + " 天");
					// Refreshed only after times is rebuilt, so the dots reflect the new records.
					calendar.refresh();
					showDay();
				}
			});

	private void showDay() {
		List<String> day = times.get(selectedDay);
		// Gives the day plus its punch times joined by spaces, for example "… 刷卡 08:01 16:30", or
		// " 未刷卡" when that day has no entry.
		card_date.setText(selectedDay + (day == null ? " 未刷卡" : " 刷卡 " + TextUtils.join(" ", day)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.Credit_card_record:
			Intent intent = new Intent(this, CreditCardRecordActivity.class);
			// Passes the full selected day, not just the month, as datetime.
			intent.putExtra("datetime", selectedDay);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
