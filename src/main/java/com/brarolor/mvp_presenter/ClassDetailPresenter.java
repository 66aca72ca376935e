/*
 * Handles a class detail screen: loading the detail, liking, favoriting and commenting, all
 * through OpenClassDetailApi with this presenter as listener. Only loading and commenting show a
 * dialog first, but every reply and error dismisses it. onResponse picks the parser by tag:
 * ClassDetailData for the detail, and BaseResult for the others, whose info text is shown. Like
 * and favorite also report their tag to onSuccess.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.BaseResult;
import com.brarolor.bean.ClassDetailData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.IOpenClassDetail;
import com.brarolor.mvp_model.OpenClassDetailApi;
import com.brarolor.mvp_view.ClassDetailView;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;

public class ClassDetailPresenter extends BasePresenter<ClassDetailView> implements ReqListenner<String>{

	/**
	 * Built in the field initializer with this as listener, so requests can be sent as soon as the
	 * presenter exists.
	 */
	private IOpenClassDetail api = new OpenClassDetailApi(this);
	
	public void getClassDetail(String id){
		getView().showDialog(getView().getString(R.string.loading));
		api.getOpenClassDetail(id);
	}

	public void likeClass(String id){
		api.likeClass(id);
	}
	
	public void favoriteClass(String id){
		api.favoriteClass(id);
	}
	
	public void postComment(String class_id, int grade, String content){
		getView().showDialog(getView().getString(R.string.posting));
		api.commentClass(class_id, grade, content);
	}
	
	@Override
	public void onResponse(String tag, String response) {
		getView().dismissDialog();
		if(tag.equals("Class/ClassDetail")){
			ClassDetailData data = JsonParser.getEntity(response, ClassDetailData.class);
			getView().showClassDetail(data);
		}
		
		if(tag.equals("Class/ClassComment")){
			BaseResult result = JsonParser.getEntity(response, BaseResult.class);
			getView().showMsg(result.getInfo());
		}

		if(tag.equals("Class/FavoriteClass") || tag.equals("Class/LikeClass")){
			BaseResult result = JsonParser.getEntity(response, BaseResult.class);
			getView().showMsg(result.getInfo());
			getView().onSuccess(tag);
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().dismissDialog();
		if(error instanceof String){
			getView().showMsg((String) error);
		}
	}

}
