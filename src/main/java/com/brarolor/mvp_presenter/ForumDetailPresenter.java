/*
 * Backs a thread detail screen: loading a page of the thread, liking a post, favouriting it and
 * posting a reply, each as a POST with the endpoint path as tag through the private
 * ForumDetailApi. This presenter is that API's listener, so every reply returns here. For each
 * reply it first reports success or failure for the tag, then either renders the thread or shows
 * the server's info message. The three write actions show a posting indicator first; loading the
 * thread does not.
 */
package com.brarolor.mvp_presenter;

import android.text.TextUtils;

import com.brarolor.bean.BaseResult;
import com.brarolor.bean.ForumDetailResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IForumDetail;
import com.brarolor.mvp_view.ForumDetailView;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;

/**
 * 帖子详情
 */
public class ForumDetailPresenter extends BasePresenter<ForumDetailView> implements ReqListenner<String>{

	private IForumDetail api;
	private class ForumDetailApi implements IForumDetail{
		private ReqListenner<String> listener;
		public ForumDetailApi(ReqListenner<String> listener){
			this.listener = listener;
		}
		@Override
		public void getForumDetail(String thread_id,int page) {
			VolleyReq.post("bbs/threadShow", ParamsProvider.getForumDetailParams(thread_id, page), this.listener);
		}
		@Override
		public void praise(String post_id,String isreply) {
			VolleyReq.post("bbs/digThread", ParamsProvider.getPostIdParams(post_id,isreply), this.listener);
		}
		@Override
		public void favor(String post_id) {
			// Favouriting reuses the post-id parameter builder with a null isreply value.
			VolleyReq.post("bbs/favThread", ParamsProvider.getPostIdParams(post_id, null), this.listener);
		}
		@Override
		public void postComment(String thread_id,String to_reply_id,
								String content, String img_id, String voice_id) {
			// The trailing null fills a parameter of the reply builder that this call leaves
			// unset.
			VolleyReq.post("bbs/replyThread", ParamsProvider.getReplyPostParams(thread_id,to_reply_id, content, img_id, voice_id,null), this.listener);
		}
		
	}
	
	public ForumDetailPresenter(ForumDetailView forumDetailView) {
		super();
		this.attachTo(forumDetailView);
		api = new ForumDetailApi(this);
	}

	public void getForumDetail(String thread_id,int page){
		api.getForumDetail(thread_id, page);
	}
	
	public void praise(String post_id,String isreply){
		getView().onPreExecute(R.string.posting);
		api.praise(post_id,isreply);
	}
	
	public void favor(String post_id){
		getView().onPreExecute(R.string.posting);
		api.favor(post_id);
	}
	
	public void postComment(String thread_id,String to_reply_id,String content ,String img_id,String voice_id){
		getView().onPreExecute(R.string.posting);
		api.postComment(thread_id,to_reply_id, content, img_id, voice_id);
	}
	
	@Override
	public void onResponse(String tag, String response) {
		
		// onSuccess runs before the empty check, so the view hears about the finished request even
		// when the body is empty.
		getView().onSuccess(tag);
		
		if(!TextUtils.isEmpty(response)){
			if (tag.equals("bbs/threadShow")) {
				ForumDetailResult result=JsonParser.getEntity(response, ForumDetailResult.class);
				getView().showData(result);
			}else {
				// Any other tag here is bbs/digThread, bbs/favThread or bbs/replyThread, all read
				// as BaseResult for their info text.
				BaseResult result=JsonParser.getEntity(response, BaseResult.class);
				getView().showMsg(result.getInfo());
			}
		}
	}

	
	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().onFailure(tag);
		if(error instanceof String){
			getView().showMsg(error);
		}
	}

}
