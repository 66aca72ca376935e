/*
 * Loads a topic page by page, likes it and posts comments on it. All three actions go through the
 * inner TopicDetailApi, which posts to three server paths with this presenter as the listener.
 * Because every reply arrives in the same onResponse, the path passed as the tag decides how it is
 * handled. A topic page is parsed as TopicDetailResult, and any other reply is parsed as a
 * BaseResult whose info text is shown. onFinish receives the tag so the view can end the matching
 * loading state.
 */
package com.brarolor.mvp_presenter;

import android.text.TextUtils;

import com.brarolor.bean.BaseResult;
import com.brarolor.bean.TopicDetailResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.ITopicDetail;
import com.brarolor.mvp_view.TopicDetailView;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;

public class TopicDetailPresenter extends BasePresenter<TopicDetailView>
		implements ReqListenner<String> {

	private ITopicDetail api;

	public TopicDetailPresenter(TopicDetailView view) {
		attachTo(view);
		api = new TopicDetailApi(this);
	}

	/**
	 * Page loads show no posting indicator, unlike praise and postComment.
	 */
	public void getTopicDetail(String id, int page) {
		api.getTopicDetail(id, page);
	}

	public void praise(String feed_id) {
		// The indicator is shown before the request is sent, so onFinish for the reply always
		// follows it.
		getView().onLoadingData(R.string.posting);
		api.praise(feed_id);
	}

	public void postComment(String feed_id, String content, String img_id,
			String voice_id) {
		getView().onLoadingData(R.string.posting);
		api.postComment(feed_id, content, img_id, voice_id);
	}

	@Override
	public void onResponse(String tag, String response) {
		getView().onFinish(tag);
		// An empty reply still ends loading through onFinish but shows nothing.
		if (!TextUtils.isEmpty(response)) {
			if (tag.equals("bbs/topicShow")) {
				TopicDetailResult result = JsonParser
						.getEntity(response, TopicDetailResult.class);
				getView().showData(result);
			} else {
				BaseResult result = JsonParser.getEntity(response,
						BaseResult.class);
				getView().showMsg(result.getInfo());
			}

		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().onFinish(tag);
		// A page that failed to load reaches the view as no data, so it can ask for that page again.
		if (tag.equals("bbs/topicShow")) {
			getView().showData(null);
		}
		if (error instanceof String) {
			getView().showMsg(error);
		}
	}

	/**
	 * Maps each action to a server path. That path comes back as the tag checked in onResponse and
	 * onErrorResponse, so a path changed here must also be changed there.
	 */
	public class TopicDetailApi implements ITopicDetail {

		private ReqListenner<String> listener;

		public TopicDetailApi(ReqListenner<String> listener) {
			this.listener = listener;
		}

		@Override
		public void getTopicDetail(String id, int page) {
			VolleyReq.post("bbs/topicShow",
					ParamsProvider.getTopicDetailParams(id, page), listener);
		}

		@Override
		public void praise(String feed_id) {
			VolleyReq.post("bbs/digTopic",
					ParamsProvider.getToipicIdParams(feed_id), listener);
		}

		@Override
		public void postComment(String feed_id, String content, String img_id,
				String voice_id) {
			VolleyReq.post("bbs/replyComment", ParamsProvider
					.getToipicReplyParams(feed_id, content, img_id, voice_id),
					listener);
		}

	}

}
