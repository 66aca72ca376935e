/*
 * Callback contract for the main screen: MainData display and error messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.MainData;

public interface MainView extends BaseView{
	void showMainData(MainData data);
	void showError(String msg);
}
