/*
 * Wraps one Volley RequestQueue behind static get and post helpers that turn a server reply into
 * callbacks on a ReqListenner. init(Context) must run first, because the constructor stores the
 * queue in the static mQueue and every request or cancel goes through getQueue, which throws
 * otherwise. Each reply is parsed as BaseResult. A status equal to Config.SUCCESS_CODE passes the
 * raw string to onResponse; any other status passes the info text to onErrorResponse, and the info
 * 未登录 also opens LoginActivity from the current activity.
 */
package com.brarolor.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brarolor.app.AppManager;
import com.brarolor.bean.BaseResult;
import com.brarolor.common.Config;
import com.brarolor.ui.LoginActivity;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.JsonParser;

import java.util.Map;

public class VolleyReq {
    private static VolleyReq mVolleyReq;
    /**
     * Package-private so VolleyReqQuest can share this queue instead of creating its own.
     */
    static RequestQueue mQueue;

    /**
     * Every construction replaces the shared queue; init builds only one instance, so going
     * through it creates the queue once.
     */
    public VolleyReq(Context context) {
        mQueue = Volley.newRequestQueue(context);
    }

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static VolleyReq init(Context context) {
        if (mVolleyReq == null) {
            mVolleyReq = new VolleyReq(context);
        }
        return mVolleyReq;
    }

    //get
    public static void get(String url, final Map<String, String> map, final ReqListenner<String> listenner) {
        Log.e("请求字符串：", url);
        // A null map throws a NullPointerException here, before any request is queued.
        Log.e("请求字符串：", map.toString());
        SimpleReq request = new SimpleReq(HostProvider.getHost(url, map), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("返回字符串：", response);
                // An empty or null body produces no callback at all.
                if (listenner != null && !TextUtils.isEmpty(response)) {
                    BaseResult baseResult=JsonParser.getEntity(response, BaseResult.class);
                    if (baseResult.getStatus() == Config.SUCCESS_CODE) {
                        listenner.onResponse(url, response);

                    }else {
                        listenner.onErrorResponse(url,baseResult.getInfo());
                        if (baseResult.getInfo().trim().equals("未登录")) {
                            IntentHelper.jumpToLoginPage(AppManager.getAppManager().currentActivity(),
                                    LoginActivity.class);
                        }
                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回错误：", error.getLocalizedMessage() == null ? "无信息" : error.getLocalizedMessage());
                if (listenner != null)
                    listenner.onErrorResponse(url, error);
            }
        });

        // Sets a 5000 ms first timeout, 3 retries and a multiplier of 1.0. Volley adds the timeout
        // times the multiplier on each retry, so the attempts wait 5 s, 10 s, 20 s and 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        // Tagged with the path constant rather than the full address, so calling cancelReq(url)
        // with the same constant cancels it.
        request.setTag(url);
        getQueue().add(request);
    }

    // post
    public static void post(String url, final Map<String, String> map, final ReqListenner<String> listenner) {
        Log.e("请求字符串：", url);
        Log.e("请求字符串：", map.toString());
        // The map goes into the request body instead of the query string. Unlike get, an empty
        // body is still parsed.
        SimpleReq request = new SimpleReq(HostProvider.getHost(url), map, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("返回字符串：", response);
                if (listenner != null) {
                    BaseResult baseResult=JsonParser.getEntity(response, BaseResult.class);
                    System.out.println("----------------------"+response);
                    if (baseResult.getStatus() == Config.SUCCESS_CODE) {
                        listenner.onResponse(url, response);

                    }else {
                        listenner.onErrorResponse(url, baseResult.getInfo());
                        if (baseResult.getInfo().trim().equals("未登录")) {
                            IntentHelper.jumpToLoginPage(AppManager.getAppManager().currentActivity(),
                                    LoginActivity.class);
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回错误：", error.getLocalizedMessage() == null ? "无信息" : error.getLocalizedMessage());
                if (listenner != null)
                    listenner.onErrorResponse(url, error);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        request.setTag(url);
        getQueue().add(request);
    }

    private static RequestQueue getQueue() {
        if (mQueue == null) {
            throw new RuntimeException("VolleyReq'init(Context) must be call first");
        }
        return mQueue;
    }

    /**
     * Cancels every pending request in the shared queue that is tagged with this url, including
     * ones started from VolleyReqQuest.
     */
    public static void cancelReq(String url) {
        getQueue().cancelAll(url);
    }
}
