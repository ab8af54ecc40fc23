/*
 * Shows a full-screen, swipeable preview of either remote image URLs or in-memory bitmaps owned by
 * a calling screen, with a page counter and, for bitmaps, a delete action. The static start
 * methods finish any preview already open and put the data in static fields: the URL cache, or the
 * caller's bitmap list and the caller itself. They then launch the activity, and initView reads
 * the intent's type extra to build the pager adapter. Deleting a bitmap edits the caller's own
 * lists, so both screens share the same list objects. A generation counter ties each instance to
 * the launch that created it, so tearing down an older preview leaves a newer caller reference
 * alone.
 */
package com.belrotix.teacher.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.RecyclingPagerAdapter;
import com.belrotix.teacher.app.base.ImageViewPreviewBaseActivity;
import com.belrotix.teacher.app.ui.dialog.CommonDialog;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.HackyViewPager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/***
 * 图片预览界面
 */
public class ImagePreviewActivity extends ImageViewPreviewBaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys; the type extra decides which adapter constructor initView uses, and the
     * images extra is set only by the URL launch.
     */
    private static final String EXTRA_TYPE_KEY = "bundle_key_type";
    public static final String EXTRA_IMAGES_KEY = "bundle_key_images";
    public static final String EXTRA_BITMAP_KEY = "bundle_key_bitmap";
    private static final String EXTRA_INDEX_KEY = "bundle_key_index";

    private static final String TYPE_URL = "url";
    private static final String TYPE_BITMAP = "bitmap";
    private HackyViewPager viewPager;
    private String[] imageUrls;
    /**
     * Static so startWithBitmaps can hand over the caller's list before the activity exists; it
     * holds the caller's list object itself, so removals made through the caller are seen here.
     */
    private static ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
    private int currentIndex = 0;
    private CustomerBrandTextView titleView;
    private Context context;
    private RelativeLayout backLayout;
    private RelativeLayout rightLayout;
    private String sourceType = TYPE_URL;
    /**
     * The screen whose lists the delete dialog edits; cleared in onDestroy only when this instance
     * belongs to the latest bitmap launch.
     */
    private static Activity sourceActivity;
    /**
     * Incremented on every bitmap launch; boundGeneration keeps the value seen when this instance
     * was created, so onDestroy can tell whether a newer launch has happened since.
     */
    private static int sourceGeneration = 0;
    private int boundGeneration;
    private KJBitmap kjBitmap;
    private SamplePagerAdapter pagerAdapter;
    private Drawable placeholderDrawable;
    /**
     * Keyed by URL; values are soft references the garbage collector may clear, which is why
     * getItemView checks get() for null before using an entry.
     */
    public static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();// 图片缓存对象

    /**
     * 启动方法
     * @param context
     * @param position：要开始展示的位置
     * @param imageUrls：图片地址数组
     * @param hashCache：图片缓存，为空时沿用当前缓存
     */
    public static void startWithUrls(Context context, int position, String[] imageUrls, HashMap<String, SoftReference<Bitmap>> hashCache) {
        // Finishing an open preview first keeps a single instance reading the static fields this
        // method is about to overwrite.
        Activity activity = AppManager.findActivity(ImagePreviewActivity.class);
        if (activity != null && !activity.isFinishing()) activity.finish();
        // A null argument keeps the existing cache, so bitmaps loaded by earlier previews can
        // still be reused.
        if (hashCache != null) imageCache = hashCache;
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_IMAGES_KEY, imageUrls);
        intent.putExtra(EXTRA_INDEX_KEY, position);
        intent.putExtra(EXTRA_TYPE_KEY, TYPE_URL);
        context.startActivity(intent);
    }

    /**
     * 启动方法，数据类型为Bitmap
     * @param contextSources
     * @param position
     * @param activity：发起预览的Activity
     */
    public static void startWithBitmaps(Context contextSources, int position, Activity activity) {
        Activity openPreview = AppManager.findActivity(ImagePreviewActivity.class);
        if (openPreview != null && !openPreview.isFinishing())
            openPreview.finish();
        // The list is chosen by caller type, and pickTarget 0 selects the cover list; any other
        // caller type leaves bitmapList as the previous launch set it.
        if (activity instanceof PublishTweetsActivity) {
            bitmapList = ((PublishTweetsActivity) activity).bitmaps;
        } else if(activity instanceof AddClassLessonTwoActivity) {
            if(((AddClassLessonTwoActivity)activity).pickTarget == 0) {
                bitmapList = ((AddClassLessonTwoActivity)activity).coverBitmaps;
            } else {
                bitmapList = ((AddClassLessonTwoActivity)activity).bitmaps;
            }
        }
        sourceActivity = activity;
        // Bumped before the start call so the new instance captures the new value in initView.
        sourceGeneration++;
        Intent intent = new Intent(contextSources, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_INDEX_KEY, position);
        intent.putExtra(EXTRA_TYPE_KEY, TYPE_BITMAP);
        contextSources.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    @Override
    protected boolean hideActionBar() {
        // The annotations silence lint for getActionBar, which needs API 11.
        getActionBar().hide();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        context = this;
        // Snapshot of the launch generation, compared again in onDestroy.
        boundGeneration = sourceGeneration;

        kjBitmap = new KJBitmap();
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        placeholderDrawable = new BitmapDrawable(AppContext.getInstance().defaultBitmap);
        System.gc();
        imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGES_KEY);
        sourceType = getIntent().getStringExtra(EXTRA_TYPE_KEY);
        int index = getIntent().getIntExtra(EXTRA_INDEX_KEY, 0);

        // Both start methods always put the type extra, so sourceType is set when the activity is
        // launched through them.
        if (sourceType.equals(TYPE_BITMAP)) {
            pagerAdapter = new SamplePagerAdapter(bitmapList);
        } else {
            pagerAdapter = new SamplePagerAdapter(imageUrls);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(index);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        titleView = (CustomerBrandTextView) findViewById(R.id.title_tv);
        backLayout.setOnClickListener(this);
        // The delete button is only shown in bitmap mode, and onClick checks the mode again before
        // opening the dialog.
        if (sourceType.equals(TYPE_BITMAP)) {
            rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(this);
        }
        // Called directly so currentIndex and the title reflect the starting page.
        onPageSelected(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.right_layout:
                if (sourceType.equals(TYPE_BITMAP)) {
                    showDeleteDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The positive button runs Mylistener, which deletes the page at currentIndex; the negative
     * button has no listener.
     */
    private void showDeleteDialog() {
        CommonDialog dialog = DialogHelper.createCommonDialog(context);
        dialog.setTitle(null);
        dialog.setMessage("要删除这张图片吗？");
        dialog.setButtonColors(Color.parseColor("#303030"), Color.parseColor("#f04c2c"));
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("删除", new Mylistener());
        dialog.show();
    }

    /**
     * Removes the item at currentIndex from the caller's bitmap and path lists together, which
     * keeps the two lists index-aligned, then rebinds the pager to the shortened list.
     */
    class Mylistener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Tweet caller: a null last bitmap is the "add" slot, and it is re-added while fewer
            // than 9 items remain. Example: 9 photos with no slot, delete one → 8 items ending in
            // a bitmap → null and "" appended. With [b1,b2,b3,null], deleting index 1 gives
            // [b1,b3,null], so nothing is appended.
            if (ImagePreviewActivity.sourceActivity instanceof PublishTweetsActivity) {
                ((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).bitmaps
                        .remove(currentIndex);
                ((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).photoPaths
                        .remove(currentIndex);
                // 未达到上限且末尾不是“添加”占位项时，补回占位项
                if (((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).bitmaps.size() < 9
                        && ((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).bitmaps
                                .get(((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).bitmaps
                                        .size() - 1) != null) {
                    ((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).bitmaps
                            .add(null);
                    ((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).photoPaths
                            .add("");
                }
                // Setting the adapter again rebuilds every page; onPageSelected then refreshes the
                // title and closes the preview if only the slot is left.
                bitmapList = ((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).bitmaps;
                pagerAdapter.setBitmaps(bitmapList);
                ((PublishTweetsActivity) ImagePreviewActivity.sourceActivity).adapter
                        .notifyDataSetChanged();
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentIndex);
                onPageSelected(currentIndex);
                dialog.dismiss();
            } else if(ImagePreviewActivity.sourceActivity instanceof AddClassLessonTwoActivity) {
                // Cover mode: after removing the item, both cover lists are cleared entirely, so
                // the empty check below always finishes the preview.
                if(((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).pickTarget == 0) {
                    ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).coverBitmaps.remove(currentIndex);
                    ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).coverPaths.remove(currentIndex);
                    ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).coverBitmaps.clear();
                    ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).coverPaths.clear();
                    bitmapList = ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).coverBitmaps;
                    if(bitmapList == null || (bitmapList != null && bitmapList.size() == 0)) {
                        dialog.dismiss();
                        ImagePreviewActivity.this.finish();
                        return ;
                    }
                } else {
                    ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).bitmaps.remove(currentIndex);
                    ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).paths.remove(currentIndex);
                    // 未达到上限且末尾不是“添加”占位项时，补回占位项
                    if (((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).bitmaps.size() < 10
                            && ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).bitmaps
                                    .get(((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).bitmaps
                                            .size() - 1) != null) {
                        ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).bitmaps
                                .add(null);
                        ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).paths
                                .add("");
                    }
                    // Non-cover lesson mode works like the tweet case, with the slot re-added
                    // below 10 items, before the list is re-read and the pager rebound.
                    bitmapList = ((AddClassLessonTwoActivity)ImagePreviewActivity.sourceActivity).bitmaps;
                    pagerAdapter.setBitmaps(bitmapList);
                    ((AddClassLessonTwoActivity) ImagePreviewActivity.sourceActivity).adapter
                            .notifyDataSetChanged();
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(currentIndex);
                    onPageSelected(currentIndex);
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onImageRefresh() {
    }

    @Override
    public void onImageReset() {
    }

    private String getFileName(String url) {
        int idx = url.lastIndexOf('/') + 1;
        String fileName = (idx == -1) ? (System.currentTimeMillis() + ".jpeg") : url.substring(idx);
        return fileName;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Records the page used by delete and writes the "n/total" title; in bitmap mode it finishes
     * the activity when too few items remain.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentIndex = position;
        if (sourceType.equals(TYPE_BITMAP)) {
            // Cover mode counts every item and closes on an empty list.
            if(sourceActivity instanceof AddClassLessonTwoActivity && ((AddClassLessonTwoActivity)sourceActivity).pickTarget == 0) {
                if (bitmapList != null && bitmapList.size() > 0) {
                    if (titleView != null)
                        titleView.setText((currentIndex + 1) + "/"
                                + bitmapList.size());
                } else {
                    finish();
                }
            } else {
                // In the other bitmap modes a list of one element or none closes the preview.
                if (bitmapList != null && bitmapList.size() > 1) {
                    if (titleView != null) {
                        // A non-null last item means there is no "add" slot, so every item counts;
                        // otherwise the slot is excluded, e.g. [b1,b2,null] on page 0 shows "1/2".
                        if (bitmapList.get(bitmapList.size() - 1) != null) {
                            titleView.setText((currentIndex + 1) + "/"
                                    + bitmapList.size());
                        } else {
                            // With [b1,null] the only real page is 0, so position 1 (the slot) is
                            // moved back to index 0 and the title shows "1/1"; this also changes
                            // the index a later delete uses.
                            if (bitmapList.size() == 2 && currentIndex == 1) {
                                currentIndex = 0;
                            }
                            titleView.setText((currentIndex + 1) + "/"
                                    + (bitmapList.size() - 1));
                        }
                    }
                } else {
                    finish();
                }
            }
        } else {
            // URL mode shows the counter over the array length and never closes itself here.
            if (imageUrls != null && imageUrls.length > 0) {
                if (titleView != null)
                    titleView.setText((currentIndex + 1) + "/"
                            + imageUrls.length);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only on a real finish, not a configuration change, and only if no newer bitmap
        // launch has happened. Example: preview A has generation 1, a new launch finishes A and
        // bumps the counter to 2, so A's onDestroy sees 1≠2 and keeps the caller for preview B.
        if (isFinishing() && !isChangingConfigurations() && boundGeneration == sourceGeneration) {
            sourceActivity = null;
        }
        placeholderDrawable = null;
        // Nulled after the call; getItemView creates a new KJBitmap if a page is bound later.
        if (kjBitmap != null) {
            kjBitmap.b();
            kjBitmap = null;
        }
        System.gc();
    }

    /**
     * One adapter serves both modes; the field for the unused mode keeps its empty default.
     */
    class SamplePagerAdapter extends RecyclingPagerAdapter {

        String[] urls = new String[] {};
        private ArrayList<Bitmap> bitmaps = new ArrayList<>();

        SamplePagerAdapter(ArrayList<Bitmap> bitmaps) {
            super();
            this.bitmaps = bitmaps;
        }

        public void setBitmaps(ArrayList<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
            notifyDataSetChanged();
        }

        SamplePagerAdapter(String[] urls) {
            super();
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // Bitmap mode hides a trailing null "add" slot: [b1,b2,null] gives 2 pages, and
            // [b1,b2] also gives 2. URL mode uses the array length.
            return sourceType.equals(TYPE_BITMAP) ? (bitmaps
                    .get(bitmaps.size() - 1) != null ? bitmaps.size()
                    : bitmaps.size() - 1) : urls.length;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getItemView(final int position, View convertView, ViewGroup container) {
            ViewHolder holder;
            View view;

            // Recycled views reuse the holder stored in the tag, so the view lookups run only when
            // a page is inflated.
            if (convertView == null) {
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.image_preview_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Re-set on every bind; tapping the photo closes the preview.
            holder.photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            // Bitmap pages never show the progress bar and display the list item directly.
            if (sourceType.equals(TYPE_BITMAP)) {
                holder.progressBar.setVisibility(View.GONE);
                holder.photoView.setImageBitmap(bitmaps.get(position));
            } else {
                final ViewHolder finalHolder = holder;
                final ProgressBar bar = holder.progressBar;
                // Recreated here because onDestroy nulls the field.
                if (kjBitmap == null)
                    kjBitmap = new KJBitmap();
                // URLs not yet in the cache, or whose bitmap has been collected, go to the
                // loader. Cached ones are drawn from the stored bitmap without showing the
                // progress bar.
                if (imageCache == null
                        || !imageCache.containsKey(urls[position])
                        || imageCache.get(urls[position]).get() == null) {
                    // The no-argument overload shows the progress bar and clears the image, the
                    // Bitmap overload hides the bar and caches the bitmap, and the Exception
                    // overload shows the default image.
                    kjBitmap.a(holder.photoView, urls[position], new BitmapCallBack() {

                        @Override
                        public void a() {
                            bar.setVisibility(View.VISIBLE);
                            finalHolder.photoView.setImageResource(-1);
                        }

                        @Override
                        public void a(Bitmap bitmap) {
                            bar.setVisibility(View.GONE);
                            // Caching under the page's URL lets a later bind of the same URL take
                            // the cached path below.
                            imageCache.put(urls[position], new SoftReference<Bitmap>(bitmap));
                        }

                        @Override
                        public void a(Exception e) {
                            bar.setVisibility(View.GONE);
                            finalHolder.photoView
                                    .setImageResource(R.drawable.ad_default_img);
                        }
                    });
                } else {
                    // Cached URL: the stored bitmap is shown directly and the progress bar stays
                    // hidden.
                    bar.setVisibility(View.GONE);
                    Bitmap bitmap = imageCache.get(urls[position]).get();
                    // Checked above; null only if collected in between.
                    if (bitmap != null)
                        holder.photoView.setImageBitmap(bitmap);
                }
            }

            return view;
        }
    }

    /**
     * Holds the photo view and progress bar found once per inflated page, stored in the view's tag
     * by getItemView.
     */
    static class ViewHolder {
        PhotoView photoView;
        ProgressBar progressBar;
        boolean dirty = false;

        ViewHolder(View view) {
            photoView = (PhotoView) view.findViewById(R.id.photoview);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

}
