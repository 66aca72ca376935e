/*
 * Contract for binding a presenter to a view and releasing it.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.mvp_view.BaseView;

public interface IBasePresenter<V extends BaseView> {

	void attachTo(V view);
	
	void detachView();
}
