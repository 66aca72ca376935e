/*
 * Adds more GET helpers that reuse the queue created by VolleyReq.init, reading its
 * package-private mQueue, so init must have run before any of them. getMain, getFriendType,
 * getOrderType and getOrderDetail follow one pattern. Each builds the address from url and map
 * through HostProvider.getHost, parses a non-empty reply as BaseResult, and routes it to
 * onResponse or onErrorResponse by status, opening LoginActivity when the info is 未登录. getRequest
 * departs from this by answering business failures with a toast and never reporting success.
 * getType departs from it by reporting to a MineCoursePresenter along with the request's type
 * value. None of these helpers set a retry policy.
 */
package com.brarolor.http;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarolor.app.AppManager;
import com.brarolor.bean.BaseResult;
import com.brarolor.common.Config;
import com.brarolor.common.ToastUtilts;
import com.brarolor.mvp_presenter.MineCoursePresenter;
import com.brarolor.ui.LoginActivity;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.JsonParser;

import java.util.Map;

/**
 * All members are static; the class keeps no state of its own.
 */
public class VolleyReqQuest {
    //get
    public static void getMain(String url,  Map<String, String> map, final ReqListenner<String> listenner){
        // Only the path is logged. The parameters reach the address only through
        // HostProvider.getHost below.
        Log.e("请求URL",url);
        SimpleReq request=new SimpleReq(HostProvider.getHost(url,map), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("返回参数", response);
                // The reply is skipped when there is no listener or the body is empty, so neither
                // case yields a callback.
                if (listenner!=null&&!TextUtils.isEmpty(response)){
                    BaseResult baseResult=JsonParser.getEntity(response, BaseResult.class);
                    // Success hands back the raw string, leaving the caller to parse its own bean
                    // from it.
                    if (baseResult.getStatus() == Config.SUCCESS_CODE) {
                        listenner.onResponse(url, response);

                    }else {
                        // The failure reaches the listener first. The login redirect follows only
                        // when the trimmed info is exactly 未登录.
                        listenner.onErrorResponse(url,baseResult.getInfo());
                        if (baseResult.getInfo().trim().equals("未登录")) {
                            IntentHelper.jumpToLoginPage(AppManager.getAppManager().currentActivity(),
                                    LoginActivity.class);
                        }
                    }                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回错误：", error.getLocalizedMessage()==null? "无信息" : error.getLocalizedMessage());
                if (listenner != null)
                    listenner.onErrorResponse(url, error);
            }
        });

        // There is no setRetryPolicy call, so unlike VolleyReq this request keeps Volley's default
        // timeout and retry count.
        request.setTag(url);
        getQueue().add(request);
    }

    /**
     * Reads VolleyReq.mQueue directly and throws the same RuntimeException when VolleyReq.init has
     * not created it.
     */
    private static RequestQueue getQueue(){
        if (VolleyReq.mQueue==null){
            throw new RuntimeException("VolleyReq" +
                    "'init(Context) must be call first");
        }
        return VolleyReq.mQueue;
    }

    /**
     * Because the queue is shared, this cancels requests tagged with url whichever class queued
     * them.
     */
    public static void cancelReq(String url){
        getQueue().cancelAll(url);
    }

    //get
    public static void getFriendType(String url,  Map<String,String> map, final ReqListenner<String> listenner){
        // Same flow as getMain, kept as a separate entry point, so a change to one is not picked
        // up by the other.
        Log.e("请求URL",url);
        SimpleReq request=new SimpleReq(HostProvider.getHost(url,map), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("返回参数", response);
                if (listenner!=null&&!TextUtils.isEmpty(response)){
                    BaseResult baseResult=JsonParser.getEntity(response, BaseResult.class);
                    if (baseResult.getStatus() == Config.SUCCESS_CODE) {
                        listenner.onResponse(url, response);

                    }else {
                        listenner.onErrorResponse(url,baseResult.getInfo());
                        if (baseResult.getInfo().trim().equals("未登录")) {
                            IntentHelper.jumpToLoginPage(AppManager.getAppManager().currentActivity(),
                                    LoginActivity.class);
                        }
                    }                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回错误：", error.getLocalizedMessage()==null? "无信息" : error.getLocalizedMessage());
                if (listenner != null)
                    listenner.onErrorResponse(url, error);
            }
        });

        request.setTag(url);
        getQueue().add(request);
    }

    public static void getRequest(String url,  Map<String, String> map, final ReqListenner<String> listenner) {
        // Success is never passed to the listener; only Volley-level errors reach it. A reply
        // whose status differs from Config.SUCCESS_CODE shows its info as a toast instead. A null
        // listener is allowed, since the success path never touches it.
        Log.e("请求URL",url);
        SimpleReq request=new SimpleReq(HostProvider.getHost(url,map), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("返回参数", response);
                // The reply is parsed even without a listener, because the toast and the login
                // redirect do not need one.
                if (!TextUtils.isEmpty(response)){
                    BaseResult baseResult=JsonParser.getEntity(response, BaseResult.class);
                    if (baseResult.getStatus() != Config.SUCCESS_CODE) {
                            ToastUtilts.t(baseResult.getInfo());

                        if (baseResult.getInfo().trim().equals("未登录")) {
                            IntentHelper.jumpToLoginPage(AppManager.getAppManager().currentActivity(),
                                    LoginActivity.class);
                        }
                    }                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回错误：", error.getLocalizedMessage()==null? "无信息" : error.getLocalizedMessage());
                if (listenner != null)
                    listenner.onErrorResponse(url, error);
            }
        });

        request.setTag(url);
        getQueue().add(request);
    }

    public static void getOrderType(String url,  final Map<String,String> map, final ReqListenner<String> listenner){
        // The map is declared final here but only used to build the address; the flow matches
        // getMain.
        Log.e("请求URL",url);
        SimpleReq request=new SimpleReq(HostProvider.getHost(url,map), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("返回参数", response);
                if (listenner!=null&&!TextUtils.isEmpty(response)){
                    BaseResult baseResult=JsonParser.getEntity(response, BaseResult.class);
                    if (baseResult.getStatus() == Config.SUCCESS_CODE) {
                        listenner.onResponse(url, response);

                    }else {
                        listenner.onErrorResponse(url,baseResult.getInfo());
                        if (baseResult.getInfo().trim().equals("未登录")) {
                            IntentHelper.jumpToLoginPage(AppManager.getAppManager().currentActivity(),
                                    LoginActivity.class);
                        }
                    }                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回错误：", error.getLocalizedMessage()==null? "无信息" : error.getLocalizedMessage());
                if (listenner != null)
                    listenner.onErrorResponse(url, error);
            }
        });

        request.setTag(url);
        getQueue().add(request);
    }

    public static void getOrderDetail(String url, Map<String, String> map, final ReqListenner<String> listenner){
        // Same flow as getMain for an order detail call; only the log labels differ.
        Log.e("请求url",url);
        SimpleReq request=new SimpleReq(HostProvider.getHost(url,map), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("返回数据", response);
                if (listenner!=null&&!TextUtils.isEmpty(response)){
                    BaseResult baseResult=JsonParser.getEntity(response, BaseResult.class);
                    if (baseResult.getStatus() == Config.SUCCESS_CODE) {
                        listenner.onResponse(url, response);

                    }else {
                        listenner.onErrorResponse(url,baseResult.getInfo());
                        if (baseResult.getInfo().trim().equals("未登录")) {
                            IntentHelper.jumpToLoginPage(AppManager.getAppManager().currentActivity(),
                                    LoginActivity.class);
                        }
                    }                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回错误：", error.getLocalizedMessage()==null? "无信息" : error.getLocalizedMessage());
                if (listenner != null)
                    listenner.onErrorResponse(url, error);
            }
        });

        request.setTag(url);
        getQueue().add(request);
    }

    public static void getType(String url, final Map<String,String> map, final MineCoursePresenter  listenner){
        // Reports to a MineCoursePresenter rather than a ReqListenner. The map is final because
        // the success callback reads it again after the reply arrives.
        Log.e("请求URL",url);
        SimpleReq request=new SimpleReq(HostProvider.getHost(url,map), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("返回参数", response);
                if (listenner!=null&&!TextUtils.isEmpty(response)){
                    BaseResult baseResult=JsonParser.getEntity(response, BaseResult.class);
                    if (baseResult.getStatus() == Config.SUCCESS_CODE) {
                        // Passes the value stored under type in the request map together with the
                        // body. For a map holding type=2 the call is onTypeResponse(url, "2",
                        // body); a map without that key gives null.
                        listenner.onTypeResponse(url,map.get("type"), response);

                    }else {
                        listenner.onErrorResponse(url,baseResult.getInfo());
                        if (baseResult.getInfo().trim().equals("未登录")) {
                            IntentHelper.jumpToLoginPage(AppManager.getAppManager().currentActivity(),
                                    LoginActivity.class);
                        }
                    }                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("返回错误：", error.getLocalizedMessage()==null? "无信息" : error.getLocalizedMessage());
                // Network or timeout failures go to the presenter's onErrorResponse with the
                // VolleyError itself rather than an info string.
                if (listenner != null)
                    listenner.onErrorResponse(url, error);
            }
        });

        request.setTag(url);
        getQueue().add(request);
    }

}
