/*
 * Builds a horizontal row of bottom tab items, one per fragment, and keeps one fragment visible in
 * a container. setContentProvider must be called first, because setContentIdAndFragments asks the
 * provider for each tab's icons and text while it creates the items. Each item's click calls
 * setCurrentPosition with that item's index. setCurrentPosition highlights the chosen item, then
 * uses one fragment transaction to hide the fragment shown before and to show or add the new one,
 * recording its index in currentPosition.
 */
package com.brarolor.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部导航：每个 Fragment 一个 BottomTabItem，选中的 Fragment 显示在容器中，其余隐藏。
 */
public class TabHostView extends LinearLayout {

	public interface TabTextAndIconProvider {
		int getTabNomIconResId(int index);

		int getTabSelIconResId(int index);

		Object getTabText(int index);
	}

	private TabTextAndIconProvider provider;
	private int containerId;
	private List<Fragment> fragments;
	private final List<BottomTabItem> tabs = new ArrayList<BottomTabItem>();
	/**
	 * -1 means no fragment has been shown yet, so the first setCurrentPosition has nothing to
	 * hide.
	 */
	private int currentPosition = -1;

	public TabHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setContentProvider(TabTextAndIconProvider provider) {
		this.provider = provider;
	}

	/** 建 Tab，须先 setContentProvider */
	public void setContentIdAndFragments(int containerId, List<Fragment> fragments) {
		this.containerId = containerId;
		this.fragments = fragments;
		// Clearing the old views and items first means a second call replaces the tabs instead of
		// appending to them.
		removeAllViews();
		tabs.clear();
		for (int i = 0; i < fragments.size(); i++) {
			// A final copy of i, so each listener keeps its own index.
			final int position = i;
			BottomTabItem item = new BottomTabItem(getContext());
			item.setIvSelSrc(provider.getTabSelIconResId(i)).setIvNomSrc(provider.getTabNomIconResId(i))
					.setText(provider.getTabText(i));
			item.setDelegeteClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentPosition(position);
				}
			});
			// A width of 0 with weight 1 gives every tab an equal share of the row.
			addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tabs.add(item);
		}
	}

	/** 选中第 position 个 Tab；其 Fragment 第一次时加入容器，以后只显示/隐藏 */
	public void setCurrentPosition(int position) {
		// Selection states are applied before the early return, so clicking the current tab again
		// still refreshes the highlights but starts no transaction.
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == position);
		}
		if (position == currentPosition) {
			return;
		}
		// The cast requires this view's context to be an Activity.
		FragmentTransaction ft = ((Activity) getContext()).getFragmentManager().beginTransaction();
		if (currentPosition >= 0) {
			ft.hide(fragments.get(currentPosition));
		}
		Fragment fragment = fragments.get(position);
		// A fragment is added once; on later visits it is only shown, so switching back never adds
		// it a second time.
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(containerId, fragment);
		}
		ft.commit();
		currentPosition = position;
	}
}
