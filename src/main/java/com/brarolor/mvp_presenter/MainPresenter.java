/*
 * Loads the home screen data through MainApi, which is built with this presenter as listener. It
 * shows the parsed MainData or a string error.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.MainData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.IMain;
import com.brarolor.mvp_model.MainApi;
import com.brarolor.mvp_view.MainView;
import com.brarolor.utils.JsonParser;

public class MainPresenter extends BasePresenter<MainView> implements ReqListenner<String>{
	
	private IMain mainApi;
	
	/**
	 * No view is attached here; one has to be attached through attachTo before replies reach
	 * getView().
	 */
	public MainPresenter() {
		super();
		mainApi = new MainApi(this);
	}

	public void getMainData(){
		mainApi.getMainData();
	}

	@Override
	public void onResponse(String tag, String response) {
		if (tag.equals("home/index")){
			MainData result = JsonParser.getEntity(response, MainData.class);
			getView().showMainData(result);
		}
		
	}
	@Override
	public void onErrorResponse(String tag, Object error) {
		if(error instanceof String){
			getView().showError((String) error);
		}
	}

}
