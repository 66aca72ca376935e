package com.branonex.pullrefresh;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView，只在代码中创建。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context, null);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
