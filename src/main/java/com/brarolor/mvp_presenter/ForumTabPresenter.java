/*
 * Drives the forum main tab: it loads a page of the forum index and performs the sign-in, both
 * through the inner ForumMainApi with the endpoint path as tag. This presenter is the listener for
 * both requests. It ends the view's loading state on every reply or error and routes successes by
 * tag.
 */
package com.brarolor.mvp_presenter;

import android.text.TextUtils;

import com.brarolor.bean.ForumSignResult;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IForumMain;
import com.brarolor.mvp_view.ForumMainView;
import com.brarolor.utils.JsonParser;

public class ForumTabPresenter extends BasePresenter<ForumMainView>
		implements ReqListenner<String> {

	private IForumMain api;

	public class ForumMainApi implements IForumMain {

		private ReqListenner<String> listener;

		public ForumMainApi(ReqListenner<String> listener) {
			this.listener = listener;
		}

		@Override
		public void getSelectForum(int page) {
			
				VolleyReq.post("bbs/bbsIndex", ParamsProvider.getFormMainPageParams(page), listener);
		
		}

		@Override
		public void sign() {
			// Sign-in sends only the base parameter map, with no extra fields.
			VolleyReq.post("bbs/sign", ParamsProvider.getBaseMap(), listener);
		}
	}

	public ForumTabPresenter(ForumMainView forumMainView) {
		super();
		this.attachTo(forumMainView);
		api = new ForumMainApi(this);
	}

	public void getForumMain(int page) {
			api.getSelectForum(page);
	}

	public void sign() {
		api.sign();
	}

	@Override
	public void onResponse(String tag, String response) {
		getView().onFinish();
		if (!TextUtils.isEmpty(response)) {
			if (tag.equals("bbs/bbsIndex")) {
				ForumTabOneResult result = JsonParser.getEntity(response,
						ForumTabOneResult.class);
				getView().showMainData(result);
			} else {
				// Any tag other than bbs/bbsIndex is the sign reply, and its getLxSignDay() value
				// goes to the view's signSuccess.
				ForumSignResult result = JsonParser.getEntity(response,
						ForumSignResult.class);
				getView().signSuccess(result.getLxSignDay());
			}
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().onFinish();
		if (error instanceof String) {
			getView().showMsg(error);
		}
	}

}
