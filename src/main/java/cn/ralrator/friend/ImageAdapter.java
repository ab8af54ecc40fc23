/*
 * Supplies list cells that show either photos or a single video area, each inflated from
 * friend_images and wrapped in a ButterKnife-injected Holder. When a Friend is set, the adapter
 * reports one item and shows only the video layout. Otherwise there is one cell per element of
 * photoList, and photos are handed to a FinalBitmap loader with the app's default bitmap for both
 * placeholder slots. A lone photo keeps its width and gets a fixed height of 166 dp, while several
 * photos each become 83 dp squares loaded from their thumbnail URLs. Neither setter calls
 * notifyDataSetChanged, so refreshing the list is up to the caller.
 */
package cn.ralrator.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.bean.Friend;
import com.belrotix.teacher.app.bean.Photos;
import com.belrotix.teacher.app.util.StringUtils;
import com.yixia.camera.demo.ui.record.views.CircleProgressView;
import com.yixia.camera.demo.ui.record.views.ProgressView;
import com.yixia.camera.demo.ui.widget.SurfaceVideoView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ImageAdapter extends BaseAdapter{
  private Context context;
  /**
   * Raw list; getView casts each element to Photos.
   */
  private List photoList;
  private FinalBitmap bitmapLoader;
  /**
   * When non-null, it switches every method to single-video mode, whatever photoList holds.
   */
  private Friend friend;
  public ImageAdapter(Context context, List photoList,boolean b) {
    this.context = context;
    this.photoList = photoList;
    bitmapLoader = FinalBitmap.create(context);
    bitmapLoader.a(AppContext.getInstance().defaultBitmap);
  }
  public void setFriend(Friend friend){
    this.friend = friend;
  }
  public void setPhotoList(List<String> photoList){
    this.photoList = photoList;
  }
  @Override
  public int getCount() {
    // Friend mode always yields exactly one cell, even with an empty or null photo list.
    if(friend!=null){
      return 1;
    }
    return photoList == null ? 0 : photoList.size();
  }

  @Override
  public Object getItem(int position) {
    // In friend mode there is no backing item, so callers get null for any position.
    if(friend!=null){
      return null;
    }
    return photoList == null ? null : photoList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder;
    // A recycled view without a tag cannot supply a Holder, so it is inflated afresh, as if none
    // was given.
    if (convertView == null||convertView.getTag()==null) {
      convertView = LayoutInflater.from(context).inflate( R.layout.friend_images, null);
      holder = new Holder(convertView,parent.getContext());
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }

    // In this branch only visibility changes; no data is bound to the video widgets here.
    if(friend!=null){
      holder.imageView.setVisibility(View.GONE);
      holder.video_layout.setVisibility(View.VISIBLE);
    }else{
      holder.imageView.setVisibility(View.VISIBLE);
      holder.video_layout.setVisibility(View.GONE);

      // An element that is not a Photos fails here with a ClassCastException.
      Photos photo = (Photos) photoList.get(position);
      ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
      // The position exists, so a size below 2 means exactly one photo.
      if(photoList.size()<2){
        // a single photo is shown larger, with a fixed height
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = StringUtils.dpToPx(context, 166.0F);
        holder.imageView.setLayoutParams(params);
        bitmapLoader.c(params.height);
        bitmapLoader.a(holder.imageView,photo.url,AppContext.getInstance().defaultBitmap,AppContext.getInstance().defaultBitmap);
      }else{
        // Each of several photos becomes a square cell, and the same 83 dp size is passed to the
        // loader as the target dimensions for the thumbnail.
        params.width = StringUtils.dpToPx(context, 83.0F);
        params.height = StringUtils.dpToPx(context, 83.0F);
        holder.imageView.setLayoutParams(params);
        bitmapLoader.a(holder.imageView, photo.thumbUrl, StringUtils.dpToPx(context, 83.0F), StringUtils.dpToPx(context, 83.0F), AppContext.getInstance().defaultBitmap, AppContext.getInstance().defaultBitmap);
      }
    }

    return convertView;
  }

  /**
   * Built once per inflated cell and reused through the view tag, so its fields keep pointing at
   * that cell's views.
   */
  class Holder{
    @InjectView(R.id.image)
    ImageView imageView;
    //video
    @InjectView(R.id.videoview)
    SurfaceVideoView videoview;
    @InjectView(R.id.play_status)
    ImageView play_status;       //播放/暂停
    @InjectView(R.id.video_layout)
    RelativeLayout video_layout;
    @InjectView(R.id.video_control_layout)
    RelativeLayout video_control_layout;
    @InjectView(R.id.circle_progress_layout)
    RelativeLayout circle_progress_layout;
    @InjectView(R.id.play_video_small_btn)
    ImageView play_video_small_btn;  //缩小
    @InjectView(R.id.zoom_video_btn)
    ImageView zoom_video_btn;        //放大
    @InjectView(R.id.play_video_time_tv)
    TextView play_video_time_tv;   //时间 05:50
    @InjectView(R.id.play_video_total_time_tv)
    TextView play_video_total_time_tv;  //时间 05:50
    @InjectView(R.id.play_progress)
    ProgressView play_progress;  //播放进度
    @InjectView(R.id.circle_progress)
    CircleProgressView circle_progress;  //视频环形进度条

    Holder(View view,Context c){
      // Fills every @InjectView field from the inflated view; the Context argument is not used.
      ButterKnife.inject(this,view);
    }
  }

}
