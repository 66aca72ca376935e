/*
 * Loads pages of an evaluation list, filtered by type, for an EvalueListView. getEvaluateList
 * calls onPreExcute and then the inner GetEvaluateListApi, which posts type and pageNo, built by
 * getMyEvaluateParams, to Evaluation/evaluationlist with this presenter as listener. The reply is
 * parsed into EvaluateListResult for onPostResult. An error sends null to onPostResult and shows
 * String errors.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.EvaluateListResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IGetEvalueteList;
import com.brarolor.mvp_view.EvalueListView;
import com.brarolor.utils.JsonParser;

public class EvaluateListPresenter extends BasePresenter<EvalueListView> implements ReqListenner<String>{

	private IGetEvalueteList api = null;
	
	public EvaluateListPresenter(EvalueListView view) {
		attachTo(view);
		api = new GetEvaluateListApi(this);
	}
	
	public void getEvaluateList(String type, int pageNo){
		this.getView().onPreExcute();
		api.getEvaluationList(type, pageNo);
	}
	
	public class GetEvaluateListApi implements IGetEvalueteList{

		private ReqListenner<String> listener = null;
		public GetEvaluateListApi(ReqListenner<String> listener){
			this.listener = listener;
		}
		
		@Override
		public void getEvaluationList(String type, int pageNo) {
			VolleyReq.post("Evaluation/evaluationlist", ParamsProvider.getMyEvaluateParams(type, pageNo), listener);
		}
		
	}

	@Override
	public void onResponse(String tag, String response) {
		EvaluateListResult result = JsonParser.getEntity(response, EvaluateListResult.class);
		getView().onPostResult(result);
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		// onPostResult runs before showMsg, so the view leaves its pending state before any
		// message appears.
		getView().onPostResult(null);
		if(error instanceof String){
			getView().showMsg((String) error);
		}
	}
	

}
