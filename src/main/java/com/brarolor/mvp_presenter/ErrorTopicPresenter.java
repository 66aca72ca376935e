/*
 * Fetches the error topics for an id. onPreExcute is called, then the inner GetErrorTopic posts to
 * Evaluation/checkErrorParse with the id wrapped by getKaoTiParams. The reply becomes an
 * ErrorTopicResult for onPostResult. An error sends null to onPostResult, so each call ends with
 * one onPostResult, and only String errors reach showMsg.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.ErrorTopicResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IGetErrorTopic;
import com.brarolor.mvp_view.ErrorTopicView;
import com.brarolor.utils.JsonParser;

public class ErrorTopicPresenter extends BasePresenter<ErrorTopicView> implements ReqListenner<String>{

	private IGetErrorTopic api = null;
	
	public ErrorTopicPresenter(ErrorTopicView view) {
		attachTo(view);
		api = new GetErrorTopic(this);
	}

	public void getErrorTopic(String id){
		getView().onPreExcute();
		api.getErrorTopic(id);
	}
	
	@Override
	public void onResponse(String tag, String response) {
		// There is no tag check, since this presenter sends one kind of request and any reply is
		// treated as that one.
		ErrorTopicResult result = JsonParser.getEntity(response, ErrorTopicResult.class);
		getView().onPostResult(result);
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().onPostResult(null);
		if(error instanceof String){
			getView().showMsg((String) error);
		}
	}

	public class GetErrorTopic implements IGetErrorTopic{

		private ReqListenner<String> listener = null;
		public GetErrorTopic(ReqListenner<String> listener){
			this.listener = listener;
		}
		
		@Override
		public void getErrorTopic(String id) {
			VolleyReq.post("Evaluation/checkErrorParse", ParamsProvider.getKaoTiParams(id), listener);
		}
		
	}
}
