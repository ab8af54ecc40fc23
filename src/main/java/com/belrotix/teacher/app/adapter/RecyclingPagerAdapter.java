package com.belrotix.teacher.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter that hands pages removed in destroyItem back to getItemView as convertView, in the
 * way a ListView adapter works.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int NO_VIEW_TYPE = -1;

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount runs from this constructor, before a subclass's own fields are set. An
        // override must return a constant of at least 1.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Scrap piles are reclaimed and pruned before ViewPager is told to query its items again.
        recycleBin.reclaimScrapViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        final View view;
        // NO_VIEW_TYPE pages never get a convertView, and destroyItem never stores them, so they
        // are never reused.
        if (viewType != NO_VIEW_TYPE) {
            View scrapView = recycleBin.getScrapView(position, viewType);
            view = getItemView(position, scrapView, container);
        } else {
            view = getItemView(position, null, container);
        }

        // The page has to be added to the container here, because PagerAdapter leaves that to
        // instantiateItem.
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is computed again from the position at destroy time. If the data changed, it
        // can differ from the type the page was created with.
        int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * @return The number of types of Views that will be returned by this adapter.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type of View that will be created by {@link #getItemView(int, android.view.View, android.view.ViewGroup)}
     * for the specified item.
     * @param position The position of the item within the adapter's data set whose view type we want.
     * @return An integer representing the type of View. Two views should share the same type if one
     *         can be converted to the other in {@link #getItemView(int, android.view.View, android.view.ViewGroup)}.
     *         Note: Integers must be in the range 0 to {@link #getViewTypeCount()} - 1.
     *         {@link #NO_VIEW_TYPE} can also be returned.
     * @see #NO_VIEW_TYPE
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Get a View that displays the page at position.
     * @param position The position of the page that will be returned
     * @param convertView The recycled view to populate.
     *                    Note: You should check that this view is non-null and of an appropriate type before
     *                    using. If it is not possible to convert this view to display the correct
     *                    data, this method can create a new view.
     * @param container  The ViewGroup container
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getItemView(int position, View convertView, ViewGroup container);
}
