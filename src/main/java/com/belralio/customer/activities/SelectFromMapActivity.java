/*
 * Lets the user pick a delivery address on a Baidu map. One second after the first onStart, a
 * message on handler starts location, and when a fix arrives baiduListener centers the map and
 * searches nearby places. Lifting a finger from the map reverse-geocodes the center, trims the
 * result to a keyword and searches again. onGetPoiResult refills infoList and preselects its first
 * place as info; other handler messages, from the adapter it is given, move the map to the
 * adapter's current choice. The confirm button passes info's position and text to
 * AddAddressActivity only while currentCity equals App.city.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.adapter.MapListAdapter;
import com.belralio.customer.info.AddressInfo;
import com.belralio.customer.util.GeoCoderUtil;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.widget.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址,地图选取
 * 
 */

public class SelectFromMapActivity extends BaseActivity implements OnGetPoiSearchResultListener {

	private ListView lv_address;
	private MapListAdapter adapter_auto;
	private LoadingView loadView;
	private TextView tv_nocontent_auto;
	private MapView mMapView;  
    private BaiduMap mBaiduMap;  
    private PoiSearch mPoiSearch = null;  
    private AddressInfo info;  
    /**
     * Backing list shared with adapter_auto. It is cleared and refilled in place, so the adapter
     * sees new results through notifyDataSetChanged.
     */
    private List<AddressInfo> infoList = new ArrayList<AddressInfo>();  
    /**
     * Ensures the delayed location start is posted only once, not each time onStart runs on
     * returning to this screen.
     */
    private boolean isLocationed = false;  
    private GeoCoderUtil geoCoderUtil = null;  
    /**
     * Map center at the last finger lift; the reverse-geocoded keyword is searched around this
     * point.
     */
    private LatLng center = null;  
    private String searchKey = null;   
    private int from;  
    /**
     * City from the last reverse-geocoded point, starting as App.city. When it differs from
     * App.city, confirming is refused as out of range.
     */
    private String currentCity = App.city;
    private ImageView img_back_to_start;
    /**
     * Device position, taken from App coordinates in initMap or from a location fix. While it is
     * null, the back-to-start button does nothing.
     */
    private LatLng currentLatlng;
  
    @Override  
    protected void initUI(View rootView) {  
        initTop();  
        initView(rootView);
        initMap();// 初始化地图  
    }  
   
    private void initView(View rootView) {
    	lv_address = (ListView) rootView.findViewById(R.id.lv_address);

		tv_nocontent_auto = (TextView)rootView.findViewById(R.id.tv_nocontent_auto);
		loadView = (LoadingView) rootView.findViewById(R.id.loadView);
		mMapView = (MapView)rootView.findViewById(R.id.mapView);
		mMapView.showZoomControls(true);
		img_back_to_start = (ImageView) rootView.findViewById(R.id.img_back_to_start);
		img_back_to_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentLatlng!=null){
					// Re-centers on the device position at zoom 16 and reruns the nearby search
					// with street as the keyword.
					MapStatus mapStatus = new MapStatus.Builder().target(currentLatlng).zoom(16).build();
					MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
					mBaiduMap.animateMapStatus(msu);
					requestPoiSearchNearBy(currentLatlng, street);
				}
			}
		});
   
    }
    
    /**
     * 标题栏
     */
    private void initTop(){
    	Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// from decides which extra carries the chosen point on confirm: 1 sends "start", 2
			// sends "end", and any other value sends neither.
			from = bundle.getInt("from");
			address = bundle.getString("address");
		}
		setTitleText("地图选址");
		
		TextView tv_right = new TextView(this);
		tv_right.setText(" 确定 ");
		tv_right.setTextSize(14);
		tv_right.setTextColor(getResources().getColor(R.color.white));
		addRightView(tv_right);
		
		//修改地址
		getRight_Layout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// adapter_auto exists only after a first result. info is set by that result's
				// first place or by a later selection.
				if(adapter_auto != null && info != null){
					if(!currentCity.equals(App.city)){
						SnackbarUtil.ToastBar(v, "超出配送范围,请重新选择");
					}else{
						Intent intent = new Intent(SelectFromMapActivity.this, AddAddressActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("from", from);
						if (from == 1) {
							bundle.putParcelable("start", info.getLatlng());
						} else if (from == 2) {
							bundle.putParcelable("end", info.getLatlng());
						}
						// For example, a place named "A" at address "B" gives "A(B)".
						bundle.putString("manual", info.getAddr_number() + "(" + info.getAddress() + ")");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}else{
					SnackbarUtil.ToastBar(v, "请选择地址");
				}
			}
		});
    }
 
    @Override
	protected void onStart() {
		super.onStart();
		//初始化地图逆地址编码搜索工具
		if(geoCoderUtil == null){
			geoCoderUtil = new GeoCoderUtil();//初始化地址搜索工具
	        geoCoderUtil.setCallbackGeo(new GeoCoderUtil.GeoCoderInterface() {
				
				@Override
				public void callbackGeo(double latitude, double longitude) {
				}
				
				@Override
				public void callReverseBackGeo(String key) {
					if(!TextUtils.isEmpty(key)){
						searchKey = key;
						// Trimming trace: for "X市Y区Z路10号", currentCity becomes "X市" and the
						// keyword becomes "Z路" (the text after 区 up to and including 路).
						if(searchKey.contains("市")){
							currentCity = searchKey.substring(0, searchKey.indexOf("市")+1);
						}
						if(searchKey.contains("区") && searchKey.contains("路")){
							searchKey = searchKey.substring(searchKey.indexOf("区") + 1,
									searchKey.indexOf("路") + 1);
						}
						// If a "G" appears, the keyword becomes everything after the first "("
						// (the whole string if there is none), and any ")" is then removed, so
						// "G1(Foo)" gives "Foo".
						if(searchKey.contains("G")){
							searchKey = searchKey.substring(searchKey.indexOf("(") + 1, searchKey.length());
						}
						if(searchKey.contains(")")){
							searchKey = searchKey.replace(")", "");
						}
						// The search point is center, the map center at the finger lift that
						// started this geocode.
						requestPoiSearchNearBy(center, searchKey);
					}
				}
			});
		}
        if (mPoiSearch == null) {  
            initPoiSearch();// 初始化地址搜索  
        }
        if (!isLocationed) {  
				// Message 0 makes the handler start the location service after a one-second delay.
				handler.sendEmptyMessageDelayed(0, 1000);
				isLocationed = true;  
        }
	}
 
    /**
     * 初始化地址搜索
     */
    private void initPoiSearch() {  
        mPoiSearch = PoiSearch.newInstance();  
        mPoiSearch.setOnGetPoiSearchResultListener(this);  
    }  
    
    /**
     * 搜索附近地点
     * @param loc
     * @param key
     */
    private void requestPoiSearchNearBy(LatLng loc, String key) {  
        // The list and the empty text are hidden and the loading view is shown; onGetPoiResult
        // switches them back.
        lv_address.setVisibility(View.GONE);
    	tv_nocontent_auto.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        // Asks for one page of up to 100 places within a radius of 1000 around loc, sorted nearest
        // first.
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .location(loc)
                .keyword(key)
                .radius(1000)
                .pageCapacity(100)
                .sortType(PoiSortType.distance_from_near_to_far)
                .pageNum(1));  
    }  
 
    @Override  
    public void onGetPoiResult(PoiResult poiResult) {  
        loadView.setVisibility(View.GONE);
    	// A null result, or one with no places, shows the empty-content text instead of the list.
    	if (poiResult == null || poiResult.getAllPoi() == null) {
    		lv_address.setVisibility(View.GONE);
    		tv_nocontent_auto.setVisibility(View.VISIBLE);
		}else{
			lv_address.setVisibility(View.VISIBLE);
    		tv_nocontent_auto.setVisibility(View.GONE);
			infoList.clear();
			for (PoiInfo info : poiResult.getAllPoi()) {
				if(info != null){
					AddressInfo addressInfo = new AddressInfo();
					// The place is compared by identity with the list's first element. If that
					// first element is null it is skipped, nothing is preselected and info keeps
					// its old value.
					if(info == poiResult.getAllPoi().get(0)){
						addressInfo.setIsSelected(true);//默认第一个为选中状态
						// this.info is needed because the loop variable hides the field of the
						// same name.
						this.info = addressInfo;
					}
					addressInfo.setAddr_number(info.name);
					addressInfo.setAddress(info.address);
					addressInfo.setLatlng(info.location);
					infoList.add(addressInfo);
				}
			}
			// The adapter is built on the first result and reused afterwards, since later results
			// refill the same infoList.
			if(adapter_auto == null){
				adapter_auto = new MapListAdapter(this, infoList, from, 2, handler);
				lv_address.setAdapter(adapter_auto);
			}else{
				adapter_auto.notifyDataSetChanged();
			}
		}
    }
 
    @Override  
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {  
    }  
 
    /**
     * 初始化地图相关
     */
    private void initMap() {  
        // 初始化地图  
        mBaiduMap = mMapView.getMap();  
       
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent motionEvent) {
				// Acting only on ACTION_UP means one drag triggers one geocode and one search, not
				// one per move event.
				if(motionEvent.getAction() == MotionEvent.ACTION_UP){
					if(adapter_auto != null){
						adapter_auto.resetCurrentInfo();
					}
					center = mBaiduMap.getMapStatus().target;
					// The result comes back through callReverseBackGeo, which runs the nearby
					// search.
					geoCoderUtil.reverseGeoCode(center.latitude,
							center.longitude);//逆地址编码搜索
				}
			}
		});
        
        //设置中心点
        double lan = App.lan;
        double lon = App.lon;
        MapStatus mapStatus; 
        // A coordinate of exactly 0 counts as no location: the map keeps its default target and
        // currentLatlng stays null.
        if (lon == 0 || lan == 0) {
			mapStatus = new MapStatus.Builder().zoom(16).build();
		}else{
			currentLatlng = new LatLng(lan, lon);
			mapStatus = new MapStatus.Builder().target(currentLatlng).zoom(16).build();
		}
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
		mBaiduMap.setMapStatus(msu);
		
        // This hides the zoom controls that initView turned on, because initMap runs after
        // initView.
        mMapView.showZoomControls(false);//隐藏缩放按钮
    }
 
    @Override  
    protected void onDestroy() {  
    	// geoCoderUtil and mPoiSearch are created in onStart, so they are released here together
    	// with the map view.
    	mMapView.onDestroy();  
    	mMapView = null;
        geoCoderUtil.destory();  
        mPoiSearch.destroy();  
        super.onDestroy();  
    }
 
    Handler handler = new Handler() {  
        public void handleMessage(Message msg) {  
            // Starts location with the App's shared service; the fix comes back through mListener.
            if (msg.what == 0) {// 开始定位
            	locationService = App.getApp().locationService;//获取locationService实例
            	locationService.registerListener(mListener);//注册监听
            	locationService.setLocationOption(locationService.getCustomLocationClientOption());
            	locationService.start();
            } else {// 选择场所  
            	// Any other message reads the adapter's current choice.
            	info = adapter_auto.getCurrentInfo();
            	if(info != null){
            		// An out-of-range city only shows a warning; the map still moves to the chosen
            		// place.
            		if(!currentCity.equals(App.city)){
    					SnackbarUtil.ToastBar(rootView, "超出配送范围,请重新选择");
            		}
            		LatLng location = info.getLatlng();
    				MapStatus mapStatus = new MapStatus.Builder().target(location).zoom(16).build();
    				MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
    				mBaiduMap.animateMapStatus(msu);
            	}
            }
        }
    };

	@Override
	protected int getLayout() {
		return R.layout.activity_map;
	}
	
	@Override
	public void baiduListener() {
		super.baiduListener();
		// At this point lan and lon hold the location fix just received.
		MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(lan, lon)).zoom(16).build();
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
		mBaiduMap.setMapStatus(msu);
		
		currentLatlng = new LatLng(lan, lon);
    	// The keyword is street.
    	requestPoiSearchNearBy(currentLatlng, street);
	}
}
