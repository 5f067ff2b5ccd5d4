// Stand-in for PictureSelector (com.selector.picture.lib.PictureSelector), a second image picker.
// Like the Matisse stand-in it has no screen: the "user's choice" is what setPickResult(paths) put
// in; forResult answers the activity's onActivityResult with at most maxSelectNum of them (extra
// EXTRA_RESULT_MEDIA, an ArrayList of LocalMedia), or RESULT_CANCELED when nothing was set.
package com.selector.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selector.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    private static List<String> pickResult;

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this);
    }

    /**
     * The paths the next selector opening returns (consumed by it); null means the user cancels.
     */
    public static void setPickResult(List<String> paths) {
        pickResult = paths == null ? null : new ArrayList<>(paths);
    }

    void deliver(final int requestCode, int maxSelectNum) {
        final Activity target = activity.get();
        if (target == null) {
            return;
        }
        final List<String> chosen = pickResult;
        pickResult = null;
        final Intent data;
        final int resultCode;
        if (chosen == null) {
            data = null;
            resultCode = Activity.RESULT_CANCELED;
        } else {
            ArrayList<LocalMedia> media = new ArrayList<>();
            for (int i = 0; i < chosen.size() && i < maxSelectNum; i++) {
                LocalMedia item = new LocalMedia();
                item.setPath(chosen.get(i));
                media.add(item);
            }
            data = new Intent().putExtra(EXTRA_RESULT_MEDIA, media);
            resultCode = Activity.RESULT_OK;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target.isFinishing() || target.isDestroyed()) {
                    return;
                }
                try {
                    // onActivityResult is called directly while the activity stays resumed. The
                    // library opens its own screen, so the caller is paused and resumed around the
                    // result.
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(target, requestCode, resultCode, data);
                } catch (Exception e) {
                    Log.e("PictureSelector", "cannot deliver the selector result", e);
                }
            }
        });
    }
}
