/*
 * Base for fragments: onCreateView inflates the subclass layout without attaching it, hands the
 * root to initWidget and returns it. Subclasses also get helpers to inject views, show toasts,
 * check the network before acting and start an activity.
 */
package com.brarolor.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brarolor.ui.R;
import com.brarolor.utils.NetUtils;
import com.brarolor.utils.ViewAPT;

/**
 * 所有 Fragment 的基类：onCreateView 每次都重新 inflate getViewId() 并调用 initWidget。
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 布局 id
	 */
	public abstract int getViewId();

	/**
	 * 初始化控件，parent 为 inflate 出来的根 View
	 */
	public abstract void initWidget(View parent);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getViewId(), container, false);
		initWidget(view);
		return view;
	}

	/**
	 * 注入 @ViewInjection 控件
	 */
	protected void findView(View parent) {
		ViewAPT.init(this, parent);
	}

	protected void toast(Object o) {
		// An Integer is taken as a string resource ID and a CharSequence as text; any other type,
		// including null, shows nothing.
		if (o instanceof Integer) {
			Toast.makeText(getActivity(), (Integer) o, Toast.LENGTH_SHORT).show();
		} else if (o instanceof CharSequence) {
			Toast.makeText(getActivity(), (CharSequence) o, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 网络状态提示
	 */
	public boolean network() {
		if (NetUtils.isNetworkConnected())
			return true;
		toast(R.string.network_is_disabled);
		return false;
	}

	public void jump(Class<?> cls) {
		// Needs the fragment to be attached, since the Intent is built from getActivity().
		startActivity(new Intent(getActivity(), cls));
	}
}
