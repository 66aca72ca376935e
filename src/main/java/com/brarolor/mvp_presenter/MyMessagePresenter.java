/*
 * Fetches one page of the user's messages and passes the parsed result to the view. The
 * constructor attaches the view before it builds the private request object. That object posts to
 * the server with this presenter as its listener, so every reply comes back through onResponse or
 * onErrorResponse.
 */
package com.brarolor.mvp_presenter;

import android.text.TextUtils;

import com.brarolor.bean.MyMessage;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IMyMessage;
import com.brarolor.mvp_view.MyMessageView;
import com.brarolor.utils.JsonParser;

public class MyMessagePresenter extends BasePresenter<MyMessageView>
		implements ReqListenner<String> {

	private IMyMessage api;

	public MyMessagePresenter(MyMessageView view) {
		attachTo(view);
		api = new MyMessageApi(this);
	}

	public void getMessage(int page) {
		api.getMyMessage(page);
	}

	@Override
	public void onResponse(String tag, String response) {
		// Loading ends before the body is checked, so the view stops loading even when the reply
		// is empty and nothing is shown.
		getView().finishLoad();
		if (!TextUtils.isEmpty(response)) {
			MyMessage result = JsonParser.getEntity(response,
					MyMessage.class);
			getView().showMyMessage(result);
		}

	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().finishLoad();
		// Any error that is not a String ends loading but shows no message.
		if (error instanceof String) {
			getView().showMsg(error);
		}
	}

	private class MyMessageApi implements IMyMessage {
		private ReqListenner<String> listener;

		public MyMessageApi(ReqListenner<String> listener) {
			this.listener = listener;
		}

		@Override
		public void getMyMessage(int page) {
			VolleyReq.post("UserCenter/chatDialogue",
					ParamsProvider.getMyMessageParams(page), listener);
		}

	}

}
