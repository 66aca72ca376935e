/*
 * Loads the user-centre summary through MineApi, with this presenter as listener. It shows the
 * UserCenter/my reply as MineData, or a string error.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.MineData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.Mine;
import com.brarolor.mvp_model.MineApi;
import com.brarolor.mvp_view.MineView;
import com.brarolor.utils.JsonParser;

public class MinePresenter extends BasePresenter<MineView> implements ReqListenner<String>{
	
	private Mine mineApi;

	/**
	 * As in MainPresenter, no view is attached in the constructor.
	 */
	public MinePresenter() {
		super();
		mineApi = new MineApi(this);
	}
	
	/**
	 * getMineData and getMineClassData both lead to the same single request.
	 */
	public void getMineData(){
		getMineClassData();
	}
	
	public void getMineClassData(){
		mineApi.getMineClass();
	}
	
	
	
	@Override
	public void onResponse(String tag, String response) {
		if (tag.equals("UserCenter/my")){
			MineData result = JsonParser.getEntity(response, MineData.class);
			getView().showMineData(result);
		}
		
	}
	@Override
	public void onErrorResponse(String tag, Object error) {
		if(error instanceof String){
			getView().showError((String) error);
		}
	}

}
