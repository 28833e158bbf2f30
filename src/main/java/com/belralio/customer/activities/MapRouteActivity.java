/*
 * Shows a driving route between two points passed in the launching intent. initUI sets the title,
 * centres the map on lan/lon, creates the route search with this activity as listener, then reads
 * the "start" and "end" points and runs a driving search. The result comes back in
 * onGetDrivingRouteResult, which draws the first route with custom start and end markers and zooms
 * to fit it. onDestroy releases the map view and the search.
 */
package com.belralio.customer.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.belralio.customer.R;
import com.belralio.customer.util.overlayutil.DrivingRouteOverlay;

public class MapRouteActivity extends BaseActivity implements OnGetRoutePlanResultListener {

    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    /**
     * Set to the first route line of a successful search.
     */
    private RouteLine route = null;
    private String send_address_auto;
    private String send_address_manual;
    private String receive_address_auto;
    private String receive_address_manual;
    private LatLng start;
    private LatLng end;
    private RoutePlanSearch mSearch = null; // 搜索模块
    /**
     * The handler treats these two message codes alike: either one starts a search once both
     * points are set.
     */
    private final int START_LATLNG = 3;
    private final int END_LATLNG = 4;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_LATLNG://起点
                case END_LATLNG://终点
                    if (start != null && end != null)
                        searchRoute();
                    break;
                default:
                    break;
            }
        }
    };

    private void initTop() {
        setTitleText("地址信息");
        getRight_Layout().setVisibility(View.GONE);
    }

    @Override
    protected void initUI(View view) {
        // Order matters: initMap creates mSearch, which initStartAndEnd uses through searchRoute.
        initTop();
        initMap(view);
        initStartAndEnd();
    }

    private void initStartAndEnd() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key leaves that point null, and searchRoute then does nothing.
            start = bundle.getParcelable("start");
            end = bundle.getParcelable("end");
            searchRoute();
        }
    }

    private void initMap(View view) {
        mMapView = (MapView) view.findViewById(R.id.mapView);
        mBaidumap = mMapView.getMap();
        // The camera starts at lan/lon at zoom 15 until zoomToSpan fits a found route.
        MapStatus mMapStatus = new MapStatus.Builder().target(new LatLng(lan, lon)).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaidumap.setMapStatus(mMapStatusUpdate);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

    }

    private void searchRoute() {

        // Both points are required. The search runs asynchronously and its answer arrives in
        // onGetDrivingRouteResult.
        if (start != null && end != null) {
            //起点和终点
            PlanNode stNode, enNode;
            stNode = PlanNode.withLocation(start);
            enNode = PlanNode.withLocation(end);
            //开启搜索
            mSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(stNode)
                    .to(enNode));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_route;
    }

    /**
     * Only driving searches are issued here, so walking and transit results are left unhandled.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        // A null result or any error code shows a "not found" toast and stops.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MapRouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first returned route is kept and drawn.
            route = drivingRouteResult.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            // The overlay also acts as the map's marker click listener.
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(drivingRouteResult.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

        }

    }

    /**
     * Overlay that uses the app's own drawables for the start and terminal markers.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_jijian);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_shoujian);
        }

    }


    @Override
    protected void onDestroy() {
        // The map view and the search are released before super.onDestroy.
        mMapView.onDestroy();
        mSearch.destroy();
        super.onDestroy();
    }

}
