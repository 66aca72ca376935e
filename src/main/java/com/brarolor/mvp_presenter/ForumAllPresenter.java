/*
 * Loads the all-forums thread list. getAllForumData forwards to the private ForumAllApi, which
 * posts to bbs/threadList with no module id. This presenter is registered as that API's listener
 * and hands the parsed result or an error message to the attached view.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.ForumTabTwoResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IForumAll;
import com.brarolor.mvp_view.ForumAllView;
import com.brarolor.utils.JsonParser;

public class ForumAllPresenter extends BasePresenter<ForumAllView> implements ReqListenner<String>{
	private IForumAll api;

	private class ForumAllApi implements IForumAll{
		private ReqListenner<String> listener;
		public ForumAllApi(ReqListenner<String> listener){
			this.listener = listener;
		}
		@Override
		public void getAllForum(String digest,String order, int page) {
			// The module id is passed as null here, while ForumListPresenter passes its modid in
			// this slot.
			VolleyReq.post("bbs/threadList", ParamsProvider.getForumListParams(null,digest, order, page), this.listener);
		}
	}

	public ForumAllPresenter(ForumAllView forumAllView) {
		super();
		this.attachTo(forumAllView);
		api = new ForumAllApi(this);
	}
	
	public void getAllForumData(String digest,String order, int page){
		api.getAllForum(digest, order, page);
	}

	@Override
	public void onResponse(String tag, String response) {
		// Every reply is parsed as ForumTabTwoResult whatever its tag, since only this one request
		// is sent through this listener.
		getView().dismiss();
		ForumTabTwoResult result=JsonParser.getEntity(response, ForumTabTwoResult.class);
		getView().showData(result);
	}
	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().dismiss();
		if(error instanceof String){
			getView().showMsg(error);
		}
	}

}
