package com.brarolor.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 控件注入：给 @ViewInjection 字段赋值，并把点击交给宿主
 */
public class ViewAPT {

	/**
	 * 在Activity的内容中查找
	 */
	public static void init(Activity activity) {
		init(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Looks up every @ViewInjection field of target (its class and superclasses) under root. A
	 * field is set only when its view is found there, so several roots can fill one host. Views
	 * whose clickable is "true" send their clicks to the host: its OnClickListener if it is one,
	 * else its public onClick(View). AdapterViews are never wired.
	 */
	public static void init(Object target, View root) {
		View.OnClickListener listener = getClickListener(target);
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInjection inject = field.getAnnotation(ViewInjection.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.id());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				// 只有 "true" 设置点击："false"、""、"fasle" 都不设置
				if (listener != null && "true".equals(inject.clickable())
						&& !(view instanceof AdapterView)) {
					view.setOnClickListener(listener);
				}
			}
		}
	}

	private static View.OnClickListener getClickListener(final Object target) {
		if (target instanceof View.OnClickListener) {
			return (View.OnClickListener) target;
		}
		final Method method;
		try {
			method = target.getClass().getMethod("onClick", View.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
		method.setAccessible(true);
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					method.invoke(target, v);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new RuntimeException(cause);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		};
	}
}
