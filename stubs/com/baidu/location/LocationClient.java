/*
 * Stand-in for the Baidu location SDK's LocationClient (a device's location service, not rebuilt
 * here): start() reports one fix to the registered listeners on the main thread. The fix is taken
 * from the system properties baidu.location.city, baidu.location.lat, baidu.location.lng and
 * baidu.location.radius (metres), by default the centre of 合肥市; the coordinates are used as given,
 * in whatever coordinate type the option asks for. There is no device to poll, so the option's
 * scan span brings no further fixes.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Runnable mReport = this::report;
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    /** A fix not yet delivered is dropped. */
    public void stop() {
        mHandler.removeCallbacks(mReport);
    }

    private void report() {
        BDLocation location = new BDLocation(
                mOption.mIsNeedAddress ? System.getProperty("baidu.location.city", "合肥市") : null,
                Double.parseDouble(System.getProperty("baidu.location.lat", "31.820567")),
                Double.parseDouble(System.getProperty("baidu.location.lng", "117.227267")),
                Float.parseFloat(System.getProperty("baidu.location.radius", "40")));
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
