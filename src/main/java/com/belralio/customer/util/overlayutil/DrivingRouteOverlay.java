package com.belralio.customer.util.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.Arrays;

/**
 * 驾车路线图层：路线折线加起点、终点标记。子类重写 getStartMarker / getTerminalMarker 换图标。
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private BaiduMap baiduMap;
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    public void addToMap() {
        LatLng start = route.getStarting().getLocation(), end = route.getTerminal().getLocation();
        baiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(start, end)));
        baiduMap.addOverlay(new MarkerOptions().position(start).icon(getStartMarker()));
        baiduMap.addOverlay(new MarkerOptions().position(end).icon(getTerminalMarker()));
    }

    /**
     * 移动并缩放地图，让整条路线落在一块 256 像素的瓦片宽度内
     */
    public void zoomToSpan() {
        LatLng a = route.getStarting().getLocation(), b = route.getTerminal().getLocation();
        double span = Math.max(Math.abs(a.latitude - b.latitude), Math.abs(a.longitude - b.longitude));
        float zoom = (float) Math.min(19, Math.log(360 / Math.max(span, 1e-6)) / Math.log(2));
        LatLng center = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(zoom).build()));
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
