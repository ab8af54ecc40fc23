/*
 * Draws a month grid of 6 rows by 7 columns, starting with Sunday, and turns taps into a single
 * date or a date range. Each `onDraw` first calls `layoutMonth`, which fills `dayNumbers` and sets
 * the month bounds and the grid's first and last dates. The today circle, range highlights and day
 * numbers are then drawn from that state. Touch input maps a cell back to a `Date` on DOWN and
 * commits it on UP, which updates `startDate` and `endDate` and notifies the listener. The inner
 * `Surface` holds sizes and paints, which `onLayout` recomputes only when the view's size changes.
 */
package com.belrotix.teacher.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belrotix.teacher.app.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历控件一个月视图使用时的类
 * 
 */
public class WeekCalendarView extends View implements View.OnTouchListener {

	private static final String logTag = "anCalendar";

	private final int cellCount = 42;
	// 所有单元格的日期数值（包含前一月和后一月）
	private int[] dayNumbers = new int[cellCount];

	// 标记点数据
	public String[] markedDays;

	// 选择的日期范围的开始和结束日期
	public Date startDate;
	private Date endDate;

	private Date clickedDate; // 点击的日子，跟踪区间选择的时候
	/**
	 * Only used in range mode: false means the next tap extends the range from startDate, true
	 * means the next tap collapses it to one day.
	 */
	private boolean rangeStarted = false;

	// 日历记录
	private Calendar calendar;

	private Surface surface;

	private int selectedIndex;
	private boolean rangeMode = false;

	/**
	 * Any day in the displayed month; its time of day is carried into every cell date, because
	 * cell dates are built by changing only the day field of a calendar set to it.
	 */
	public Date currentDate;
	private Date todayDate;

	/**
	 * First and last dates visible in the grid, used by drawRange to skip drawing when the
	 * selection lies entirely outside them.
	 */
	private Date gridStartDate;
	private Date gridEndDate;

	private int monthStartOffset; // 当月第一天所在的下标
	private int monthEndIndex; // 当月最后一天之后的下标
	private Paint fillPaint;

	public WeekCalendarView(Context context) {
		super(context);
		initView();
	}

	public WeekCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 初始化相关值
	 */
	private void initView() {
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.parseColor("#Fbc400"));

		// All four start at the same instant, so the initial selection is the single cell for
		// today.
		todayDate = endDate = startDate = currentDate = new Date();
		calendar = Calendar.getInstance();

		calendar.setTime(currentDate);

		surface = new Surface();
		surface.density = getResources().getDisplayMetrics().density;
		setBackgroundColor(surface.backgroundColor);
		// 设置为接受点击事件的view
		setOnTouchListener(this);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs passed in are ignored: the view is always the full screen width and
		// two fifths of the screen height.
		surface.width = getResources().getDisplayMetrics().widthPixels;
		surface.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;

		int measureWidth = MeasureSpec.makeMeasureSpec(surface.width,
				MeasureSpec.EXACTLY);
		int measureHeight = MeasureSpec.makeMeasureSpec(surface.height,
				MeasureSpec.EXACTLY);
		setMeasuredDimension(measureWidth, measureHeight);

		super.onMeasure(measureWidth, measureHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.d(logTag, "[onLayout] changed:" + (changed ? "new size" : "not change")
				+ " left:" + left + " top:" + top + " right:" + right
				+ " bottom:" + bottom);
		if (changed) {
			surface.layout();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	
		Log.d(logTag, "onDraw");
		float startY = surface.gridTop + surface.weekHeaderHeight * 3 / 4;

		System.out.println("surface.weekText -- " + surface.weekNames.length);
		// 根据星期数  设置week字样的位置   
		for (int i = 0; i < surface.weekNames.length; i++) {
			float startX = i * surface.columnWidth
					+ (surface.columnWidth - surface.weekTextPaint
							.measureText(surface.weekNames[i])) / 2;
			canvas.drawText(surface.weekNames[i], startX, startY,
					surface.weekTextPaint);
		}

		// Must run before the today and range drawing below, since both read monthStartOffset,
		// monthEndIndex and the grid dates that it sets.
		layoutMonth(canvas);

		calendar.setTime(currentDate);
		String currentMonth = calendar.get(Calendar.YEAR) + ""
				+ calendar.get(Calendar.MONTH);
		calendar.setTime(todayDate);
		boolean isCurrentMonth = currentMonth.equals(calendar.get(Calendar.YEAR)
				+ ""
				+ calendar.get(Calendar.MONTH));
		int todayIndex = -1;

		if (isCurrentMonth) {
			// 当日背景
			todayIndex = monthStartOffset + calendar.get(Calendar.DATE) - 1;// 今天的下标
			drawCellBackground(canvas, todayIndex, surface.lightGrayColor);
		}

		// Drawn after the today circle and before the numbers, so the text sits on top of both
		// circles.
		drawRange(canvas);
		for (int index = 0; index < cellCount; ++index) {
			// 上个月这天
			int color = surface.textColor;
			if (isPrevMonth(index)) {
				color = surface.dimTextColor;
			} else if (isNextMonth(index)) {
				// 下个月这天
				color = surface.dimTextColor;
			}
			if (todayIndex != -1) {
				if (index == todayIndex) {
					color = surface.todayTextColor;
				}
			}
			// 和布局有关系的文字渲染
			drawCellText(canvas, index, dayNumbers[index] + "", color);
		}

		super.onDraw(canvas);
	}

	/**
	 * 日历生成器 格式等操作
	 */
	private void layoutMonth(Canvas canvas) {
		calendar.setTime(currentDate);
		calendar.set(Calendar.DATE, 1);
		int firstDayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// 标记点信息在画布上面初始化
		if (markedDays != null && markedDays.length > 0) {
			for (int i = 0; i < markedDays.length; i++) {
				if (!StringUtils.isEmpty(markedDays[i])
						&& StringUtils.isNumeric(markedDays[i])) {
					this.drawDot(canvas,
							(firstDayInWeek == 1 ? 8 : firstDayInWeek) + Integer.parseInt(markedDays[i]) - 2,
							surface.accentColor);
				}
			}
		}

		int monthDay = firstDayInWeek == 1 ? 8 : firstDayInWeek;
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and Sunday is mapped to 8, so the offset
		// is always between 1 and 7 and the first row always shows some days of the previous
		// month. Example: a month starting on Wednesday (4) gives offset 3, so cells 0–2 show the
		// previous month.
		monthStartOffset = monthDay - 1; // 每个月的第一天的位置前面空出几个位，保证第一天处于它自己所对应的星期位
		dayNumbers[monthStartOffset] = 1;

		if (monthStartOffset > 0) {
			// With a lenient Calendar, day 0 rolls back to the last day of the previous month; the
			// loop then counts down from it into the leading cells.
			calendar.set(Calendar.DATE, 0);
			int iPrevMonthDay = calendar.get(Calendar.DATE);
			System.out.println("monthStart -- " + monthStartOffset);
			for (int i = monthStartOffset - 1; i >= 0; --i) {
				dayNumbers[i] = iPrevMonthDay;
				iPrevMonthDay -= 1;
			}
			// The calendar is still in the previous month here, so this lands on the date of cell
			// 0.
			calendar.set(Calendar.DATE, dayNumbers[0]);
		}
		gridStartDate = calendar.getTime();

		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		// Adding a month and then setting day 0 gives the last day of the displayed month, so
		// monthaDay is its length. For a 31-day month at offset 3, days 1–31 fill cells 3–33 and
		// monthEndIndex is 34.
		calendar.set(Calendar.DATE, 0);
		int monthaDay = calendar.get(Calendar.DATE);
		for (int i = 1; i < monthaDay; ++i) {
			dayNumbers[monthStartOffset + i] = i + 1;
		}

		monthEndIndex = monthStartOffset + monthaDay;
		System.out.println("monthStart + monthDay == " + monthStartOffset
				+ monthaDay);
		for (int i = monthStartOffset + monthaDay; i < cellCount; ++i) {
			// Trailing cells restart at 1; in the example, cells 34–41 get days 1–8.
			dayNumbers[i] = i - (monthStartOffset + monthaDay) + 1;
		}

		if (monthEndIndex < cellCount) {
			// Steps from the month's last day into the next month, so the day set below falls in
			// that month.
			calendar.add(Calendar.DATE, 1);
		}
		calendar.set(Calendar.DATE, dayNumbers[cellCount - 1]);
		gridEndDate = calendar.getTime();
	}

	/**
	 * 获取这个月的第一天是星期几
	 */
	public int getFirstDayOffset() {
		calendar.setTime(currentDate);
		calendar.set(Calendar.DATE, 1);
		int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
		Log.d(logTag, "day in week:" + dayInWeek);
		// Has the same side effect as layoutMonth: it overwrites monthStartOffset.
		int firstDayInWeek = (dayInWeek == 1 ? 8 : dayInWeek);
		// 因为firstDay默认为周日，所以要减1
		// 周一到周日：1~7
		monthStartOffset = firstDayInWeek - 1;
		return monthStartOffset;
	}

	private void drawCellText(Canvas canvas, int index, String text,
			int textColor) {
		int col = getColumn(index);
		int row = getRow(index);
		surface.dayTextPaint.setColor(textColor);
		float yStart = surface.gridTop + surface.weekHeaderHeight;
		// Row and column are 1-based, hence the -1. The text baseline is placed three quarters of
		// the way down the row, and x centres the measured text in its column.
		float y = yStart + (row - 1) * surface.rowHeight + surface.rowHeight
				* 3 / 4;
		float x = (col - 1) * surface.columnWidth
				+ (surface.columnWidth - surface.dayTextPaint.measureText(text)) / 2;
		canvas.drawText(text, x, y, surface.dayTextPaint);
	}

	public static int dpToPx(Context cx, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 13dp gives
		// 35.75 + 0.5 = 36.25, which becomes 36.
		return (int) (cx.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * 选择起始日期或者结束日期
	 */
	private void drawCellHighlight(Canvas canvas, int index, int highlightColor) {
		int col = getColumn(index);
		int row = getRow(index);
		surface.circlePaint.setColor(highlightColor);
		// col*columnWidth - columnWidth/2 is the centre of the cell, so this is that centre moved
		// left by one strokeWidth.
		float xStart = col * surface.columnWidth + surface.strokeWidth
				- surface.columnWidth / 2 - surface.strokeWidth * 2;
		float yStart = surface.gridTop + surface.weekHeaderHeight;

		// 日期选择
		canvas.drawCircle(xStart + 2, yStart + row * (surface.rowHeight)
				+ surface.strokeWidth * 6 - (surface.rowHeight) / 2 + 2, dpToPx(getContext(), 13), surface.accentPaint);
	}

	/**
	 * 当前日子的背景绘制
	 * 
	 * @param canvas
	 * @param index
	 * @param highlightColor
	 */
	private void drawCellBackground(Canvas canvas, int index, int highlightColor) {
		int col = getColumn(index);
		int row = getRow(index);
		surface.circlePaint.setColor(highlightColor);
		float xStart = col * surface.columnWidth + surface.strokeWidth
				- surface.columnWidth / 2 - surface.strokeWidth * 2;
		float yStart = surface.gridTop + surface.weekHeaderHeight;

		canvas.drawCircle(xStart + 2, yStart + row * (surface.rowHeight)
				+ surface.strokeWidth * 6 - (surface.rowHeight) / 2 + 2, dpToPx(getContext(), 13), surface.lightPaint);
	}

	/**
	 * 标记点的绘制
	 * 
	 * @param canvas
	 * @param index
	 * @param markColor
	 */
	public void drawDot(Canvas canvas, int index, int markColor) {

		int col = getColumn(index);
		int row = getRow(index);
		surface.circlePaint.setColor(markColor);
		float xStart = col * surface.columnWidth + surface.strokeWidth
				- surface.columnWidth / 2 - surface.strokeWidth * 2;
		float yStart = surface.gridTop + surface.weekHeaderHeight;

		// 标点
		canvas.drawCircle(xStart + 1, yStart + row * (surface.rowHeight)
				+ surface.strokeWidth * 6 - 1, dpToPx(getContext(), 3), surface.accentPaint);
	}

	private void drawRange(Canvas canvas) {
		// 选择的日期区间不在当前显示的格子范围内时不绘制
		if (endDate.before(gridStartDate) || startDate.after(gridEndDate))
			return;

		int[] range = new int[] { -1, -1 };
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -1);
		// Cells are searched month by month, with the calendar set to the month each group belongs
		// to, and the search stops once the end cell has been found. A start not found in the grid
		// becomes cell 0 and an end not found becomes cell 41, so a range that crosses the grid's
		// edge is clipped to it.
		findRangeIndices(0, monthStartOffset, calendar, range);

		if (range[1] == -1) {
			calendar.setTime(currentDate);
			findRangeIndices(monthStartOffset, monthEndIndex, calendar, range);
		}

		if (range[1] == -1) {
			calendar.setTime(currentDate);
			calendar.add(Calendar.MONTH, 1);
			findRangeIndices(monthEndIndex, cellCount, calendar, range);
		}

		if (range[0] == -1)
			range[0] = 0;
		if (range[1] == -1)
			range[1] = cellCount - 1;

		for (int i = range[0]; i <= range[1]; ++i) {
			drawCellHighlight(canvas, i, surface.accentColor);
		}
	}

	private void findRangeIndices(int cellStart, int cellEnd, Calendar calendar,
			int[] startAndEndIndex) {
		for (int i = cellStart; i < cellEnd; ++i) {
			// Only the day field changes, so a cell matches only when the selected date has the
			// same time of day as currentDate; dates built by selectCellAt and the month switches
			// meet this.
			calendar.set(Calendar.DATE, dayNumbers[i]);
			Date date = calendar.getTime();
			if (date.compareTo(startDate) == 0) {
				startAndEndIndex[0] = i;
			}
			if (date.compareTo(endDate) == 0) {
				startAndEndIndex[1] = i;
				return;
			}
		}
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * 通过单元格index 确定该天是上个月的那天
	 * 
	 * @param index
	 * @return 是上个月的日期返回true，否则返回false
	 */
	private boolean isPrevMonth(int index) {
		return index < monthStartOffset;
	}

	// 是下个月的那天
	private boolean isNextMonth(int index) {
		return index >= monthEndIndex;
	}

	// 列号
	private int getColumn(int index) {
		return (index % 7) + 1;
	}

	// 行号
	private int getRow(int index) {
		return (index / 7) + 1;
	}

	public String getMonthTitle() {
		calendar.setTime(currentDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		return year + "-" + month;
	}

	/**
	 * 切换到上个月
	 * 
	 * @return 年-月 字样，如 2017-4
	 */
	public String prevMonth() {
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -1);
		currentDate = calendar.getTime();
		// Switching months drops the selection to a single day. Calendar.add clamps the day, so
		// going back a month from March 31 gives the last day of February.
		startDate = endDate = currentDate;
		invalidate();
		return getMonthTitle();
	}

	/**
	 * 切换到下个月
	 */
	public String nextMonth() {
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		currentDate = calendar.getTime();
		startDate = endDate = currentDate;
		invalidate();
		return getMonthTitle();
	}

	public int getDaysInMonth() {
		// Replaces the shared calendar with a fresh instance, which the drawing and touch code
		// then use.
		calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		return calendar.getActualMaximum(Calendar.DATE);
	}
	
	/**
	 * 设置日历的时间并重绘
	 * @param date 时间
	 */
	public void setDate(Date date) {
		// The selected range is left unchanged, unlike prevMonth and nextMonth.
		currentDate = date;
		calendar.setTime(date);
		invalidate();
	}

	/**
	 * 让日历重新计算时间
	 */
	public void syncCalendar() {
		// Calling getTime forces the calendar to recompute its fields; the result is discarded.
		calendar.getTime();
	}

	public boolean getRangeMode() {
		return this.rangeMode;
	}

	public void setRangeMode(boolean value) {
		rangeMode = value;
	}

	/**
	 * 上次点击的日期
	 * 
	 * @param x
	 *            主要用于横坐标  可以确定列
	 * @param y
	 *            主要用于确定行 还须减去下面的行高才可以确定实际哪行
	 */
	private void selectCellAt(float x, float y) {

		clickedDate = null;
		if (y > (surface.gridTop + surface.weekHeaderHeight)) {
			// Column and row are 1-based, found by dividing the offsets by the cell size, and
			// index = column + (row-1)*7 - 1. Example: x at 2.5 column widths gives column 3, and
			// y within the second row gives 3 + 7 - 1 = 9.
			selectedIndex = ((int) (1 + Math
					.floor((x) / (surface.columnWidth))))
					+ ((int) (1 + Math
							.floor((y - (surface.gridTop + surface.weekHeaderHeight))
									/ Float.valueOf(surface.rowHeight))) - 1) * 7
					- 1;
			calendar.setTime(currentDate);
			// Cells outside the displayed month need the calendar moved to the neighbouring month
			// before their day number is applied.
			if (isPrevMonth(selectedIndex)) {
				calendar.add(Calendar.MONTH, -1);
			} else if (isNextMonth(selectedIndex)) {
				calendar.add(Calendar.MONTH, 1);
			}

			calendar.set(Calendar.DATE, dayNumbers[selectedIndex]);
			clickedDate = calendar.getTime();
		}
		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			selectCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			// clickedDate is cleared on DOWN, so an UP after touching the week header selects
			// nothing.
			if (clickedDate != null) {
				if (rangeMode) {
					if (!rangeStarted) {
						// The first tap extends from the current startDate: an earlier tap becomes
						// the new start and the old start becomes the end, otherwise the tap
						// becomes the end. The listener is called directly, so it must be set
						// before any tap.
						if (clickedDate.before(startDate)) {
							endDate = startDate;
							startDate = clickedDate;
						} else
							endDate = clickedDate;
						rangeStarted = true;
						listener.onRangeSelected(startDate, endDate, clickedDate);
					} else {
						endDate = startDate = clickedDate;
						rangeStarted = false;
					}
				} else {
					endDate = startDate = clickedDate;
					// A single tap also becomes currentDate, so tapping a dim neighbouring-month
					// cell moves the view to that month on the next draw.
					currentDate = startDate = endDate;
					listener.onRangeSelected(startDate, endDate, clickedDate);
				}
				invalidate();
			}
			return true;
		}
		return true;
	}

	private class Surface {
		public float density; // 屏幕密度
		public int width; // 控件占整个屏幕宽度
		public int height; // 控件的高度
		public Paint outlinePaint; // 边框填充
		public Paint circlePaint;
		public Paint accentPaint; // 标记点和选中日期
		public Paint lightPaint; // 当日背景
		public Paint borderPaint; // 边框线
		public Paint subTextPaint;
		public float weekHeaderHeight; // 周头部的高度
		public Paint weekTextPaint; // 头部周文字的画笔
		public Paint dayTextPaint; // 天数文字的画笔
		public float columnWidth; // 每个单元格的宽度
		public float rowHeight; // 单元格的高度
		public float gridTop; // 单元格的top
		public float strokeWidth;
		// 深色背景
		public int backgroundColor = Color.parseColor("#3c3733");
		// 白色文字
		private int textColor = Color.parseColor("#ffffffff");
		// 边框颜色
		private int outlineColor = Color.parseColor("#666666");
		private int dimTextColor = Color.parseColor("#808080");
		public int todayTextColor = Color.parseColor("#666666");
		public int highlightColor = Color.parseColor("#CCFFFF");
		public int circleColor = Color.parseColor("#fbc400");
		public int accentColor = Color.parseColor("#fbc400");
		public int lightGrayColor = Color.parseColor("#f5f5f5");
		// 周的日期
		public String[] weekNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

		public void layout() {
			// The view height is split into sevenths. Example: height 800 gives about 114.3, a
			// header of 1.3 × 114.3 × 0.7 ≈ 104, and six rows of (800 - 104)/6 ≈ 116.
			float calendar = height / 7.0f;
			gridTop = 0;
			weekHeaderHeight = (float) ((calendar + calendar * 0.3f) * 0.7);// 0.7 星期高度
			float remainHeight = height - gridTop - (weekHeaderHeight); // 日期区域高度
			rowHeight = remainHeight / 6;// 6 行
			columnWidth = width / 7.0f;// 7 列

			borderPaint = new Paint();
			borderPaint.setColor(dimTextColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			// Half a pixel per density unit, but never under 1px; at density 3 the stroke is
			// 1.5px, which also shifts the circle centres.
			strokeWidth = (float) (0.5 * density);
			if (strokeWidth < 1)
				strokeWidth = 1;
			borderPaint.setStrokeWidth(strokeWidth);

			accentPaint = new Paint();
			accentPaint.setColor(accentColor);
			accentPaint.setAntiAlias(true);

			lightPaint = new Paint();
			lightPaint.setColor(lightGrayColor);
			lightPaint.setAntiAlias(true);

			subTextPaint = new Paint();
			subTextPaint.setColor(textColor);
			subTextPaint.setAntiAlias(true);
			float textSize = rowHeight * 0.3f;
			Log.d(logTag, "text size:" + textSize);
			subTextPaint.setTextSize(textSize);
			subTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

			weekTextPaint = new Paint();
			weekTextPaint.setColor(textColor);
			weekTextPaint.setAntiAlias(true);
			textSize = weekHeaderHeight * 0.4f;// 0.4 文字高度和行高的比
			weekTextPaint.setTextSize(textSize);
			weekTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

			dayTextPaint = new Paint();
			dayTextPaint.setColor(textColor);
			dayTextPaint.setAntiAlias(true);
			textSize = rowHeight * 0.4f; // 0.4文字高度和行高的比
			dayTextPaint.setTextSize(textSize);
			dayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

			outlinePaint = new Paint();
			outlinePaint.setAntiAlias(true);
			outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			outlinePaint.setColor(outlineColor);

			circlePaint = new Paint();
			circlePaint.setAntiAlias(true);
			circlePaint.setStyle(Paint.Style.FILL);
			circlePaint.setColor(circleColor);
		}
	}

	private OnItemClickListener listener;

	/*
	 * 日历控件点击日期监听器
	 */
	public interface OnItemClickListener {
		public void onRangeSelected(Date startDate, Date endDate,
				Date clickDay);
	}

	/** 设置日历控件点击日期监听器 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
}
