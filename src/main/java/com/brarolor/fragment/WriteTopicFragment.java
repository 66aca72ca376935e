/*
 * A form that either starts a new forum topic or replies to an existing one. A given or picked
 * topic fills the title through the topic_format string. post() compares the title, with every '#'
 * removed, against the topic's name: a match sends a reply to that topic, anything else creates a
 * new topic. Picked images and recordings are uploaded first through the presenter, and the
 * returned attachment id and voice id go with the submission. A successful submission fires
 * "DO_REFRESH" and closes the activity.
 */
package com.brarolor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.bean.UploadImgResult;
import com.brarolor.bean.VoiceUploadResult;
import com.brarolor.common.EventManager;
import com.brarolor.mvp_presenter.WriteTopicPresenter;
import com.brarolor.mvp_view.WriteTopicView;
import com.brarolor.ui.R;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.PicturePicker;
import com.brarolor.utils.ViewInjection;

/**
 * 编写主题
 * 
 */
public class WriteTopicFragment extends BaseFragment implements
		WriteTopicView {

	/**
	 * Request code that tells the topic-selection result apart from picture-picker results.
	 */
	private static final int topicRequestCode = 19;
	@ViewInjection(id = R.id.post_a_topic)
	private Button post;
	@ViewInjection(id = R.id.topic_title)
	private EditText title;
	@ViewInjection(id = R.id.topic_content)
	private EditText content;
	@ViewInjection(id = R.id.topic_voice_bt)
	private ImageView voiceBt;
	@ViewInjection(id = R.id.topic_pic_bt)
	private ImageView picBt;
	@ViewInjection(id = R.id.topic_choose)
	private TextView choose;
	/**
	 * The topic from the arguments or from selection; while it is null, post() always creates a
	 * new topic.
	 */
	private ForumTabOneResult.Topic topic;
	private PicturePicker picker ;
	/**
	 * Local path of the last picked picture; only the uploaded attachment id in ImageId is
	 * submitted.
	 */
	private String imageUrl = "" ;
	private String ImageId = "" ;
	private AlertDialog dialog = null ;
	/**
	 * Empty until a recording uploads; each new recording replaces it.
	 */
	private String voiceId = "";
	private WriteTopicPresenter presenter;

	public WriteTopicFragment() {
	}

	/**
	 * The whole topic object is stored under the key "id", and onCreate reads it back from there.
	 */
	public static WriteTopicFragment getInstance(ForumTabOneResult.Topic topic) {
		WriteTopicFragment f = new WriteTopicFragment();
		Bundle b = new Bundle();
		b.putSerializable("id", topic);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topic = (ForumTabOneResult.Topic) getArguments().get("id");
		picker = PicturePicker.init(getActivity());
	}

	@Override
	public int getViewId() {
		return R.layout.fragment_write_topic;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
		setTopicTitle();
		presenter = new WriteTopicPresenter(this) ;
	}

	private void setTopicTitle() {
		if (topic != null) {
			// Overwrites whatever the user typed whenever a topic is set or re-picked.
			title.setText(getString(R.string.topic_format, topic.getTopic_name()));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_choose:
			IntentHelper.jumpToSelectBelong(getActivity(), "TOPIC", topicRequestCode);
			break;
		case R.id.topic_voice_bt:
			showRecodeDialog() ;
			break;
		case R.id.topic_pic_bt:
			picker.showPickDialog(getActivity());
			break;
		case R.id.post_a_topic:
			post();
			break;
		default:
			break;
		}
	}
	
	private void showRecodeDialog() {
		// The timestamp gives each recording its own file name before it is uploaded.
		DialogFactory.showRecordDialog(getActivity(), "android"+System.currentTimeMillis(), new DialogFactory.VoiceRecordListener() {
			
			@Override
			public void onFinish(String voicePath, String time) {
				presenter.uploadVoice(voicePath, time) ;
			}
		}) ;
	}
	/*
	 * 做数据校验，之后上传
	 */
	private void post() {
		String titleStr = title.getText().toString().trim();
		String contentStr = content.getText().toString().trim();
		// Title is checked before content; the first empty one shows its toast and stops.
		if(checkNotNull(titleStr,R.string.topic_cannot_null))
			return ;
		if(checkNotNull(contentStr,R.string.say_somathing))  //需要录入的内容
			return ;
		// Example: topic name "Travel" and title "#Travel#" match after the '#'s are removed, so a
		// reply is sent; editing the title to "#Trips#" creates a new topic instead.
		if(topic!=null&& 
				topic.getTopic_name()
					.equals(titleStr.replaceAll("#", "")))  //如果有没有更改过
			presenter.reply(topic.getTopic_id(), topic.getTopic_name(), contentStr, ImageId, voiceId) ;
		else
			presenter.post(titleStr, contentStr, ImageId, voiceId) ;
	}
	
	
	
	//检测是否有空
	private boolean checkNotNull(String text, Object msg) {
		// Returns true when the text is empty or null, after showing msg, so callers stop on true.
		if(TextUtils.isEmpty(text)){
			toast(msg);
			return true ;
		}
		return false ;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == topicRequestCode && resultCode == Activity.RESULT_OK) {
			topic = (ForumTabOneResult.Topic) data.getSerializableExtra("obj");
			setTopicTitle();
		}
		
		// Every result also goes through the picker, which returns a path only for its own picks;
		// a non-empty path is uploaded.
		imageUrl = picker.onActivityResult(requestCode, resultCode, data);
		if(!TextUtils.isEmpty(imageUrl))
			presenter.upload("bbs/imgupload", imageUrl); //上传
	}

	@Override
	public void showWaitDialog(Object str) {
		dialog = DialogFactory.showWaitDailog(getActivity(), str) ;
	}

	@Override
	public void dimssWaitDialog() {
		if(dialog!=null)
			dialog.dismiss();
	}

	@Override
	public void showMsg(Object msg) {
		toast(msg) ;
	}

	@Override
	public void onPostResult(VoiceUploadResult result) {
		voiceId = result.getVoice_id();
		toast(R.string.upload_success) ;
	}

	@Override
	public void onSuccessPost() {
		// Tells "DO_REFRESH" listeners to reload before this screen closes.
		EventManager.getDefualt().post("DO_REFRESH", null);
		AppManager.getAppManager().finishActivity(getActivity());
		
	}

	@Override
	public void onPostResult(UploadImgResult result) {
		// The attachment id, not the URL, is what post() sends, and a later upload replaces it.
		ImageId=result.getAttach_id();
		toast(R.string.upload_success) ;
	}
}
