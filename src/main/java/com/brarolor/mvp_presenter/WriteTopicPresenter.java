/*
 * Posts a new topic or a reply to an existing topic, each with optional image and voice
 * references, and uploads image and voice files. Topic and reply posts go through VolleyReq with
 * this presenter as their listener, so both replies are handled alike in onResponse. Uploads run
 * as UploadFileTask with the inner WriteTopicApi as their UploadListener, and their results reach
 * the view through onPostResult. Every flow opens a wait dialog before its work starts and closes
 * it on both success and error. The view is attached in the constructor before the request object
 * is built, because every callback calls getView().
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
import com.brarolor.mvp_model.IWriteTopic;
import com.brarolor.mvp_view.WriteTopicView;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;

public class WriteTopicPresenter extends BasePresenter<WriteTopicView>
		implements ReqListenner<String> {

	private IWriteTopic api;

	public WriteTopicPresenter(WriteTopicView view) {
		attachTo(view);
		api = new WriteTopicApi(this);
	}

	public void post(String title, String content, String imgstr,String voice_id) {
		// The dialog is shown before the request is sent, so the reply callback that closes it
		// always comes after.
		getView().showWaitDialog(R.string.posting);
		api.postTopic(title, content, imgstr,voice_id);
	}

	public void reply(String topic_id, String title, String content,
			String imgstr,String voice_id) {
		// Replies differ from new topics only by topic_id and the server path. Their result is
		// handled the same way.
		getView().showWaitDialog(R.string.posting);
		api.replyTopic(topic_id, title, content, imgstr,voice_id);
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
		// An empty reply closes the dialog but shows no message and does not call onSuccessPost.
		if (!TextUtils.isEmpty(response)) {
			BaseResult result = JsonParser.getEntity(response,
					BaseResult.class);
			// Both post and reply results are parsed as BaseResult, and only their info text is
			// shown before onSuccessPost.
			getView().showMsg(result.getInfo());
			getView().onSuccessPost();
		}

	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().dimssWaitDialog();
		// Errors that are not Strings close the dialog silently.
		if (error instanceof String) {
			getView().showMsg(error);
		}
	}

	/**
	 * Acts both as the request model and as the upload listener. Text posts report to listener,
	 * while upload callbacks call the outer presenter's view directly.
	 */
	public class WriteTopicApi implements IWriteTopic, UploadListener {
		
		
		private ReqListenner<String> listener;

		public WriteTopicApi(ReqListenner<String> listener) {
			this.listener = listener;
		}

		@Override
		public void postTopic(String title, String content, String imgstr,String voice_id) {
			// The server path picks the action: "bbs/postTopic" creates a topic, and
			// "bbs/replyTopic" below answers one.
			VolleyReq.post("bbs/postTopic", ParamsProvider
					.getWriteTopicParams(title, content, imgstr,voice_id), listener);
		}

		@Override
		public void replyTopic(String topic_id, String title, String content,
				String imgstr,String voice_id) {
			VolleyReq.post("bbs/replyTopic", ParamsProvider
					.getReplyTopicParams(topic_id, title, content, imgstr,voice_id),
					listener);
		}

		@Override
		public void upload(String url, String file) {
			// The url becomes the tag passed back to onPreExecute, onFinishExecute and onError.
			UploadFileTask task = new UploadFileTask(url, this);
			task.execute(file);
		}

		@Override
		public void onPreExecute(String tag) {
			// Every upload, image or voice, opens the uploading dialog when its task starts.
			getView().showWaitDialog(R.string.uploading);
		}

		@Override
		public void onFinishExecute(String tag,String result) {
			getView().dimssWaitDialog();
			// Only the voice path is parsed as a VoiceUploadResult, and every other tag is treated
			// as an image upload. For example, a tag of "bbs/imgupload" would give an
			// UploadImgResult.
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
		public void onError(String tag,String errMsg) {
			// The upload error text is shown as given, whatever the tag.
			getView().dimssWaitDialog();
			getView().showMsg(errMsg);
		}

		@Override
		public void uploadVoice(String file, String voiceLong) {
			UploadFileTask task = new UploadFileTask(
					"bbs/voiceupload", this);
			// The voice length must be added before execute so that it is sent with the file.
			task.addTimeParams(voiceLong);
			task.execute(file);
		}

	}

}
