/*
 * Issues GET requests for the user's points data: a header summary, the points records and the
 * points rules. Each call sends the same ParamsProvider.getMineParams() and routes its reply to
 * the one listener given at construction.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class PointApi implements IPoint {

	private ReqListenner<String> listener = null;
	public PointApi(ReqListenner<String> listener)
	{
		this.listener = listener;
	}
	
	
	
	@Override
	public void getHeadOrder() {
		VolleyReq.get("userCenter/myIntegralUser", ParamsProvider.getMineParams(), listener);
	}

	@Override
	public void getOrderInt() {
		VolleyReq.get("userCenter/myIntegral", ParamsProvider.getMineParams(), listener);
	}

	@Override
	public void getPointRule() {
		VolleyReq.get("userCenter/integralRegulation", ParamsProvider.getMineParams(), listener);
	}
	
}
