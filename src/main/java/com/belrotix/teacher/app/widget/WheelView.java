/*
 * Measures every item view of a WheelViewAdapter in one off-screen vertical LinearLayout, then
 * paints that column shifted so the current item's centre, plus scrollingOffset, lands on the
 * view's centre; shading and two lines mark the middle band. Drags go to doScroll, which turns
 * pixels into item changes plus a leftover offset. Flings and taps run a Scroller stepped by a
 * posted Runnable, and when it ends, justify animates the leftover offset to zero. The justifying
 * flag marks that settling pass, so an end-of-list stop only cuts a fling short. Data changes mark
 * the item views stale, and they are rebuilt at the next measure, layout or draw.
 */
package com.belrotix.teacher.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.belrotix.teacher.app.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel. The adapter's item views are stacked in one column; the current item
 * sits in the middle band and the neighbours above and below it. The user drags or flings the
 * column, or taps a neighbour to bring it to the middle; when the wheel comes to rest it settles
 * on the nearest item.
 * Every change of the current item, whether by the user or by setCurrentItem, is reported to the
 * changing listeners; the start and the end of a user scroll go to the scrolling listeners.
 */
public class WheelView extends View {

    /**
     * Used only to size the height when the height spec is not EXACTLY.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * The length of a settle or tap animation in milliseconds; each frame is posted FRAME_DELAY
     * milliseconds after the last.
     */
    private static final int SCROLL_DURATION = 300;
    private static final int FRAME_DELAY = 16;
    /**
     * The fallback step when there are no items or the items measure 0 tall.
     */
    private static final int DEF_ITEM_HEIGHT_DP = 40;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /** Height of one step of the wheel: the column height divided by the number of items. */
    private int itemHeight = 0;
    /** How far the column is moved from the rest position of the current item (down is +). */
    private int scrollingOffset = 0;

    private WheelViewAdapter viewAdapter;
    private LinearLayout itemsLayout;
    /**
     * Starts true, so the first measure builds the item views.
     */
    private boolean itemsInvalid = true;

    /**
     * Protected so a subclass can notify the listeners with itself under its own type.
     */
    protected final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    protected final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private Scroller scroller;
    /**
     * The Scroller reports positions counted from 0, while doScroll needs deltas; this holds the
     * last position already applied.
     */
    private int lastScrollerY;
    /**
     * True while an animation is settling onto an item (set by justify or a tap), so its end
     * finishes the scroll instead of settling again.
     */
    private boolean justifying;
    /**
     * True between the start and end notifications, so each scroll reports exactly one start and
     * one end.
     */
    private boolean scrollingPerformed;
    private VelocityTracker velocityTracker;
    /**
     * downY is the touch-down point used for the slop test; lastTouchY is the y already turned
     * into scroll.
     */
    private float downY;
    private float lastTouchY;
    private boolean dragging;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    /**
     * One reused Runnable, so removeCallbacks can cancel any pending frame.
     */
    private final Runnable scrollAnimation = new Runnable() {
        @Override
        public void run() {
            stepScroller();
        }
    };

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFDDDDDD);
        // The lines are about 1dp thick and never thinner than 1px.
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        // Both shades run from translucent white at the outer edge to transparent at the band.
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xCCFFFFFF, 0x00FFFFFF});
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xCCFFFFFF, 0x00FFFFFF});
    }

    // ---- public API ----

    public void setVisibleItems(int count) {
        // Not checked. A count of 0 makes a non-EXACTLY height equal to the padding alone.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregisters so the old adapter no longer invalidates this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Also runs for a null adapter, which clears the items at the next build.
        invalidateItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to the item at once. When the index differs from the current one, the
     * changing listeners are told, as after a scroll.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // For example, with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Any fling or settle in progress is cancelled and its partial offset dropped. If a user
        // scroll was under way, its end is reported before the change of item.
        stopScrolling();
        scrollingOffset = 0;
        finishScrolling();
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    // ---- listeners; a subclass that passes itself under its own type overrides these ----

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
        invalidate();
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        invalidate();
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
        invalidate();
    }

    // ---- items ----

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void invalidateItems() {
        itemsInvalid = true;
        int count = getItemsCount();
        // Keeps the current item inside a shrunken list; for example, item 7 with a new count of 5
        // becomes 4. With no items, the index is left as it is.
        if (count > 0 && currentItem > count - 1) {
            currentItem = count - 1;
        }
        // The old offset was measured against item heights that may no longer hold.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Builds one view per item, once per adapter or data change. */
    private void buildItemsIfNeeded() {
        if (!itemsInvalid) {
            return;
        }
        itemsInvalid = false;
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // convertView is always null, so each rebuild makes new views.
            View view = viewAdapter.getItemView(i, null, itemsLayout);
            if (view == null) {
                // Fallbacks ensure every index gets exactly one child, so a child's index always
                // equals its item index.
                view = viewAdapter.getEmptyView(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            // By default an item fills the column width and is as tall as its content.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            itemsLayout.addView(view);
        }
    }

    private void layoutItems(int width) {
        // An exact width with unlimited height makes the column as tall as all the items together.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        int count = itemsLayout.getChildCount();
        // The average height, by integer division; for example, 7 items totalling 283px give 40.
        // With unequal item heights, one step can differ from a single item's height.
        itemHeight = count == 0 ? 0 : itemsLayout.getMeasuredHeight() / count;
    }

    private int defaultItemHeight() {
        return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buildItemsIfNeeded();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST lets the items report a narrower natural width, which is used when the wheel
        // wraps its width.
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        itemsLayout.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int count = itemsLayout.getChildCount();
        int step = count == 0 ? 0 : itemsLayout.getMeasuredHeight() / count;
        // Covers an empty list or items that measure 0 tall.
        if (step <= 0) {
            step = defaultItemHeight();
        }

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // For example, a step of 40 with 5 visible items and no padding gives 200.
            height = step * visibleItems + getPaddingTop() + getPaddingBottom();
            height = Math.max(height, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        buildItemsIfNeeded();
        // The column is laid out at the full width; padding is not subtracted here.
        layoutItems(right - left);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buildItemsIfNeeded();
        // Lays out again if an item asked for layout or the width changed, so drawing never uses
        // stale positions.
        if (itemsLayout.isLayoutRequested() || itemsLayout.getWidth() != getWidth()) {
            layoutItems(getWidth());
        }
        int count = itemsLayout.getChildCount();
        int band = itemHeight > 0 ? itemHeight : defaultItemHeight();
        if (count > 0) {
            // min keeps the index inside the children even if currentItem is stale.
            View current = itemsLayout.getChildAt(Math.min(currentItem, count - 1));
            float centre = current.getTop() + current.getHeight() / 2f;
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            // For example, with a view height of 200 and the current item at top 120 and height
            // 40, the centre is 140. The translation is 100 - 140 + offset, which puts that centre
            // at 100 when the offset is 0; a positive offset moves the column down.
            canvas.translate(0, getHeight() / 2f - centre + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        // The band is centred on the view. For example, (200 - 40) / 2 = 80, so the shades cover
        // 0..80 and 120..200.
        int bandTop = (getHeight() - band) / 2;
        topShadow.setBounds(0, 0, getWidth(), bandTop);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, bandTop + band, getWidth(), getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, bandTop, getWidth(), bandTop, linePaint);
        canvas.drawLine(0, bandTop + band, getWidth(), bandTop + band, linePaint);
    }

    // ---- scrolling ----

    /**
     * Moves the column by delta pixels. Whole steps change the current item; the rest stays as
     * offset. The column cannot move past the first or the last item.
     *
     * @return true when the move was stopped at an end
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return true;
        }
        // For example, with itemHeight 40, current item 3 and offset 10, a delta of 75 gives 85,
        // then 2 steps, pos 1, and a leftover offset of 85 - 80 = 5. A downward delta moves to
        // earlier items.
        scrollingOffset += delta;
        // Java division truncates toward zero, so the leftover keeps the sign of the offset and
        // stays within one step.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        boolean stopped = false;
        // For example, at item 1 with offset 100 and itemHeight 40, pos would be -1; it is clamped
        // to 0, and the leftover offset of 60 is then zeroed below.
        if (pos < 0) {
            pos = 0;
            stopped = true;
        } else if (pos > count - 1) {
            pos = count - 1;
            stopped = true;
        }
        int offset = scrollingOffset - (currentItem - pos) * itemHeight;
        // At the first item no downward offset is kept, and at the last no upward one, so the
        // column cannot be pulled past the ends.
        if (pos == 0 && offset > 0) {
            offset = 0;
            stopped = true;
        } else if (pos == count - 1 && offset < 0) {
            offset = 0;
            stopped = true;
        }
        scrollingOffset = offset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            // One notification per call, from the old item to the new one, even when several items
            // were passed.
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
        return stopped;
    }

    private void startScrolling() {
        // The guard sends only one start notification for each scroll.
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    private void finishScrolling() {
        // The end is reported only after a start, but the view is redrawn either way.
        if (scrollingPerformed) {
            scrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    private void stopScrolling() {
        // Cancels the pending frame and the scroller without reporting an end; the caller decides
        // whether to call finishScrolling.
        removeCallbacks(scrollAnimation);
        scroller.forceFinished(true);
        justifying = false;
    }

    private void animateBy(int distance) {
        removeCallbacks(scrollAnimation);
        scroller.forceFinished(true);
        // Each animation starts from 0, so the first delta is measured from 0.
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        post(scrollAnimation);
    }

    private void fling(int velocityY) {
        removeCallbacks(scrollAnimation);
        scroller.forceFinished(true);
        lastScrollerY = 0;
        // The bounds are so wide that the Scroller never stops the fling; the list ends are
        // enforced through doScroll's stop result.
        scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        post(scrollAnimation);
    }

    private void stepScroller() {
        // Must be called first so that getCurrY returns this frame's position.
        boolean more = scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        int delta = y - lastScrollerY;
        lastScrollerY = y;
        boolean stopped = false;
        if (delta != 0) {
            stopped = doScroll(delta);
        }
        // An end stop cuts a fling short, but a settling animation keeps running to its end.
        if (stopped && !justifying) {
            scroller.forceFinished(true);
            more = false;
        }
        if (more && !scroller.isFinished()) {
            postDelayed(scrollAnimation, FRAME_DELAY);
        } else {
            scroller.forceFinished(true);
            onScrollerFinished();
        }
    }

    private void onScrollerFinished() {
        // After a fling or tap that leaves an offset, the wheel settles. After a settling pass, or
        // with no offset, the scroll is over and the end is reported.
        if (!justifying && scrollingOffset != 0) {
            justify();
        } else {
            justifying = false;
            finishScrolling();
        }
    }

    /** Settles the column on the nearest item. */
    private void justify() {
        int offset = scrollingOffset;
        if (offset == 0 || itemHeight <= 0) {
            justifying = false;
            finishScrolling();
            return;
        }
        int distance;
        // This rounds to the nearest item. With itemHeight 40, an offset of 25 gives a distance of
        // 15, which reaches one step, so the wheel moves to the earlier item; -25 gives -15; 12
        // gives -12, back to the current item.
        if (Math.abs(offset) > itemHeight / 2) {
            distance = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        } else {
            distance = -offset;
        }
        // Set before animating, so the end of this animation finishes the scroll instead of
        // settling again.
        justifying = true;
        animateBy(distance);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when disabled or empty, so the touches are still consumed.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event, including the down, feeds the tracker so the fling speed is measured over
        // the whole gesture.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch halts any fling or settle where it is; the next up or cancel settles it.
                stopScrolling();
                downY = event.getY();
                lastTouchY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Asks parent views not to take over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only past the touch slop. lastTouchY is reset so the slop
                // distance is not applied as a jump.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastTouchY = event.getY();
                    startScrolling();
                }
                if (dragging) {
                    // Only the whole-pixel part is applied, and lastTouchY moves by exactly that
                    // amount, so fractions carry over to the next move.
                    int delta = (int) (event.getY() - lastTouchY);
                    if (delta != 0) {
                        doScroll(delta);
                        lastTouchY += delta;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        justify();
                    }
                } else if (itemHeight > 0) {
                    // A tap on a neighbour brings it to the middle.
                    int items = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int target = Math.max(0, Math.min(currentItem + items, getItemsCount() - 1));
                    if (target != currentItem) {
                        startScrolling();
                        justifying = true;
                        // A negative distance moves the column up, toward later items; for
                        // example, 2 items ahead with no offset gives -80. Because justifying is
                        // set, the end of this animation sends the end notification.
                        animateBy(-(target - currentItem) * itemHeight - scrollingOffset);
                    } else {
                        // A tap on the current item, or one clamped to it at an end, only settles
                        // any leftover offset.
                        justify();
                    }
                    // Only taps count as clicks; drags do not.
                    performClick();
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag settles on the nearest item without a fling.
                    justify();
                }
                recycleTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // Cleared here so the next gesture starts with the slop test again.
        dragging = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending frames so the Runnable does not run after detach; no end notification is
        // sent.
        stopScrolling();
        super.onDetachedFromWindow();
    }
}
