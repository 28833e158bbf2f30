/* Stand-in for the Baidu location SDK's LocationClient (outside device that can't be had): reports the fix set in
   system property "location.fix" ("lat,lng", default Shenzhen Futian) to its listeners. */
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    /**
     * This stub reports at once on the calling thread, even from start, whereas the real client
     * delivers fixes asynchronously after locating.
     */
    public void requestLocation() {
        if (!started) return;
        String[] fix = System.getProperty("location.fix", "22.5431,114.0579").split(",");
        LatLng at = new LatLng(Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()));
        BDLocation location = new BDLocation(at.latitude, at.longitude, option.isNeedAddress ? Places.byDistance(at).get(0) : null);
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
    }
}
