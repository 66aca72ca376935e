/*
 * Fetches the error analysis for a judge id. getErrorParse calls onPreExcute on the view, then the
 * inner ErrorParseApi posts to Evaluation/getErrorParse with ParamsProvider.getKaoTiParams. The
 * reply is parsed as ErrorTopicListResult and passed to onPostResult. On failure onPostResult gets
 * null, so each request gets one onPostResult either way, and String errors are shown.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.ErrorTopicListResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IErrorParse;
import com.brarolor.mvp_view.ErrorListView;
import com.brarolor.utils.JsonParser;

public class ErrorParsePresenter extends BasePresenter<ErrorListView> implements ReqListenner<String>{

	private IErrorParse api = null;
	
	public ErrorParsePresenter(ErrorListView view) {
		attachTo(view);
		api = new ErrorParseApi(this);
	}
	
	public void getErrorParse(String judge_id){
		getView().onPreExcute();
		api.getErrorParse(judge_id);
	}

	@Override
	public void onResponse(String tag, String response) {
		ErrorTopicListResult result = JsonParser.getEntity(response, ErrorTopicListResult.class);
		getView().onPostResult(result);
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().onPostResult(null);
		if(error instanceof String){
			getView().showMsg((String) error);
		}
	}

	public class ErrorParseApi implements IErrorParse{

		private ReqListenner<String> listener = null;
		public ErrorParseApi(ReqListenner<String> listener){
			this.listener = listener;
		}
		
		@Override
		public void getErrorParse(String judge_id) {
			// Uses the same getKaoTiParams as ErrorTopicPresenter; only the path differs.
			VolleyReq.post("Evaluation/getErrorParse", ParamsProvider.getKaoTiParams(judge_id), listener);
		}
		
	}
}
