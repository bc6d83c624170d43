/*
 * Shows card attendance for one selected day: a pie chart of checked-in against not checked-in,
 * the two counts, and a list with one row per entry. mSelectDate starts as today, and getNetData
 * requests data for it on every onResume and every time the calendar popup closes; the response
 * handler then fills the list, counts and chart. The calendar callbacks change mSelectDate and the
 * date label, and tapping a day also closes the popup, which starts the reload. Tapping a row
 * opens CardAttendanceActivityOrFragment with that row and the selected date.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellavia.mid.comm.NoScrollList;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.AttanceBean;
import com.pellavia.sbaby.bean.ListDataBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.piechart.IPieElement;
import com.pellavia.sbaby.piechart.PieChart;
import com.pellavia.sbaby.piechart.TestEntity;
import com.pellavia.sbaby.pop.calender.FlexibleCalendarView;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewCardAttendanceActivity extends BaseActivity implements
		View.OnClickListener {
	private ScrollView newcard_scroll;
	private PieChart newcard_piecart;
	private LinearLayout newcard_linear, newcard_title, finish_linear;
	private NoScrollList xListView_newcard;
	private TextView activity_tv_timer, title_content, newcard_weinum,
			newcard_yinum, newcard_bootom;
	private PopupWindow windowSex;
	private FlexibleCalendarView month_view;
	private List<ListDataBean> mListDatas = new ArrayList<ListDataBean>();
	private CommonAdapter<ListDataBean> adapter;
	private ProgressHUD progress;
	private String userid = "";
	/**
	 * Used as the request's date parameter and as the extra passed on a row tap; starts as today
	 * and is replaced by the calendar callbacks.
	 */
	private Date mSelectDate = null; // 选中的时间
	/**
	 * The pattern matches the strings built in the calendar listeners, so parsing those strings
	 * gives back the chosen day.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcard_attendance);
		userid = UserUtil.getUserid(this);
		// Must be set before initView and the first onResume, because getNetData formats it and
		// formatting a null date throws.
		mSelectDate = new Date();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNetData();
	}

	private void initView() {
		newcard_bootom = (TextView) findViewById(R.id.newcard_bootom);
		newcard_weinum = (TextView) findViewById(R.id.newcard_weinum);
		newcard_yinum = (TextView) findViewById(R.id.newcard_yinum);
		newcard_linear = (LinearLayout) findViewById(R.id.newcard_linear);
		newcard_scroll = (ScrollView) findViewById(R.id.newcard_scroll);
		newcard_piecart = (PieChart) findViewById(R.id.newcard_piechart);
		newcard_title = (LinearLayout) findViewById(R.id.newcard_title);
		activity_tv_timer = (TextView) findViewById(R.id.activity_tv_timer);
		xListView_newcard = (NoScrollList) findViewById(R.id.xListView_newcard);

		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		newcard_linear.setOnClickListener(this);
		newcard_title.setOnClickListener(this);

		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("刷卡考勤");

		// initPop assigns month_view, so it has to run before the calendar listeners below are
		// attached.
		initPop();
		String nowTiemr = format.format(new Date());
		activity_tv_timer.setText(nowTiemr);
		month_view.setOnMonthChangeListener(onMonthChange);
		month_view.setOnDateClickListener(onDateClickListener);
		newcard_scroll.smoothScrollTo(0, 20);

		// convert fills the four text views of each row from the row's name, rate, checked-in
		// count and total.
		adapter = new CommonAdapter<ListDataBean>(this, mListDatas,
				R.layout.item_newcard) {

			@Override
			public void convert(ViewHolder holder, ListDataBean t) {
				TextView tv_attent_name = holder.getView(R.id.tv_attent_name);
				TextView tv_attendance = holder.getView(R.id.tv_attendance);
				TextView tv_attendance_pop = holder
						.getView(R.id.tv_attendance_pop);
				TextView tv_attendance_all_pop = holder
						.getView(R.id.tv_attendance_all_pop);

				tv_attent_name.setText(t.getName());
				tv_attendance.setText(t.getPer());
				tv_attendance_pop.setText(t.getYi());
				tv_attendance_all_pop.setText(t.getAll());
			}
		};

		xListView_newcard.setAdapter(adapter);
		xListView_newcard.setOnItemClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.newcard_linear:
			// Opens the calendar directly below newcard_linear with no offset.
			windowSex.showAsDropDown(newcard_linear, 0, 0);
			break;
		case R.id.newcard_title:
			// Dismissing fires the popup's dismiss listener, which reloads data for mSelectDate.
			windowSex.dismiss();
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void initPop() {
		View popupWindow_view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_calanter, null, false);
		windowSex = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With focus and a non-null background, the popup can be closed by the back key or by a
		// touch outside it, and each close reloads data.
		windowSex.setFocusable(true);
		windowSex.setBackgroundDrawable(new ColorDrawable());
		month_view = (FlexibleCalendarView) popupWindow_view
				.findViewById(R.id.month_view);
		popupWindow_view.findViewById(R.id.pop_view).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						windowSex.dismiss();
					}
				});
		windowSex.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Every dismissal restores full window opacity and reloads data, so a month change
				// alone takes effect only once the popup closes.
				backgroundAlpha(1f);
				getNetData();
			}
		});
	}

	/**
	 * bgAlpha runs from 0.0, fully transparent, to 1.0, opaque, and applies to the whole activity
	 * window.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	private void getNetData() {
		// Each request shows a new HUD and stores it in progress, and both handler callbacks
		// dismiss it.
		progress = ProgressHUD.show(this, "", false, true, null);
		// The URL appends userid and the yyyy-MM-dd form of mSelectDate as timess to the base
		// attendance address.
		MFCoreRestClient.get(this, AppConfig.attendance() + "&userid=" + userid
				+ "&timess=" + format.format(mSelectDate), null, handler);
	}

	/**
	 * Responses are parsed into AttanceBean; fail only closes the HUD, while callback also redraws
	 * the list, counts and chart.
	 */
	MFAsyncHttpResponseHandler handler = new MFAsyncHttpResponseHandler(this,
			AttanceBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void fail() {
					progress.dismiss();
				}

				@SuppressWarnings("unchecked")
				@Override
				public void callback(Object content) {
					progress.dismiss();
					// Content of any other type only closes the HUD and leaves the screen as it
					// was.
					if (content instanceof AttanceBean) {
						AttanceBean beans = (AttanceBean) content;
						// Clearing and refilling keeps the same list instance that the adapter and
						// the row-click listener index into.
						mListDatas.clear();
						mListDatas.addAll(beans.getData().getDataban());
						adapter.updateList(mListDatas);
						
						newcard_bootom.setVisibility(View.VISIBLE);
						newcard_yinum.setText(beans.getData().getZong().getYi());
						newcard_piecart.setTitleText("当日出勤率"
								+ beans.getData().getZong().getPer());
						// Non-empty counts must be integer strings here; an empty count gives 0.
						// For example, all "30" and yi "27" give slices of 27 and 3.
						String yiStr = beans.getData().getZong().getYi();
						String allStr = beans.getData().getZong().getAll();
						int yiDaka = TextUtils.isEmpty(yiStr) ? 0 : Integer.parseInt(yiStr);
						int weiDaka = (TextUtils.isEmpty(allStr) || TextUtils.isEmpty(yiStr)) ? 0
								: Integer.parseInt(allStr) - yiDaka;
						// The first slice is the checked-in count and the second is the rest, each
						// with its own fixed color.
						TestEntity entity1 = new TestEntity(yiDaka, "#17B4EB");
						TestEntity entity2 = new TestEntity(weiDaka, "#EEEEEE");
						List<IPieElement> data = new ArrayList<IPieElement>();
						data.add(entity1);
						data.add(entity2);
						newcard_piecart.setData(data);
						// Uses the same rule as the chart's second slice: shows 0 if either count
						// is empty, otherwise the total minus the checked-in count.
						if (TextUtils.isEmpty(beans.getData().getZong()
								.getAll())
								|| TextUtils.isEmpty(beans.getData().getZong()
										.getYi())) {
							newcard_weinum
								.setText("0");
						} else {
							newcard_weinum
									.setText(Integer.parseInt(beans.getData()
											.getZong().getAll())
											- Integer.parseInt(beans.getData()
													.getZong().getYi()) + "");
						}
					}
				}
			});

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(NewCardAttendanceActivity.this,CardAttendanceActivityOrFragment.class);
			// Passes the tapped row and the current date, so the next screen shows the same day as
			// this list.
			intent.putExtra("databean", (Serializable)mListDatas.get(position));
			intent.putExtra("date", mSelectDate);
			startActivity(intent);
		}
	};
	private FlexibleCalendarView.OnDateClickListener onDateClickListener = new FlexibleCalendarView.OnDateClickListener() {
		@Override
		public void onDateClick(int year, int month, int day) {
			// The calendar month is zero-based, so it is increased by one, and both parts are
			// zero-padded; month 2 and day 7 become "03" and "07".
			String monthStr = (month + 1) + "";
			if (Integer.parseInt(monthStr) < 10) {
				monthStr = "0" + monthStr;
			}
			String dayStr = day + "";
			if (Integer.parseInt(dayStr) < 10) {
				dayStr = "0" + dayStr;
			}
			String dateStr = year + "-" + monthStr + "-" + dayStr;
			try {
				// If parsing fails, the selection and label stay unchanged and the popup stays
				// open.
				mSelectDate = format.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
				return;
			}
			activity_tv_timer.setText(dateStr);
			// Closing the popup here starts the reload for the newly chosen day.
			windowSex.dismiss();
		}
	};
	private FlexibleCalendarView.OnMonthChangeListener onMonthChange = new FlexibleCalendarView.OnMonthChangeListener() {

		@Override
		public void onMonthChange(int year, int month, int direction) {
			String monthStr = (month + 1) + "";
			if (Integer.parseInt(monthStr) < 10) {
				monthStr = "0" + monthStr;
			}
			// A month change selects the first day of the shown month and updates the label but
			// does not reload; data reloads when the popup closes.
			String dateStr = year + "-" + monthStr + "-" + "01";
			activity_tv_timer.setText(dateStr);
			try {
				mSelectDate = format.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
}
