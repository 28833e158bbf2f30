/*
 * Handles JPush broadcasts in three ways. A new registration ID is saved under the PushToken
 * preference key. An opened notification is parsed for an order id, and the order detail screen is
 * started for it. A connection change uploads the push token to the server once the session, user
 * id and registration ID are all known. savePushToken and pushToken share that preference key, and
 * pushToken asks JPush for the ID when none has been saved yet.
 */
package com.belralio.customer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belralio.customer.activities.menu.MyOrderInfoActivity;
import com.belralio.customer.pojo.JPush.JPushObj;
import com.belralio.customer.pojo.request.PushTokenRequest;
import com.belralio.customer.pojo.response.OrderResponse;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.volley.Http;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Each branch handles one JPush action, and any other action is ignored.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			savePushToken(bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			startActivity(context, bundle);
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			pushToken(context, intent);
		}
	}
	
	/**
	 * 打开界面
	 * @param context
	 * @param bundle
	 */
	private void startActivity(Context context, Bundle bundle) {
		if (null == bundle) {
			return;
		}
		
		String myValue = "";
		
		JPushObj obj = null;
		
		for (String key : bundle.keySet()) {
			
			// Only the custom-extra entry is parsed, and every other bundle key is passed over.
			if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// 取出自定义key中的value
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					// An empty extra string ends the method, so no screen is opened.
					return;
				}
				
				try {
					// value为json字符串
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					
					Iterator<String> nameItr = json.keys();
					
					// Each top-level value of the extra JSON is parsed as a JPushObj, and obj is
					// overwritten on each pass, so only the last value parsed is kept.
					while(nameItr.hasNext()) {
						
						String myKey = nameItr.next().toString();
						
						myValue = json.optString(myKey);
						
						if (null != myValue) {
							obj = JsonUtils.jsonStringToEntity(myValue, JPushObj.class);
						}
					}
					
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}
			}			
		}
		
		// The screen opens only when the parsed object carries a non-empty order id. The activity
		// receives an OrderResponse holding just that id, plus info2page set to 2.
		if (null != obj && null != obj.getData() && !StringUtil.isEmpty(obj.getData().getOrder_id())) {
			OrderResponse response = new OrderResponse();
			response.setOrder_id(obj.getData().getOrder_id());
			Intent  i = new Intent(context, MyOrderInfoActivity.class);
			i.putExtra("order", response);
			i.putExtra("info2page", 2);
			// A receiver context has no task of its own, so NEW_TASK is needed to start an
			// activity from here. CLEAR_TOP brings back an existing order screen and removes
			// whatever sits above it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		}
	}
	
	/**
	 * 保存推送信息的token
	 * @param bundle
	 */
	private void savePushToken(Bundle bundle) {
		String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		// A null or empty ID is not saved, so any earlier value stays in place.
		if (!StringUtil.isEmpty(regId)) {
			SharedValueUtil.saveSharedString(Constant.PushToken, regId);
		}
	}
	
	/**
	 * 向服务器pushToken
	 * @param context
	 * @param intent
	 */
	private void pushToken(Context context, Intent intent) {
		// A missing extra counts as disconnected, so no upload is made.
		boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
		
		if (connected) {			
            String session = SharedValueUtil.getSharedString(Constant.App_Session);
            String id = SharedValueUtil.getSharedString(Constant.User_ID);
            String registerID = SharedValueUtil.getSharedString(Constant.PushToken);
            
            // 如果本地没有保存ID，则去获取并保存
            if (StringUtil.isEmpty(registerID)) {
				// The ID returned here is saved even if it is empty. The check below then stops
				// the upload.
				registerID = JPushInterface.getRegistrationID(context);
				SharedValueUtil.saveSharedString(Constant.PushToken, registerID);
			}
            
            // 如果SharedPreference保存的都不为空则进行pushToken
			if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(session) && !StringUtil.isEmpty(registerID)) {
				// The request body is the JSON form of a PushTokenRequest holding the registration
				// ID.
				PushTokenRequest request = new PushTokenRequest(registerID);

				Http http = new Http();
				http.sendNet(null, JsonUtils.entityToJsonString(request), "member.upload_push_token",
						"member.upload_push_token");
			}
		}
	}
}
