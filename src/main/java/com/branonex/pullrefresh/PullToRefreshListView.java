package com.branonex.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible(getRefreshableView());
	}

	/** 列表为空，或第一项完整露出 */
	static boolean isFirstItemVisible(AbsListView view) {
		if (view.getCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= view.getPaddingTop();
	}

	/** 列表为空，或最后一项完整露出 */
	static boolean isLastItemVisible(AbsListView view) {
		int count = view.getCount();
		if (count == 0) {
			return true;
		}
		int last = view.getLastVisiblePosition();
		if (last != count - 1) {
			return false;
		}
		View lastChild = view.getChildAt(last - view.getFirstVisiblePosition());
		return lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
