/*
 * Loads the topic list for an AllTopicView. getTopic shows a wait dialog and posts to
 * bbs/topicList through the inner AllTopicApi, with this presenter as listener. A reply is parsed
 * into AllTopicResult and passed to showData. An error passes null to showData.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.AllTopicResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IGetAllTopic;
import com.brarolor.mvp_view.AllTopicView;
import com.brarolor.utils.JsonParser;

public class AllTopicPresenter extends BasePresenter<AllTopicView> implements ReqListenner<String>{

	private IGetAllTopic api = null;
	
	public AllTopicPresenter(AllTopicView view) {
		attachTo(view);
		api = new AllTopicApi(this);
	}
	
	public void getTopic(){
		getView().showWaitDialog();
		api.getAllTopic();
	}

	@Override
	public void onResponse(String tag, String response) {
		AllTopicResult result = JsonParser.getEntity(response, AllTopicResult.class);
		getView().showData(result);
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().showData(null);
		// Only String errors are shown; any other error object leaves just the null showData call.
		if(error instanceof String){
			getView().showMsg(error);
		}
	}

	public class AllTopicApi implements IGetAllTopic{

		private ReqListenner<String> listener = null;

		public AllTopicApi(ReqListenner<String> listener){
			this.listener = listener;
		}
		
		@Override
		public void getAllTopic() {
			VolleyReq.post("bbs/topicList", ParamsProvider.getBaseMap(), listener);
		}
		
	}
}
