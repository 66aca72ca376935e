/*
 * Loads three favourites lists for a CollectionView one page at a time through CollectionApi, with
 * this presenter as listener. Each public getCollectionX forwards to getCollectionXData, which
 * asks the model for that page. onResponse matches the tag to a userCenter/myEnshrine path, ends
 * the view's loading with onFinish and parses the data type for that path. Replies with other tags
 * are ignored.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.CollectionLeftData;
import com.brarolor.bean.CollectionMidderData;
import com.brarolor.bean.CollectionRightData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.Collection;
import com.brarolor.mvp_model.CollectionApi;
import com.brarolor.mvp_view.CollectionView;
import com.brarolor.utils.JsonParser;

public class CollectionPresenter extends BasePresenter<CollectionView> implements ReqListenner<String>{

	private Collection collectionApi = null;
	
	public CollectionPresenter(CollectionView view) {
		attachTo(view);
		collectionApi = new CollectionApi(this);
	}
	
	public void getCollectionMidder(int pageNo){
		getCollectionMidderData(pageNo);
	}
	
	public void getCollectionMidderData(int pageNo){
		collectionApi.getCollectionMidder(pageNo);
	}
	
	public void getCollectionRight(int pageNo){
		getCollectionRightData(pageNo);
	}
	
	public void getCollectionRightData(int pageNo){
		collectionApi.getCollectionRight(pageNo);
	}
	
	public void getCollectionLeft(int pageNo){
		getCollectionLeftData(pageNo);
	}
	
	public void getCollectionLeftData(int pageNo){
		collectionApi.getCollectionLeft(pageNo);
	}
	
	@Override
	public void onResponse(String tag, String response) {
		// myEnshrineClass feeds the left data, myEnshrinePost the midder data and
		// myEnshrineCommodity the right data.
		if(tag.equals("userCenter/myEnshrineClass")){
			getView().onFinish();
			CollectionLeftData data = JsonParser.getEntity(response, CollectionLeftData.class);
			getView().showCollectionLeftData(data);
		}else if(tag.equals("userCenter/myEnshrinePost")){
			getView().onFinish();
			CollectionMidderData data = JsonParser.getEntity(response, CollectionMidderData.class);
			getView().showCollectionMidderData(data);
		}else if(tag.equals("userCenter/myEnshrineCommodity")){
			getView().onFinish();
			CollectionRightData data = JsonParser.getEntity(response, CollectionRightData.class);
			getView().showCollectionRightData(data);
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		// onFinish runs for every error whatever the tag, and only String errors reach showError.
		getView().onFinish();
		if(error instanceof String){
			getView().showError((String) error);
		}
	}

}
