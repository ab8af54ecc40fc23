// Stand-in for the Yixia demo's surface video view: the framework VideoView under the demo's name.
package com.yixia.camera.demo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SurfaceVideoView extends VideoView {

    public SurfaceVideoView(Context context) {
        super(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
