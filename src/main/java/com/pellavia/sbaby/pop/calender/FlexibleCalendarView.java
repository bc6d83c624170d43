/*
 * Builds a month calendar entirely in code. It has a header row with previous and next buttons
 * around a title, a row of weekday names, and a 6x7 grid of CellView cells created once in the
 * constructor. render fills every cell from the displayed month, the selection and the event
 * provider. It reruns after each click, month change, provider change or refresh. Cells keep their
 * own year, month and day, so a click reports the cell's date without recalculating.
 */
package com.pellavia.sbaby.pop.calender;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;

import java.util.Calendar;

/**
 * 月历：月份标题与上月/下月按钮、星期行、六行日期格。点一天即选中并回调 OnDateClickListener，
 * 换月回调 OnMonthChangeListener（月份从 0 起，同 Calendar）。EventDataProvider 给出某天的
 * 标记颜色，画成日期下的小圆点。属性见 attrs 的 FlexibleCalendarView、CircularEventCellView，
 * 日期格的状态（今天、选中、月外）用 CellState 表示，由 cell_background 按状态着色。
 */
public class FlexibleCalendarView extends LinearLayout {

	/**
	 * These values are added straight to the month in moveMonth, so -1 goes back one month and 1
	 * forward.
	 */
	public static final int LEFT = -1;
	public static final int RIGHT = 1;

	public interface OnDateClickListener {
		void onDateClick(int year, int month, int day);
	}

	public interface OnMonthChangeListener {
		/** direction: LEFT 为往前一月，RIGHT 为往后一月 */
		void onMonthChange(int year, int month, int direction);
	}

	public interface EventDataProvider {
		/** 某天圆点的颜色，0 为不画 */
		int getEventColor(int year, int month, int day);
	}

	/**
	 * Indexed from Sunday at 0, which is Calendar.SUNDAY (1) minus one, so the header can rotate
	 * to start at startDayOfTheWeek.
	 */
	private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

	private final TextView monthTitle;
	/**
	 * 42 cells cover six weeks, enough for any month. Example: a 31-day month whose 1st falls in
	 * the last column of row one fills indexes 6 to 36, ending in row six.
	 */
	private final CellView[] cells = new CellView[42];
	private int displayYear, displayMonth;
	/**
	 * selectedYear starts at -1 so no cell counts as selected before the first click.
	 */
	private int selectedYear = -1, selectedMonth, selectedDay;
	private final int startDayOfTheWeek;
	/**
	 * Read from XML attributes in the constructor and fixed for the view's life.
	 */
	private final boolean showDatesOutsideMonth, decorateDatesOutsideMonth, disableAutoDateSelection;
	/**
	 * Dot radius and the gap between the text baseline and the dot, in pixels.
	 */
	private final float eventRadius, eventCirclePadding;
	private OnDateClickListener onDateClickListener;
	private OnMonthChangeListener onMonthChangeListener;
	private EventDataProvider eventDataProvider;

	public FlexibleCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.white));
		Calendar today = Calendar.getInstance();
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlexibleCalendarView);
		// Defaults to today's year and month. An XML startDisplayMonth is used as a zero-based
		// month, like Calendar.MONTH.
		displayYear = a.getInt(R.styleable.FlexibleCalendarView_startDisplayYear, today.get(Calendar.YEAR));
		displayMonth = a.getInt(R.styleable.FlexibleCalendarView_startDisplayMonth, today.get(Calendar.MONTH));
		int weekH = a.getDimensionPixelSize(R.styleable.FlexibleCalendarView_weekDayHorizontalSpacing, 0);
		// Dimension defaults are dp values converted with density: 6dp vertical padding for
		// weekday names and 8dp for day cells.
		int weekV = a.getDimensionPixelSize(R.styleable.FlexibleCalendarView_weekDayVerticalSpacing, (int) (6 * density));
		int dayH = a.getDimensionPixelSize(R.styleable.FlexibleCalendarView_monthDayHorizontalSpacing, 0);
		int dayV = a.getDimensionPixelSize(R.styleable.FlexibleCalendarView_monthDayVerticalSpacing, (int) (8 * density));
		int weekBackground = a.getResourceId(R.styleable.FlexibleCalendarView_weekViewBackground, 0);
		int monthBackground = a.getResourceId(R.styleable.FlexibleCalendarView_monthViewBackground, 0);
		showDatesOutsideMonth = a.getBoolean(R.styleable.FlexibleCalendarView_showDatesOutsideMonth, false);
		decorateDatesOutsideMonth = a.getBoolean(R.styleable.FlexibleCalendarView_decorateDatesOutsideMonth, false);
		disableAutoDateSelection = a.getBoolean(R.styleable.FlexibleCalendarView_disableAutoDateSelection, false);
		// Expected to be a Calendar day constant from 1 (Sunday) to 7 (Saturday). Both the header
		// rotation and the grid offset in render assume that range.
		startDayOfTheWeek = a.getInt(R.styleable.FlexibleCalendarView_startDayOfTheWeek, Calendar.SUNDAY);
		// Each TypedArray is recycled before the next one is obtained, as the platform requires.
		a.recycle();
		a = context.obtainStyledAttributes(attrs, R.styleable.CircularEventCellView);
		eventRadius = a.getDimension(R.styleable.CircularEventCellView_event_radius, 2.5f * density);
		eventCirclePadding = a.getDimension(R.styleable.CircularEventCellView_event_circle_padding, 2 * density);
		a.recycle();

		LinearLayout header = row(context);
		header.addView(monthButton(context, "上月", LEFT));
		// Starts empty; render at the end of the constructor sets its text.
		monthTitle = label(context, "");
		header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(monthButton(context, "下月", RIGHT));
		addView(header);

		LinearLayout week = row(context);
		if (weekBackground != 0) {
			week.setBackgroundResource(weekBackground);
		}
		for (int i = 0; i < 7; i++) {
			// Example: startDayOfTheWeek 2 (Monday) takes indexes 1 to 6 and then 0, so the row
			// starts with WEEK_DAYS[1] and ends with WEEK_DAYS[0].
			TextView name = label(context, WEEK_DAYS[(startDayOfTheWeek - 1 + i) % 7]);
			name.setPadding(weekH, weekV, weekH, weekV);
			week.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(week);

		LinearLayout month = new LinearLayout(context);
		month.setOrientation(VERTICAL);
		if (monthBackground != 0) {
			month.setBackgroundResource(monthBackground);
		}
		for (int r = 0; r < 6; r++) {
			LinearLayout line = row(context);
			for (int c = 0; c < 7; c++) {
				// final so the click listener can pass this exact cell to onCellClick.
				final CellView cell = new CellView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(dayH, dayV, dayH, dayV);
				cell.setBackgroundResource(R.drawable.cell_background);
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onCellClick(cell);
					}
				});
				// Row-major order: cells[0] is top-left and cells[41] bottom-right, the same order
				// in which render assigns consecutive dates.
				cells[r * 7 + c] = cell;
				line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			month.addView(line);
		}
		addView(month);
		// Fills the grid now; until this runs, the cells have no dates.
		render();
	}

	public void setOnDateClickListener(OnDateClickListener listener) {
		onDateClickListener = listener;
	}

	public void setOnMonthChangeListener(OnMonthChangeListener listener) {
		onMonthChangeListener = listener;
	}

	public void setEventDataProvider(EventDataProvider provider) {
		eventDataProvider = provider;
		// Redraws at once so the new provider's dots appear without another call.
		render();
	}

	/** 标记数据变了之后重画当前月 */
	public void refresh() {
		render();
	}

	private void onCellClick(CellView cell) {
		// render enables only in-month cells, so a click normally reports a date in the displayed
		// month. With disableAutoDateSelection set, the selection stays as it was and nothing is
		// redrawn, but the listener still hears the click.
		if (!disableAutoDateSelection) {
			selectedYear = cell.year;
			selectedMonth = cell.month;
			selectedDay = cell.day;
			render();
		}
		if (onDateClickListener != null) {
			onDateClickListener.onDateClick(cell.year, cell.month, cell.day);
		}
	}

	private void moveMonth(int direction) {
		Calendar c = Calendar.getInstance();
		// clear drops the time fields, so only the date set next counts.
		c.clear();
		// Calendar is lenient: month 0 minus 1 rolls back to December of the year before, and 11
		// plus 1 forward to January of the next. Year and month are then read back normalized.
		c.set(displayYear, displayMonth + direction, 1);
		displayYear = c.get(Calendar.YEAR);
		displayMonth = c.get(Calendar.MONTH);
		// render runs before the listener, so the grid already shows the new month when the
		// listener is called.
		render();
		if (onMonthChangeListener != null) {
			onMonthChangeListener.onMonthChange(displayYear, displayMonth, direction);
		}
	}

	private void render() {
		// displayMonth is zero based, so adding 1 gives the month number shown in the title.
		monthTitle.setText(displayYear + "年" + (displayMonth + 1) + "月");
		Calendar today = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(displayYear, displayMonth, 1);
		// 第一行从 startDayOfTheWeek 开始，前面补上月的日子
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - startDayOfTheWeek + 7) % 7));
		// Example for the offset above: if the 1st is a Wednesday (4) and weeks start on Monday
		// (2), (4 - 2 + 7) % 7 = 2, so the grid starts two days before the 1st.
		for (CellView cell : cells) {
			cell.year = c.get(Calendar.YEAR);
			cell.month = c.get(Calendar.MONTH);
			cell.day = c.get(Calendar.DAY_OF_MONTH);
			// Comparing the month alone is enough. The 42 days span at most three consecutive
			// months, and each has a different month number.
			cell.outside = cell.month != displayMonth;
			cell.today = cell.year == today.get(Calendar.YEAR) && cell.month == today.get(Calendar.MONTH)
					&& cell.day == today.get(Calendar.DAY_OF_MONTH);
			// Only a date inside the displayed month is highlighted, never its copy in the padding
			// days.
			cell.selected = !cell.outside && cell.year == selectedYear && cell.month == selectedMonth
					&& cell.day == selectedDay;
			boolean shown = !cell.outside || showDatesOutsideMonth;
			cell.setText(shown ? String.valueOf(cell.day) : "");
			cell.setEnabled(!cell.outside);
			// Outside cells get light gray text, a selected cell white, and the rest the calendar
			// text colour. The background follows the drawable state reported by the cell.
			cell.setTextColor(getResources().getColor(cell.outside ? R.color.gray_light
					: cell.selected ? R.color.white : R.color.canlendar_text_color));
			// && binds tighter than ||, so the colour is 0 when there is no provider, the number
			// is hidden, or the cell is outside and outside decoration is off. Otherwise the
			// provider is asked.
			cell.eventColor = eventDataProvider == null || !shown || cell.outside && !decorateDatesOutsideMonth
					? 0 : eventDataProvider.getEventColor(cell.year, cell.month, cell.day);
			// refreshDrawableState reruns onCreateDrawableState so the background follows the new
			// state, and invalidate redraws the dot.
			cell.refreshDrawableState();
			cell.invalidate();
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	private TextView monthButton(Context context, String text, final int direction) {
		TextView button = label(context, text);
		// These padding values are pixels, not dp.
		button.setPadding(24, 16, 24, 16);
		button.setTextColor(getResources().getColor(R.color.home_blue));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(direction);
			}
		});
		return button;
	}

	private static LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		return row;
	}

	private static TextView label(Context context, String text) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setText(text);
		return label;
	}

	/** 一个日期格：按 CellState 报告状态，有标记时在数字下画圆点 */
	private class CellView extends TextView {
		/**
		 * render overwrites these on every pass; an eventColor of 0 means no dot.
		 */
		int year, month, day, eventColor;
		boolean outside, today, selected;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		CellView(Context context) {
			super(context);
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			// One extra slot is reserved for the single state attribute merged below.
			int[] state = super.onCreateDrawableState(extraSpace + 1);
			// Only one state is reported, tried in the order outside, selected, today, regular, so
			// a selected today cell shows as selected.
			int cellState = outside ? R.attr.state_date_outside_month : selected ? R.attr.state_date_selected
					: today ? R.attr.state_date_today : R.attr.state_date_regular;
			return mergeDrawableStates(state, new int[] {cellState});
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (eventColor != 0) {
				paint.setColor(eventColor);
				// The dot's centre sits below the baseline by the padding plus its diameter,
				// capped at the height minus the radius so the circle stays inside. Example at
				// density 2: radius 5, padding 4 and baseline 30 give a centre at 44, or at the
				// height minus 5 if that is smaller.
				float y = getBaseline() + eventCirclePadding + eventRadius * 2;
				canvas.drawCircle(getWidth() / 2f, Math.min(y, getHeight() - eventRadius), eventRadius, paint);
			}
		}
	}
}
