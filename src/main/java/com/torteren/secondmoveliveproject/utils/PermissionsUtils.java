/*
 * Checks a set of runtime permissions and requests only the ones not yet granted, with one fixed
 * request code.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    /**
     * The activity's permission result callback can match this code to recognise the answer to
     * this request.
     */
    public static final int REQUEST_CODE = 100;

    //申请还没有的权限，都已有时返回 true
    public boolean checkAndRequestPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty input array also returns true and asks for nothing.
        if (missing.isEmpty()) {
            return true;
        }
        // False means a system dialog is pending; the outcome arrives later in the callback, not
        // from this call.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
