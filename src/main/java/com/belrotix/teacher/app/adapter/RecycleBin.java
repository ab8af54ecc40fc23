package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps detached pager views for reuse, one pile per view type, each keyed by the position the
 * view last showed.
 */
public class RecycleBin {
    private int viewTypeCount;

    private SparseArray<View> defaultScrapViews;

    private SparseArray<View>[] scrapViewsByType;

    private View[] scrapViews = new View[0];
    private int[] scrapPositions = new int[0];

    /**
     * Creates one scrap pile per view type.
     *
     * @param viewTypeCount Total number of view types, as returned by the adapter
     */
    public void setViewTypeCount(int viewTypeCount) {
        // At least one pile is required. Pile 0 doubles as the default pile used when there is a
        // single type.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultScrapViews = scrapViews[0];
        scrapViewsByType = scrapViews;
    }

    protected boolean isValidPosition(int position) {
        return position >= 0;
    }

    /**
     * @return A view from the RecycleBin if one exists that is of the given view type, or null
     * otherwise.
     */
    View getScrapView(int position, int type) {
        // With a single type the type argument is ignored. With several, an out-of-range type
        // returns null, and the caller builds a new view.
        if (viewTypeCount == 1) {
            return retrieveScrapView(defaultScrapViews, position);
        } else if (type >= 0 && type < scrapViewsByType.length) {
            return retrieveScrapView(scrapViewsByType[type], position);
        }
        return null;
    }

    /**
     * Put a view into the ScrapViews list.
     *
     * @param scrap The view to add
     */
    @SuppressLint("NewApi")
    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            defaultScrapViews.put(position, scrap);
        } else {
            // viewType must lie in 0..viewTypeCount-1. It is not range-checked here, so any other
            // value throws ArrayIndexOutOfBoundsException.
            scrapViewsByType[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= 14) {
            // Clears any accessibility delegate the view carried on its previous page.
            // setAccessibilityDelegate needs API 14.
            scrap.setAccessibilityDelegate(null);
        }
    }

    @SuppressLint("NewApi")
    void reclaimScrapViews() {
        final View[] views = scrapViews;
        final int[] positions = scrapPositions;
        final boolean multipleScraps = viewTypeCount > 1;

        final SparseArray<View> scrapViews = defaultScrapViews;

        // Each slot is nulled and its position set to -1 as it is moved, so a view is reclaimed at
        // most once.
        for (int i = views.length - 1; i >= 0; i--) {
            final View victim = views[i];
            if (victim != null) {
                final int whichScrap = positions[i];
                // This will ensure that we don't put these views back for another request.
                views[i] = null;
                positions[i] = -1;

                if (isValidPosition(whichScrap)) {
                    SparseArray<View> scrap = multipleScraps ?
                            scrapViewsByType[whichScrap] : scrapViews;
                    scrap.put(i, victim);
                    if (Build.VERSION.SDK_INT >= 14) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        pruneScrapViews();
    }

    /**
     * Trims each pile to at most scrapViews.length entries, removing from the highest index down.
     * For example, 5 views with a limit of 3 removes the entries at indexes 4 and 3.
     */
    private void pruneScrapViews() {
        final int maxViews = scrapViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViewsByType = this.scrapViewsByType;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrapPile = scrapViewsByType[i];
            int size = scrapPile.size();
            final int extras = size - maxViews;
            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }

    /**
     * Returns the view stored at the given position if there is one,
     * or else the last view in the sparse array.
     *
     * @param scrap The SparseArray containing the scrap views available
     * @return first view with a position equal to position, or the last
     * view in the list
     */
    static View retrieveScrapView(SparseArray<View> scrap, int position) {
        int size = scrap.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrap.keyAt(i);
                View view = scrap.get(fromPosition);
                if (fromPosition == position) {
                    scrap.remove(fromPosition);
                    return view;
                }
            }
            // With no exact position match, the entry with the largest key is taken, since
            // SparseArray keeps keys in ascending order.
            int index = size - 1;
            View r = scrap.valueAt(index);
            scrap.remove(scrap.keyAt(index));
            return r;
        } else {
            return null;
        }
    }
}
