/*
 * Loads the thread list for one forum module. getForumList forwards modid, digest, order and page
 * to ForumListApi, which posts to bbs/threadList. Replies come back to this presenter as that
 * API's listener.
 */
package com.brarolor.mvp_presenter;

import android.text.TextUtils;

import com.brarolor.bean.ForumListResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IForumList;
import com.brarolor.mvp_view.ForumListView;
import com.brarolor.utils.JsonParser;

public class ForumListPresenter extends BasePresenter<ForumListView> implements ReqListenner<String>{

	private IForumList api;
	
	public class ForumListApi implements IForumList{
		
		private ReqListenner<String> listener;
		public ForumListApi(ReqListenner<String> listener){
			this.listener = listener;
		}
		@Override
		public void getForumList(String modid, String digest, String order,
				int page) {
			// Same endpoint as ForumAllPresenter, but with modid filled in.
			VolleyReq.post("bbs/threadList", ParamsProvider.getForumListParams(modid,digest, order, page), listener);
		}
	}
	
	public ForumListPresenter(ForumListView forumListView) {
		super();
		this.attachTo(forumListView);
		api = new ForumListApi(this);
	}
	
	public void getForumList(String modid, String digest, String order,
			int page){
		api.getForumList(modid,digest, order, page);
	}
	
	@Override
	public void onResponse(String tag, String response) {
		// An empty body is ignored, so the view receives nothing for it.
		if(!TextUtils.isEmpty(response)){
			ForumListResult result=JsonParser.getEntity(response, ForumListResult.class);
			getView().showData(result);
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		// Errors that are not strings are dropped without any view call.
		if(error instanceof String){
			getView().showMsg(error);
		}
	}

}
