/*
 * Shows swipe-card statistics for one chosen date, using one of three request models picked from
 * the intent's "type" extra. Each model owns its list, adapter and HTTP handler. Its getData posts
 * the current requestDate and user fields to an endpoint. The shared mInterface callback then
 * dismisses the progress HUD and passes the parsed bean back to that model, which refills its
 * list. Picking a day in the calendar popup recomputes requestDate and fetches again; changing
 * month only updates the date label.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.util.Log;
import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.CreditCardStatisticsAdapter;
import com.pellavia.sbaby.adatper.CreditCardTeacherAdapter;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.bean.CreditCardBean;
import com.pellavia.sbaby.bean.DaKaTongJiBean;
import com.pellavia.sbaby.bean.DaKaTongJiData;
import com.pellavia.sbaby.bean.LaoShiDaKaJiLuBean;
import com.pellavia.sbaby.bean.LaoShiDaKaJiLuData;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.pop.calender.FlexibleCalendarView;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 刷卡统计界面：按所选日期加载学生刷卡统计、教师考勤统计或教师刷卡记录。
 */
public class CreditCardStatisticsActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	public static final String TEACHER_WATCH_STUDENT = "1";// 教师查看学生刷卡统计
	public static final String TEACHER_CARD_RECORD = "2"; // 教师刷卡记录
	public static final String LEAD = "4";	// 教师考勤统计
	/**
	 * A response with exactly this many rows makes doListData enable pull-to-load; any other
	 * count, including zero, disables it.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Each getData call replaces this, and mInterface dismisses it on success or failure.
	 */
	private ProgressHUD mProgressHUD;

	private XListView statistics_listview;
	private Context context;
	private RelativeLayout card_static_rl;
	private LinearLayout card_static_title;
	private LinearLayout finish_linear;
	private TextView title_content;
	private TextView name_tv,day;

	// 标记类型判断回传的以什么样方式来解析数据请求
	private BaseRequestModelImpl<?> model = null;

	/**
	 * initData fills these from UserUtil and the intent, and the models read them as request
	 * parameters. classId stays null when the intent has no classId extra.
	 */
	private String classId = null, userid = null, username = null, memberType = null;
	/**
	 * The base model formats requestDate with this pattern and onDateClick parses the calendar
	 * string back with it, so both sides depend on the same yyyy-MM-dd form.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private Date mSelectDate = null;
	private PopupWindow calendarPopupWindow;
	private FlexibleCalendarView calendarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_card_statistics);
		context = this;
		initViews();
		initData();
	}

	// 获取数据显示在界面
	private void initData() {
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);

		// When the launching intent carries no date, today's date is used.
		mSelectDate = (Date) getIntent().getSerializableExtra("date");
		if (mSelectDate == null) {
			mSelectDate = new Date();
		}
		model = switchRequestModel(getIntent().getStringExtra("type"));

		// dateStrFormat also stores the model's requestDate, so it must run before model.getData
		// below. Otherwise the first request would carry a null date.
		day.setText(model.dateStrFormat(mSelectDate));
		classId = getIntent().getStringExtra("classId");

		title_content.setText(model.getTitle());
		if (model instanceof TeacherRecordRequestModel) {
			// Only the teacher record model relabels the name column header.
			name_tv.setText(((TeacherRecordRequestModel) model).getName());
		}
		statistics_listview.setAdapter(model.getAdapter());
		// 进入刷新
		model.getData(context);
	}

	/**
	 * A null or empty type, and any value that matches nothing, gives the student statistics
	 * model. A value ending in "2" (so "2" or "12") gives the teacher record model. That suffix
	 * test runs before the exact match on "4" for attendance statistics.
	 */
	private BaseRequestModelImpl<?> switchRequestModel(String userIntent) {
		BaseRequestModelImpl<?> model = null;
		if (TextUtils.isEmpty(userIntent)) {
			model = new TeacherWatchStuRequestModel(context);
		} else {
			if (userIntent.endsWith(TEACHER_CARD_RECORD)) {
				model = new TeacherRecordRequestModel(context);
			} else if (userIntent.equals(LEAD)) {
				model = new LeadRequestModel(context);
			} else {
				model = new TeacherWatchStuRequestModel(context);
			}
		}
		return model;
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		card_static_rl = (RelativeLayout) this.findViewById(R.id.card_static_rl);
		card_static_title = (LinearLayout) this.findViewById(R.id.card_static_title);
		finish_linear = (LinearLayout) this.findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		card_static_rl.setOnClickListener(this);
		title_content = (TextView) this.findViewById(R.id.title_content);
		card_static_title.setOnClickListener(this);
		day = (TextView) this.findViewById(R.id.day);
		name_tv = (TextView) this.findViewById(R.id.name_tv);
		statistics_listview = (XListView) this.findViewById(R.id.statistics_listview);

		statistics_listview.setSelector(R.color.list_itemcolor);
		// Load-more starts off; doListData turns it on only after a full page arrives.
		statistics_listview.setPullLoadEnable(false);
		statistics_listview.setXListViewListener(this);
		initPop();
	}

	@SuppressLint("InflateParams")
	private void initPop() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_calanter, null);
		calendarPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarPopupWindow.setFocusable(true);
		// The popup is focusable and has a background drawable, so a touch outside it closes it;
		// tapping pop_view inside the layout closes it too.
		calendarPopupWindow.setBackgroundDrawable(new ColorDrawable());
		calendarView = (FlexibleCalendarView) view.findViewById(R.id.month_view);
		calendarView.setOnMonthChangeListener(onMonthChange);
		calendarView.setOnDateClickListener(onDateClickListener);
		view.findViewById(R.id.pop_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				calendarPopupWindow.dismiss();
			}
		});
		calendarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Dismissing the calendar always restores the window to full opacity.
				backgroundAlpha(1f);
			}
		});
	}

	private FlexibleCalendarView.OnDateClickListener onDateClickListener = new FlexibleCalendarView.OnDateClickListener() {

		@Override
		public void onDateClick(final int year, final int month, final int day) {
			if (null != calendarPopupWindow && calendarPopupWindow.isShowing()) {
				calendarPopupWindow.dismiss();
			}
			try {
				// Example: year 2024, month 4, day 7 gives "2024-05-07", because month is
				// zero-based and the code adds one. That string is shown in the label and parsed
				// back into mSelectDate with the shared formatter.
				final String date = model.calendarSelectFormat(year, month, day);
				CreditCardStatisticsActivity.this.day.setText(date);
				mSelectDate = format.parse(date);
				// The returned value is ignored; the call stores requestDate in the model's own
				// request form before getData. For the teacher record model, the date in the
				// example above becomes "2024-5".
				model.getDateFormat(mSelectDate);
				model.getData(context);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	private FlexibleCalendarView.OnMonthChangeListener onMonthChange = new FlexibleCalendarView.OnMonthChangeListener() {
		@Override
		public void onMonthChange(int year, int month, int direction) {
			// With day 0 the label shows only year and month, such as "2024-05", and no request is
			// made.
			final String newDate = model.calendarSelectFormat(year, month, 0);
			day.setText(newDate);
		}
	};

	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Window alpha runs from 0.0 (transparent) to 1.0 (opaque).
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	private void onLoad() {
		// This runs right after the request is issued, so the list's refresh and load-more
		// indicators stop immediately; the progress HUD covers the wait.
		statistics_listview.stopRefresh();
		statistics_listview.stopLoadMore();
		statistics_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		model.getData(context);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// This sends the same parameters as onRefresh, with no page or offset, and doListData
		// replaces the list rather than appending to it.
		model.getData(context);
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_static_title:
			if (null != calendarPopupWindow && calendarPopupWindow.isShowing()) {
				calendarPopupWindow.dismiss();
			}
			break;
		case R.id.card_static_rl:
			// The calendar drops down under the title bar; tapping the title again closes it.
			calendarPopupWindow.showAsDropDown(card_static_title, 0, 0);
			break;
		case R.id.finish_linear:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 回调
	 */
	private final MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface mInterface = new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

		@Override
		public void fail() {
			// Network failure and a non-"0" result code both end in the same toast. The failure
			// path is handled here; the code check happens in modelDateResult.
			mProgressHUD.dismiss();
			Toast.makeText(CreditCardStatisticsActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();
			// The response goes to the current model, which decides the bean type and how the list
			// is filled.
			model.modelDateResult(obj);
		}
	};

	interface RequestModel {
		void getData(Context context);
		BaseAdapter getAdapter();
		String calendarSelectFormat(final int year, final int month,
									final int day);

		String getTitle();

		String dateStrFormat(Date date);

		void modelDateResult(Object obj);
	}

	/**
	 * E is the bean class that each subclass's handler is built to parse. modelDateResult casts
	 * the response to E, so the handler's class and the type argument must match.
	 */
	abstract class BaseRequestModelImpl<E extends CreditCardBean<?>> implements
			RequestModel {
		protected MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler;
		protected E mData = null;
		protected String requestDate = null;
		protected BaseAdapter mAdapter = null;

		/**
		 * The constructor only logs the concrete class name. Each subclass constructor must set
		 * mAdapter and mfAsyncHttpResponseHandler, because initData calls getAdapter right after
		 * construction.
		 */
		public BaseRequestModelImpl(Context context) {
			Log.d("model", this.getClass().getSimpleName());
		}

		@Override
		public String dateStrFormat(Date date) {
			return getDateFormat(date);
		}

		protected String getDateFormat(Date date) {
			requestDate = format.format(date);
			return requestDate;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void modelDateResult(Object obj) {
			// Null or non-BaseBean responses are silently ignored. Only code "0" counts as
			// success; any other code shows the failure toast.
			if (null != obj && obj instanceof BaseBean) {
				BaseBean baseBean = (BaseBean) obj;
				if (TextUtils.equals(baseBean.getCode(), "0")) {
					doListData((E) baseBean);
				} else {
					Toast.makeText(CreditCardStatisticsActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * Builds a zero-padded date string from a zero-based month. When day is 0 it returns
		 * year-month only, e.g. (2024, 11, 0) gives "2024-12"; otherwise it returns
		 * year-month-day, e.g. (2024, 0, 3) gives "2024-01-03".
		 */
		@Override
		public String calendarSelectFormat(final int year, final int month,
										   final int day) {
			String mMonth;
			String newDate;
			if (month + 1 < 10) {
				mMonth = "0" + (month + 1);
			} else {
				mMonth = (month + 1) + "";
			}
			if (day != 0) {
				String mDay;
				if (day < 10) {
					mDay = "0" + day;
				} else {
					mDay = day + "";
				}
				newDate = String.format("%d-%s-%s", year, mMonth, mDay);
			} else {
				if (month + 1 < 10) {
					mMonth = "0" + (month + 1);
				} else {
					mMonth = (month + 1) + "";
				}
				newDate = String.format("%d-%s", year, mMonth);
			}
			return newDate;
		}

		public abstract void doListData(E data);

		@Override
		public BaseAdapter getAdapter() {
			return mAdapter;
		}
	}

	/**
	 * Teacher attendance statistics: each posted request carries the school from UserUtil, the
	 * requested day and type "1".
	 */
	class LeadRequestModel extends BaseRequestModelImpl<DaKaTongJiBean> {

		/**
		 * The adapter holds this same list instance, so doListData clears and refills it in place
		 * rather than replacing it.
		 */
		protected List<DaKaTongJiData> mList = new ArrayList<DaKaTongJiData>();

		public LeadRequestModel(Context context) {
			super(context);
			mAdapter = new CreditCardStatisticsAdapter(context, mList);
			mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
					context, DaKaTongJiBean.class, mInterface);
		}

		@Override
		public void getData(Context context) {
			Log.i("model", "LeadRequestModel getData");
			mProgressHUD = ProgressHUD.show(context, "数据加载中...", true, true, null);
			// 请求api
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("username", username);
			params.put("memberType", memberType);
			params.put("school", UserUtil.getSchool(context));
			params.put("daytime", requestDate);
			params.put("type", "1");
			MFCoreRestClient.post(context, AppConfig.laoShiDakaTongji(),
					params, mfAsyncHttpResponseHandler);
			Log.i("model", new StringBuilder(String.valueOf(AppConfig.laoShiDakaTongji())).append("&").append(params).toString());
		}

		@Override
		public String getTitle() {
			return "教师考勤统计";
		}

		@Override
		public void doListData(DaKaTongJiBean data) {
			// The load-more rule is checked before the list is replaced. Each response fully
			// overwrites the previous rows.
			if (PAGE_SIZE == data.getData().size()) {
				statistics_listview.setPullLoadEnable(true);
			} else {
				statistics_listview.setPullLoadEnable(false);
			}
			// 刷新
			mList.clear();
			mList.addAll(data.getData());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Student statistics seen by a teacher, filtered by the class passed in the intent.
	 */
	class TeacherWatchStuRequestModel extends
			BaseRequestModelImpl<DaKaTongJiBean> {

		protected List<DaKaTongJiData> mList = new ArrayList<DaKaTongJiData>();

		public TeacherWatchStuRequestModel(Context context) {
			super(context);
			mAdapter = new CreditCardStatisticsAdapter(context, mList);
			mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(context, DaKaTongJiBean.class, mInterface);
		}

		@Override
		public void getData(Context context) {
			Log.i("model", "TeacherWatchStuRequestModel getData");
			mProgressHUD = ProgressHUD.show(context, "数据加载中...", true, true, null);
			// 请求api
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("username", username);
			params.put("memberType", memberType);
			// classId comes from the intent and may be null.
			params.put("classID", classId);
			params.put("daytime", requestDate);
			params.put("type", "1");
			MFCoreRestClient.post(context, AppConfig.DaKaTongJi(), params, mfAsyncHttpResponseHandler);
			Log.i("model", new StringBuilder(String.valueOf(AppConfig.DaKaTongJi())).append("&").append(params).toString());
		}

		@Override
		public String getTitle() {
			return "刷卡统计";
		}

		// 执行子类的处理数据到Adapter方法
		@Override
		public void doListData(DaKaTongJiBean data) {
			if (PAGE_SIZE == data.getData().size()) {
				statistics_listview.setPullLoadEnable(true);
			} else {
				statistics_listview.setPullLoadEnable(false);
			}
			// 刷新
			mList.clear();
			mList.addAll(data.getData());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 教师刷卡记录
	 */
	class TeacherRecordRequestModel extends BaseRequestModelImpl<LaoShiDaKaJiLuBean> {

		/**
		 * The list contains per-teacher swipe records and uses its own adapter. mYear and mMonth
		 * hold the last date converted by either date method below.
		 */
		protected List<LaoShiDaKaJiLuData> mList = new ArrayList<LaoShiDaKaJiLuData>();
		protected int mMonth = 0;
		protected int mYear = 0;
		private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

		public TeacherRecordRequestModel(Context context) {
			super(context);
			mAdapter = new CreditCardTeacherAdapter(context, mList);
			mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
					context, LaoShiDaKaJiLuBean.class, mInterface);
		}

		@Override
		public void getData(Context context) {
			Log.i("model", "TeacherRecordRequestModel getData");
			mProgressHUD = ProgressHUD.show(context, "数据加载中...", true, true, null);
			// 请求api，组装参数
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("username", username);
			params.put("memberType", memberType);
			// This model sends the date under "datetime", unlike "daytime" in the other two
			// models, and posts no type parameter.
			params.put("datetime", requestDate);
			MFCoreRestClient
					.post(context, AppConfig.LaoShiDaKaJiLu(), params, mfAsyncHttpResponseHandler);

			Log.i("model", new StringBuilder(
					String.valueOf(AppConfig.LaoShiDaKaJiLu())).append("&").append(params).toString());
		}

		@Override
		public String getTitle() {
			return "教师刷卡记录";
		}

		public String getName() {
			// The trailing spaces are part of the header text that initData sets on name_tv.
			return "时间   ";
		}

		@Override
		public void doListData(LaoShiDaKaJiLuBean data) {
			if (PAGE_SIZE == data.getData().size()) {
				statistics_listview.setPullLoadEnable(true);
			} else {
				statistics_listview.setPullLoadEnable(false);
			}
			// 刷新
			mList.clear();
			mList.addAll(data.getData());
			mAdapter.notifyDataSetChanged();

		}

		/**
		 * Shows the date as year and month without padding, e.g. May 2024 gives "2024年5月". "05" is
		 * parsed to 5, and that string is also stored as requestDate.
		 */
		@Override
		public String dateStrFormat(Date date) {
			mYear = Integer.parseInt(yearFormat.format(date));
			mMonth = Integer.parseInt(monthFormat.format(date));
			requestDate = String.format("%d年%d月", mYear, mMonth);
			return requestDate;
		}

		/**
		 * This is the form the date-click path stores before fetching. For example, May 2024 gives
		 * "2024-5", since %d drops the leading zero that "MM" produced.
		 */
		@Override
		public String getDateFormat(Date date) {
			mYear = Integer.parseInt(yearFormat.format(date));
			mMonth = Integer.parseInt(monthFormat.format(date));
			requestDate = String.format("%d-%d", mYear, mMonth);
			return requestDate;
		}
	}

}
