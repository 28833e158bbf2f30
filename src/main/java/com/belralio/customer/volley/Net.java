/*
 * Builds signed POST requests and runs them on one Volley queue, which is static, so every Net
 * instance shares it. makeGsonHttpRequest signs the method and parameters through getStringEntity,
 * sends the resulting map as the JSON body, parses the reply into Result and passes it to the
 * INetBack with the caller's tag. Failures, whether reported by Volley or thrown while building
 * the request, become an integer code in requestVolleyError and go to callBackFail with the same
 * tag.
 */
package com.belralio.customer.volley;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.belralio.customer.App;
import com.belralio.customer.inter.INetBack;
import com.belralio.customer.pojo.response.Result;
import com.belralio.customer.util.MD5.SignUtil;
import com.google.gson.Gson;

import java.util.Map;

public class Net {
    public static RequestQueue queue;

    private void initNet() {
        queue = Volley.newRequestQueue(App.getApp().getApplicationContext());
    }

    public void addNetQueue(Request req) {
        // The queue is created lazily from the application context, and Volley.newRequestQueue
        // also starts it, so requests run as soon as they are added.
        if (queue == null) {
            initNet();
        }
        queue.add(req);
    }


    public void makeGsonHttpRequest(final INetBack netBack, final String param, final String tag, final String method) {
        Log.e("method:param", method + ":" + param);
        // The endpoint comes from the server.url system property and falls back to the built-in
        // address when that property is unset.
        String url = System.getProperty("server.url", "https://api.delivery.example/rest");
        try {
            Map<String, String> strMap = getStringEntity(method, param);
            final String sign = strMap.get("sign");
            // The body is the whole signed map serialized with Gson, not the raw param string.
            YYGsonRequest<Result> gsonRequest = new YYGsonRequest<Result>(
                    Request.Method.POST,
                    url,
                    Result.class,
                    new Gson().toJson(strMap),
                    new Response.Listener<Result>() {
                        @Override
                        public void onResponse(Result result) {
                            Log.i("----", "arg0" + result.toString());
                            if (netBack != null) {
                                netBack.callBackSuccess(result, tag);
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestVolleyError(error, netBack, tag);
                        }
                    });
            // A 3000 ms timeout, zero retries and a backoff multiplier of 1 mean one attempt that
            // fails after about three seconds without a reply.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 1));
            // Callers can cancel pending requests with cancelAll(tag), and the same tag is passed
            // back to the callback.
            gsonRequest.setTag(tag);
            addNetQueue(gsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // A null error matches none of the instanceof checks, so a failure while signing or
            // building the request reaches the callback as code 8.
            requestVolleyError(null, netBack, tag);
        }
    }

    /**
     * request error judge the error type
     *
     * @param error
     * @param netBack
     */
    public void requestVolleyError(VolleyError error, INetBack netBack, String tag) {
        int errorType = 0;
        // The checks run in order and the first matching class wins.
        if (error instanceof NetworkError) {
            errorType = 1;
        } else if (error instanceof ServerError) {
            errorType = 3;
        } else if (error instanceof AuthFailureError) {
            errorType = 4;
        } else if (error instanceof ParseError) {
            errorType = 5;
        } else if (error instanceof NoConnectionError) {
            errorType = 6;
        } else if (error instanceof TimeoutError) {
            errorType = 7;
        } else {
            errorType = 8;
        }
        if (netBack != null) {
            netBack.callBackFail(errorType, tag);
        }
    }


    public Map<String, String> getStringEntity(String mothed, String jsonString) {
        SignUtil signRequest = new SignUtil();
        return signRequest.sign(mothed, jsonString);
    }


}
