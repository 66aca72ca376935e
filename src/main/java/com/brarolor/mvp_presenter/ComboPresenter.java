/*
 * Fetches a combo by id for a ComboView via ComboApi, showing a dialog until the reply or error
 * arrives. A non-null reply is parsed into a ComboResult for showCombo, and errors show only
 * String messages.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.ComboResult;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.ComboApi;
import com.brarolor.mvp_model.ICombo;
import com.brarolor.mvp_view.ComboView;
import com.brarolor.utils.JsonParser;

public class ComboPresenter extends BasePresenter<ComboView> implements ReqListenner<String>{

	private ICombo api;
	
	public ComboPresenter(ComboView v) {
		attachTo(v);
		api = new ComboApi(this);
	}

	public void getCombo(String id){
		getView().showDialog();
		api.getCombo(id);
	}
	
	@Override
	public void onResponse(String tag, String response) {
		getView().dismissDialog();
		// A null body still dismisses the dialog but shows nothing.
		if(response!=null){
			ComboResult result = JsonParser.getEntity(response, ComboResult.class);
			getView().showCombo(result);
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().dismissDialog();
		if(error instanceof String){
			getView().showMsg((String) error);
		}
	}

}
