// Stand-in for Matisse (com.zhihu.matisse.Matisse), the image picker. There is no gallery screen:
// the "user's choice" is what a test (or any caller) put in with setPickResult(paths). forResult
// then answers the activity's onActivityResult(requestCode, RESULT_OK, data) on the main thread with
// at most maxSelectable of those paths, as the picker screen would when it closes; with no choice
// set it answers RESULT_CANCELED with no data, like a picker closed with back. obtainPathResult
// reads the paths from the result Intent.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static List<String> pickResult;

    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // Both arguments are ignored, while the real picker lists only media of the given types.
        return new SelectionCreator(this);
    }

    /**
     * The paths the next picker opening returns (consumed by it); null means the user cancels.
     */
    public static void setPickResult(List<String> paths) {
        pickResult = paths == null ? null : new ArrayList<>(paths);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    void deliver(final int requestCode, int maxSelectable) {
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
            ArrayList<String> paths = new ArrayList<>(chosen.subList(0, Math.min(chosen.size(), Math.max(maxSelectable, 0))));
            data = new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            resultCode = Activity.RESULT_OK;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target.isFinishing() || target.isDestroyed()) {
                    return;
                }
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(target, requestCode, resultCode, data);
                } catch (Exception e) {
                    Log.e("Matisse", "cannot deliver the picker result", e);
                }
            }
        });
    }
}
