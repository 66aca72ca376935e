/*
 * Runs an Alipay payment off the main thread. onPreExecute calls the listener's onPaying.
 * doInBackground passes the first string argument to the SDK PayTask and wraps its raw reply in an
 * AlipayResult. onPostExecute then hands that result to the listener.
 */
package com.brarolor.pay;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

/**
 * 
 * @Class Name AlipayTask 
 */
public class AlipayTask extends AsyncTask<String, Void, AlipayResult>{
    private Activity context;
    private AlipayListener listener;
    public AlipayTask(Activity context,AlipayListener listener){
        this.context = context;
        this.listener = listener;
    }
    
    
    @Override
    protected AlipayResult doInBackground(String... params) {
        PayTask alipay = new PayTask(context);
        // At least one parameter is required, and params[0] is expected to be the full pay string.
        String result = alipay.pay(params[0],true);
        AlipayResult payResult = new AlipayResult(result);
        return payResult;
    }

    @Override
    protected void onPreExecute() {
        if(listener!=null){
            listener.onPaying();
        }
    }
    @Override
    protected void onPostExecute(AlipayResult result) {
        if(listener!=null){
            listener.onAlipayResult(result);
        }
    }

}
