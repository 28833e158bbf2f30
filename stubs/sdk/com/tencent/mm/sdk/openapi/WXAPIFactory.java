/* Stand-in for the WeChat SDK's WXAPIFactory (outside payment SDK and client): billing that never pays. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean isWXAppSupportAPI() {
                return true;
            }

            /** No WeChat client takes the request: nothing is paid and no result comes back. */
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
