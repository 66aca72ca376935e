package com.brarolor.mvp_presenter;

import com.brarolor.mvp_view.BaseView;

/**
 * Holds the view a presenter drives; getView() is null before attachTo and after detachView.
 */
public class BasePresenter<V extends BaseView> implements IBasePresenter<V> {
	private V view;

	@Override
	public void attachTo(V view) {
		this.view = view;
	}

	@Override
	public void detachView() {
		view = null;
	}

	public V getView() {
		return view;
	}
}
