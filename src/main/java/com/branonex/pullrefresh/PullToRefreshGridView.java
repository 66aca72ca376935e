package com.branonex.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新、上拉加载的 GridView。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		return new GridView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return PullToRefreshListView.isFirstItemVisible(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return PullToRefreshListView.isLastItemVisible(getRefreshableView());
	}
}
