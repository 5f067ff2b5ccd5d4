// Stand-in for PhotoViewer (com.wanglu.photoviewerlibrary.PhotoViewer, a Kotlin object used from
// Java through INSTANCE): shows one picture full screen over the activity. The caller's
// ShowImageViewInterface loads the url into the viewer's ImageView; a tap or the back key closes it.
package com.wanglu.photoviewerlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class PhotoViewer {
    public static final PhotoViewer INSTANCE = new PhotoViewer();

    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }

    private String url;
    private ShowImageViewInterface showInterface;

    private PhotoViewer() {
    }

    /**
     * The single picture to show and the view that was tapped.
     */
    public PhotoViewer setClickSingleImg(String url, View clickView) {
        // clickView is ignored, so the picture appears without the zoom from the tapped view that
        // PhotoViewer animates.
        this.url = url;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showInterface) {
        this.showInterface = showInterface;
        return this;
    }

    public void start(Activity activity) {
        if (activity == null || activity.isFinishing() || url == null) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setClickable(true);
        overlay.setFocusableInTouchMode(true);

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlay.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(overlay);
            }
        };
        overlay.setOnClickListener(close);
        imageView.setOnClickListener(close);
        overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    content.removeView(overlay);
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
        if (showInterface != null) {
            showInterface.show(imageView, url);
        }
    }
}
