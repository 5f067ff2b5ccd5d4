// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient). It reports what
// Android's LocationManager already knows: the newest last-known location of the providers the
// mode allows (GPS and/or network), reverse-geocoded with android.location.Geocoder when an address
// is wanted. Without a location permission it reports error 12, without any known location
// error 13. Results go to the listener on the main thread, once or every interval.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private volatile boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            final AMapLocationClientOption current = option;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final AMapLocation location = locate(current);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!started) {
                                return;
                            }
                            if (current.isOnceLocation()) {
                                started = false;
                            } else {
                                mainHandler.postDelayed(locateTask, current.getInterval());
                            }
                            if (listener != null) {
                                listener.onLocationChanged(location);
                            }
                        }
                    });
                }
            }, "amap-location").start();
        }
    };

    /**
     * Unlike the SDK, whose constructor throws unless updatePrivacyShow and updatePrivacyAgree
     * were called first, this stub makes no privacy-agreement check and throws only when the
     * context is null.
     */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate(AMapLocationClientOption option) {
        boolean fine = context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限", "请在设置中打开定位权限");
        }

        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving && fine) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : providers) {
                try {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // provider not allowed or not present
                }
            }
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位信息", "GPS 和网络定位都没有位置");
        }

        AMapLocation result = new AMapLocation(best);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    result.setProvince(nonNull(address.getAdminArea()));
                    result.setCity(nonNull(address.getLocality()));
                    result.setAddress(nonNull(address.getAddressLine(0)));
                }
            } catch (Exception ignored) {
                // no address: the fix is still reported
            }
        }
        return result;
    }

    private static AMapLocation error(int code, String info, String detail) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        location.setLocationDetail(detail);
        return location;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
