/*
 * Base for the app's activities. onCreate locks the screen to portrait, registers the activity
 * with AppManager, and then calls the subclass's initView. Both setContentView overrides run
 * ViewAPT.init after setting the layout. Subclasses use their @ViewInjection fields right after
 * calling setContentView inside initView.
 */
package com.brarolor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brarolor.app.AppManager;
import com.brarolor.utils.NetUtils;
import com.brarolor.utils.ViewAPT;

public abstract class BaseActivity extends Activity {
	/**
	 * 操作UI，初始化数据
	 */
	protected abstract void initView(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 把当前的activity添加到栈中
		AppManager.getAppManager().addActivity(BaseActivity.this);
		// Runs last, so a subclass's initView sees portrait set and the activity already
		// registered.
		initView(savedInstanceState);
	}

	protected void toast(Object o) {
		// An Integer is treated as a string resource id. Types other than Integer and CharSequence
		// show nothing.
		if (o instanceof Integer) {
			Toast.makeText(this, (Integer) o, Toast.LENGTH_SHORT).show();
		} else if (o instanceof CharSequence) {
			Toast.makeText(this, (CharSequence) o, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 网络状态提示
	 */
	public boolean network() {
		if (NetUtils.isNetworkConnected())
			return true;
		// When offline, the toast is already shown, so callers only need to stop on a false
		// result.
		toast(R.string.network_is_disabled);
		return false;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Must come after super.setContentView, because the views exist only once the layout is
		// inflated.
		ViewAPT.init(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		ViewAPT.init(this);
	}
	
	/**
	 * 上下文，目标类
	 * @param context
	 */
	public void jump(Context context, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		startActivity(intent);
	}
	
}
