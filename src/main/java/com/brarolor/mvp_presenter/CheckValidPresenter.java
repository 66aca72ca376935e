/*
 * Checks a coupon code or a coffee score with the server for a CheckView. Each check opens a
 * dialog and posts to its own Class/ path through the inner CheckValidApi. The reply closes the
 * dialog and passes the matching tag to success, so the view tells the two checks apart by tag.
 * The response body is never read, and failures close the dialog and show String errors.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.ICheckValid;
import com.brarolor.mvp_view.CheckView;

public class CheckValidPresenter extends BasePresenter<CheckView> implements ReqListenner<String>{

	private ICheckValid api = null;
	
	public CheckValidPresenter(CheckView v) {
		attachTo(v);
		api = new CheckValidApi(this);
	}

	public void checkCoupon(String coupon){
		getView().showDialog();
		api.checkCoupon(coupon);
	}
	
	public void checkCoffeeScore(String coffeeScore){
		getView().showDialog();
		api.checkCoffeeScore(coffeeScore);
	}
	
	@Override
	public void onResponse(String tag, String response) {
		getView().dismissDialog();
		// A reply with any tag other than the two check paths only closes the dialog.
		if(tag.equals("Class/CheckCoffeeScore"))// success
		{
			getView().success(tag);
		}
		
		if(tag.equals("Class/CheckCoupon"))// success
		{
			getView().success(tag);
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().dismissDialog();
		if(error instanceof String){
			getView().showMsg((String) error);
		}
	}

	public class CheckValidApi implements ICheckValid{

		private ReqListenner<String> listener = null;
		public CheckValidApi(ReqListenner<String> listener){
			this.listener = listener;
		}
		
		@Override
		public void checkCoupon(String coupon) {
			VolleyReq.post("Class/CheckCoupon", ParamsProvider.getCheckCouponParams(coupon), listener);
		}

		@Override
		public void checkCoffeeScore(String coffeeScore) {
			VolleyReq.post("Class/CheckCoffeeScore", ParamsProvider.getCheckCoffeeScoreParams(coffeeScore), listener);
		}
		
	}


}
