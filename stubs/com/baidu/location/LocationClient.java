package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (a device, not rebuilt). start() and
 * requestLocation() each report one GPS fix in Quanzhou to every registered listener, posted on
 * the main looper; the scan span does not repeat it. The point defaults to 24.874, 118.676 and can
 * be set with the system properties "standin.location.lat" / "standin.location.lng".
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** 已启动时再次调用无效果 */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 = 请求已发出, 1 = 未启动 */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        handler.post(() -> {
            // 已 stop() 的客户端不再回调
            if (!started) {
                return;
            }
            double lat = Double.parseDouble(System.getProperty("standin.location.lat", "24.874"));
            double lng = Double.parseDouble(System.getProperty("standin.location.lng", "118.676"));
            BDLocation location = new BDLocation(lat, lng, "中国福建省泉州市丰泽区东海大街",
                    "在泉州市人民政府附近", "泉州市", BDLocation.TypeGpsLocation);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
