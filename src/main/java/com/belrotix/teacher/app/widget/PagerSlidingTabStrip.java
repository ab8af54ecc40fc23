/*
 * Keeps a row of equally wide tab views in step with a ViewPager. A page-change listener,
 * registered in setViewPager, writes the current position and scroll fraction into shared fields,
 * scrolls the row so the moving tab stays centred, and marks the selected tab. onDraw reads those
 * same fields to draw a grey line across the row and a coloured indicator that slides from the tab
 * of the page to the next one. Tabs must be added in page order, because a tab's index in the
 * container is the page it opens.
 */
package com.belrotix.teacher.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The tab row above a ViewPager. The pager's adapter adds one tab view per page (addTab); a tap
 * on a tab shows its page, and a line under the tabs follows the pager as it moves. The tab of
 * the shown page is selected (setSelected), so its text can change colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The only child of the scroll view; its children, in order, are the tabs.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * The index of the tab the indicator starts from; it is written by onPageScrolled and
     * selectTab and read by onDraw.
     */
    private int currentPosition = 0;
    /**
     * The fraction, from 0 to 1, by which the indicator has moved from currentPosition's tab
     * toward the next one.
     */
    private float currentPositionOffset = 0f;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int underlineHeight;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // These writes are what onDraw uses, so invalidate must follow them.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the row snaps so the current tab is centred with no fraction
            // left over from the last onPageScrolled.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToTab(pager.getCurrentItem(), 0f);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this line, neither the indicator nor the
        // underline would be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        // For example, at density 3 the indicator is 6px and the underline 3px; at density 0.75
        // the indicator truncates to 1px and the underline is held at 1px.
        underlineHeight = Math.max(1, indicatorHeight / 2);
        indicatorPaint.setColor(0xFFFBC400);
        underlinePaint.setColor(0xFFE5E5E5);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes no longer move this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // The pager must not be null here.
        pager.addOnPageChangeListener(pageListener);
        selectTab(pager.getCurrentItem());
    }

    /** Adds a tab after the others; it shows the page of the same index. */
    public void addTab(View tab) {
        final int position = tabsContainer.getChildCount();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than taken from position, so after
                // removeTab the remaining tabs still open the page matching their new place.
                int index = tabsContainer.indexOfChild(v);
                if (pager != null && index >= 0) {
                    pager.setCurrentItem(index);
                }
            }
        });
        tabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        // Re-applies the selection so the new tab gets the right selected state. Without a pager,
        // the last selected position is kept.
        selectTab(pager != null ? pager.getCurrentItem() : currentPosition);
    }

    /** Removes count tabs starting at index. */
    public void removeTab(int index, int count) {
        if (index < 0 || index >= tabsContainer.getChildCount()) {
            return;
        }
        // The count is cut to the tabs that remain. For example, with 5 tabs, index 3 and count
        // 10, two tabs are removed.
        int n = Math.min(count, tabsContainer.getChildCount() - index);
        tabsContainer.removeViews(index, n);
        // Without a pager, the selection falls back to the first tab.
        selectTab(pager != null ? pager.getCurrentItem() : 0);
    }

    public void removeAllTabs() {
        tabsContainer.removeAllViews();
        // Reset so the indicator starts from the first tab when tabs are added again.
        currentPosition = 0;
        currentPositionOffset = 0f;
        invalidate();
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    private void scrollToTab(int position, float offset) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // For example, a tab at left 200 and width 100 with offset 0.5 gives x = 250. For a strip
        // 400 wide, subtracting (400 - 100) / 2 = 150 gives 100, which centres the half-moved tab.
        // Negative values are clamped to 0.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        x -= (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // The underline spans the whole tab row, not just the visible width of the strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);
        int count = tabsContainer.getChildCount();
        // Guards against a position left beyond the end, for example after removeTab.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // A linear blend toward the next tab. With tab 0 at 0..100, tab 1 at 100..200 and
            // offset 0.25, the indicator covers 25..125.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
