package com.brarolor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理，同时保存应用的Context，供没有Context参数的工具类使用
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();
	private Application application;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * The application Context, taken in addActivity; null before the first activity.
	 */
	public Context getAppContext() {
		return application;
	}

	/**
	 * 添加Activity到栈。BaseActivity has no onDestroy, so destroyed activities are dropped through
	 * the application's lifecycle callbacks, registered once per application.
	 */
	public void addActivity(Activity activity) {
		Application app = activity.getApplication();
		if (app != application) {
			// A new application (only in tests) owns none of the old activities.
			activityStack.clear();
			application = app;
			app.registerActivityLifecycleCallbacks(this);
		}
		activityStack.add(activity);
	}

	/**
	 * 当前Activity（栈顶），null when the stack is empty.
	 */
	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 结束栈顶Activity, even if it is already finishing.
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束指定类名的所有Activity
	 */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 结束除指定类以外的所有Activity
	 */
	public void finishOthersActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 退出应用程序：结束所有Activity
	 */
	public void appExit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityStack.remove(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
