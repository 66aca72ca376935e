/*
 * Splash screen that initializes ShareSDK and shows the launch layout. After 2000 ms it opens
 * MainActivity if LoginResult.isLogin reports a login, or BeforeSignActivity otherwise. It
 * finishes itself in both cases, so back does not return here.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.os.Handler;

import cn.sharesdk.framework.ShareSDK;

import com.brarolor.app.AppManager;
import com.brarolor.bean.LoginResult;
import com.brarolor.utils.IntentHelper;

public class LaunchActivity extends BaseActivity{

    @Override
    protected void initView(Bundle savedInstanceState) {
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_launch);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(LoginResult.isLogin(LaunchActivity.this)){
                    IntentHelper.jumpTo(LaunchActivity.this,MainActivity.class);
                    AppManager.getAppManager().finishActivity(LaunchActivity.this);
                }else{
                    IntentHelper.jumpTo(LaunchActivity.this,BeforeSignActivity.class);
                    AppManager.getAppManager().finishActivity(LaunchActivity.this);
                }
            }
        },2000);
    }
}
