/*
 * Loads the forum list for an AllForumView. getData shows a wait dialog and posts to bbs/forumList
 * through the inner AllForumApi, whose listener is this presenter. The reply is parsed into an
 * AllForumResult and handed to showData. On error, showData gets null and the error object, of any
 * type, goes to showMsg.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.AllForumResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IGetAllForum;
import com.brarolor.mvp_view.AllForumView;
import com.brarolor.utils.JsonParser;

public class AllForumPresenter extends BasePresenter<AllForumView> implements ReqListenner<String>{

	private IGetAllForum api = null;
	
	public AllForumPresenter(AllForumView view) {
		this.attachTo(view);
		api = new AllForumApi(this);
	}
	
	public void getData(){
		this.getView().showWaitDialog();
		api.getAllForum();
	}
	
	public class AllForumApi implements IGetAllForum{

		private ReqListenner<String> listener = null;
		public AllForumApi(ReqListenner<String> listener){
			this.listener = listener;
		}
		
		@Override
		public void getAllForum() {
			// Only the base params are sent, so the forum list request carries no page or filter.
			VolleyReq.post("bbs/forumList", ParamsProvider.getBaseMap(), listener);
		}
		
	}

	@Override
	public void onResponse(String tag, String response) {
		AllForumResult result = JsonParser.getEntity(response, AllForumResult.class);
		this.getView().showData(result);
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		this.getView().showData(null);
		getView().showMsg(error);
	}

	

}
