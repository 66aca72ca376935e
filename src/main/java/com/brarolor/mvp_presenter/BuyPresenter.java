/*
 * Drives the purchase screen of a BuyView through the BuyApi model, which reports back to this
 * presenter. getProduct and postOrder each open a dialog before calling the model. onResponse
 * closes it and, by request tag, parses either a BuyPageResult for showProduct or a BuyResult for
 * showOrder. Errors close the dialog and show only String messages.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.BuyPageResult;
import com.brarolor.bean.BuyResult;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.BuyApi;
import com.brarolor.mvp_model.IBuy;
import com.brarolor.mvp_view.BuyView;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;

public class BuyPresenter extends BasePresenter<BuyView> implements ReqListenner<String>{

	/**
	 * Created in the field initializer with this as listener, so the model exists before attachTo
	 * runs in the constructor.
	 */
	private IBuy api = new BuyApi(this);
	
	public BuyPresenter(BuyView v) {
		attachTo(v);
	}

	public void postOrder(String coffeeScore, String productId, String productType, String couponStr){
		getView().showDialog(getView().getString(R.string.loading));
		api.buyProduct(coffeeScore, productId, productType, couponStr);
	}
	
	public void getProduct(String classId, String mealId, String productId){
		getView().showDialog(getView().getString(R.string.posting));
		api.getProduct(classId, mealId, productId);
	}
	
	@Override
	public void onResponse(String tag, String response) {
		getView().dismissDialog();
		
		if(tag.equals("Class/ShowProduct")){
			BuyPageResult result = JsonParser.getEntity(response, BuyPageResult.class);
			getView().showProduct(result);
		}
		
		if(tag.equals("Class/Submit")){
			BuyResult result = JsonParser.getEntity(response, BuyResult.class);
			getView().showOrder(result);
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
