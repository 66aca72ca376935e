/*
 * Loads the user's own threads and replies through MinePostApi, with this presenter as listener,
 * and routes each reply by tag. UserCenter/myThread goes to showReleaseData and
 * UserCenter/myReplay to showReplyData, both parsed as MinePostData.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.MinePostData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.MinePost;
import com.brarolor.mvp_model.MinePostApi;
import com.brarolor.mvp_view.MinePostView;
import com.brarolor.utils.JsonParser;

public class MinePostPresenter extends BasePresenter<MinePostView> implements ReqListenner<String>{
	
	private MinePost minePostApi;
	
	
	
	public MinePostPresenter(MinePostView view) {
		this.attachTo(view);
		minePostApi = new MinePostApi(this);
	}
	
	/**
	 * getReplyPostClassData and getReleasePostClassData only forward to the matching request
	 * methods, which take no paging arguments.
	 */
	public void getReplyPostClassData(){
		getReplyPostData();
	}
	
	public void getReplyPostData(){
		minePostApi.getReplyPost();
	}
	
	public void getReleasePostClassData(){
		getReleasePostData();
	}
	
	public void getReleasePostData(){
		minePostApi.getReleasePost();
	}

	@Override
	public void onResponse(String tag, String response) {
		if (tag.equals("UserCenter/myThread")){
			MinePostData result = JsonParser.getEntity(response, MinePostData.class);
			getView().onFinish();
			getView().showReleaseData(result);
		}
		else if (tag.equals("UserCenter/myReplay")){
			getView().onFinish();
			MinePostData result = JsonParser.getEntity(response, MinePostData.class);
			getView().onFinish();
			getView().showReplyData(result);
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		// Loading ends on every error, whichever request failed.
		getView().onFinish();
		if (error instanceof String) {
			getView().showError((String) error);
		}
	}

}
