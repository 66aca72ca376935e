/*
 * Posts a new thread under a given bar, with optional image, voice and flash references, and
 * uploads image and voice files. A thread post goes through VolleyReq with this presenter as its
 * listener. Uploads run as UploadFileTask with the inner WritePostApi as their UploadListener, so
 * the two flows report through different callbacks. Each flow shows a wait dialog before its work
 * starts and closes it on both success and error. Upload results reach the view through
 * onPostResult, separately from the post reply.
 */
package com.brarolor.mvp_presenter;

import android.text.TextUtils;

import com.brarolor.bean.BaseResult;
import com.brarolor.bean.UploadImgResult;
import com.brarolor.bean.VoiceUploadResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.UploadFileTask;
import com.brarolor.http.UploadListener;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IWritePost;
import com.brarolor.mvp_view.WriteTopicView;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;

public class WritePostPresenter extends BasePresenter<WriteTopicView> implements
		ReqListenner<String> {

	private IWritePost api;

	public WritePostPresenter(WriteTopicView view) {
		attachTo(view);
		api = new WritePostApi(this);
	}

	public void post(String weibar_id, String title, String content,
			String imgstr, String voice_id, String flash_url) {
		// The dialog opens before the request, and onResponse or onErrorResponse closes it.
		getView().showWaitDialog(R.string.posting);
		api.post(weibar_id, title, content, imgstr, voice_id, flash_url);
	}

	public void upload(String url, String file) {
		api.upload(url, file);
	}

	public void uploadVoice(String file, String voiceLong) {
		api.uploadVoice(file, voiceLong);
	}

	@Override
	public void onResponse(String tag, String response) {
		getView().dimssWaitDialog();
		// An empty reply closes the dialog without calling onSuccessPost.
		if (!TextUtils.isEmpty(response)) {
			BaseResult result = JsonParser.getEntity(response,
					BaseResult.class);
			// The server's info text is shown first, then the view is told the post went through.
			getView().showMsg(result.getInfo());
			getView().onSuccessPost();
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().dimssWaitDialog();
		if (error instanceof String) {
			getView().showMsg(error);
		}
	}

	/**
	 * Acts both as the request model and as the upload listener. Its upload callbacks call the
	 * outer presenter's view directly rather than going through listener.
	 */
	public class WritePostApi implements IWritePost, UploadListener {
		private ReqListenner<String> listener;

		public WritePostApi(ReqListenner<String> listener) {
			this.listener = listener;
		}

		@Override
		public void post(String weibar_id, String title, String content,
				String imgstr, String voice_id, String flash_url) {
			VolleyReq.post("bbs/postThread", ParamsProvider
					.getWritePostParams(weibar_id, title, content, imgstr,
							voice_id, flash_url), listener);
		}

		@Override
		public void upload(String url, String file) {
			// The url becomes the tag in the upload callbacks. onFinishExecute parses the result
			// as an image upload unless that tag is the voice path.
			UploadFileTask task = new UploadFileTask(url, this);
			task.execute(file);
		}

		@Override
		public void onPreExecute(String tag) {
			getView().showWaitDialog(R.string.uploading);
		}

		@Override
		public void onFinishExecute(String tag, String result) {
			getView().dimssWaitDialog();
			// Voice and image uploads are told apart only by the tag. For example,
			// upload("bbs/voiceupload", f) would also be parsed as a VoiceUploadResult.
			if (tag.equals("bbs/voiceupload")) {
				VoiceUploadResult voiceResult = JsonParser
						.getEntity(result, VoiceUploadResult.class);
				getView().onPostResult(voiceResult);
			} else {
				UploadImgResult imgResult = JsonParser
						.getEntity(result, UploadImgResult.class);
				getView().onPostResult(imgResult);
			}
		}

		@Override
		public void onError(String tag, String errMsg) {
			// The upload error text is shown as given, with no tag check.
			getView().dimssWaitDialog();
			getView().showMsg(errMsg);
		}

		@Override
		public void uploadVoice(String file, String voiceLong) {
			UploadFileTask task = new UploadFileTask(
					"bbs/voiceupload", this);
			// The voice length is added to the task before execute, so it is sent along with the
			// file.
			task.addTimeParams(voiceLong);
			task.execute(file);
		}

	}

}
