/*
 * A form for writing a forum post in a chosen board. Voice, picture and video attachments are
 * gathered one at a time: recordings and picked pictures go up through the presenter, and the
 * returned voice id and image URL are kept in fields. post() checks the board, title and content,
 * then sends whatever attachment values are present, with empty strings for the rest. The board
 * comes from the fragment's arguments and can be replaced through the selection screen, whose
 * result returns through onActivityResult. A successful post fires "update_mine" and closes the
 * activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.bean.UploadImgResult;
import com.brarolor.bean.VoiceUploadResult;
import com.brarolor.common.EventManager;
import com.brarolor.mvp_presenter.WritePostPresenter;
import com.brarolor.mvp_view.WriteTopicView;
import com.brarolor.ui.R;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.PicturePicker;
import com.brarolor.utils.ViewInjection;

/**
 * 发布帖子
 * 
 */
public class WritePostFragment extends BaseFragment implements
		WriteTopicView {

	/**
	 * Request code that tells the board-selection result apart from picture-picker results in
	 * onActivityResult.
	 */
	private static final int postReqCode = 27;
	@ViewInjection(id = R.id.post_a_post)
	private Button post;
	@ViewInjection(id = R.id.post_title)
	private EditText title;
	@ViewInjection(id = R.id.post_content)
	private EditText content;
	@ViewInjection(id = R.id.post_voice_bt)
	private ImageView voiceBt;
	@ViewInjection(id = R.id.post_pic_bt)
	private ImageView picBt;
	@ViewInjection(id = R.id.post_video_bt)
	private ImageView videoBt;
	@ViewInjection(id = R.id.post_video_layout)
	private LinearLayout videoLayout;
	@ViewInjection(id = R.id.post_id)
	private TextView weibarName;
	@ViewInjection(id = R.id.post_belong_layout)
	private LinearLayout belongLayout;
	@ViewInjection(id=R.id.post_save_video)
	private TextView post_save_video ;
	@ViewInjection(id=R.id.post_video_url)
	private EditText videoUrlEt ;
	/**
	 * Read from the arguments in onCreate and replaced when a board is picked; post() refuses to
	 * send while it is null.
	 */
	private ForumTabOneResult.Weibar weibar;
	private PicturePicker picker ;
	private boolean hasVideo = false ;
	/**
	 * Attachment values start empty, and the empty string is what post() sends when nothing was
	 * attached.
	 */
	private String videoUrl = "" ;
	private String voiceId = "" ;
	private String imageUrl = "" ;
	/**
	 * Local path returned by the picker; only the uploaded URL in imageUrl is sent with the post.
	 */
	private String pictureUrl ="" ;
	private AlertDialog dialog = null ;
	private WritePostPresenter presenter ;
	
	public WritePostFragment() {
	}

	/**
	 * The whole board object is stored under the key "id", and onCreate reads it back from there.
	 */
	public static WritePostFragment getInstance(ForumTabOneResult.Weibar weibar) {
		WritePostFragment f = new WritePostFragment();
		Bundle b = new Bundle();
		b.putSerializable("id", weibar);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weibar = (ForumTabOneResult.Weibar) getArguments().get("id"); // bbs的id,拿到之后穿到presenter中
		picker = PicturePicker.init(getActivity());
	}
	
	private void setWeiBarName() {
		if (weibar != null) {
			weibarName.setText(weibar.getWeiba_name());
		}
	}

	@Override
	public int getViewId() {
		return R.layout.fragment_write_post;
	}

	public void onClick(View v) {  //当出发每个图片按钮调用自身的方法
		switch (v.getId()) {
		case R.id.post_voice_bt:    //显示录音模块
			showRecodeDialog() ;
			break;
		case R.id.post_pic_bt:
			picker.showPickDialog(getActivity());
			break;
		case R.id.post_video_bt:
			videoAction();
			break;
		case R.id.post_belong_layout: //进入pick
			IntentHelper.jumpToSelectBelong(getActivity(), "POST", postReqCode);
			break;
		case R.id.post_save_video:
			// Only copies the typed URL; a URL that is typed but never saved here is not posted.
			videoUrl=videoUrlEt.getText().toString().trim() ;
			break ;
		case R.id.post_a_post:    //整个选择上传
			post();
			break;
		default:
			break;
		}
	}
	
	private void showRecodeDialog() {
		// The timestamp gives each recording its own name, and finishing one uploads it, replacing
		// any earlier voiceId.
		DialogFactory.showRecordDialog(getActivity(), "android"+System.currentTimeMillis(), new DialogFactory.VoiceRecordListener() {
			@Override
			public void onFinish(String voicePath, String time) {
				presenter.uploadVoice(voicePath, time) ;
			}
		}) ;
	}
	
	//发送上传上去
	private void post() {
		// The checks run in order (board, title, content, board id), and the first empty value
		// shows its toast and stops the post.
		if(weibar == null){
			toast(R.string.pls_choose_weibar);  //如果没有选择，就提示用户
			return ;
		}
		String titleStr = title.getText().toString().trim();
		if(checkNotNull(titleStr, R.string.pls_input_post_title)) //检查是否为空,检查title是否有输入内容
			return ;
		String contentStr = content.getText().toString().trim();
		if(!checkNotNull(contentStr, R.string.say_somathing)){  //检查content是否有输入内容
			if(!checkNotNull(weibar.getWeiba_id(), R.string.pls_choose_weibar))
				presenter.post(weibar.getWeiba_id(), titleStr, contentStr, imageUrl, voiceId, videoUrl);
		}
	}
	
	/**
	 * Returns true when the text is empty or null, after showing msg, so callers stop on true.
	 */
	private boolean checkNotNull(String text, Object msg) {
		if(TextUtils.isEmpty(text)){
			toast(msg);
			return true ;
		}
		return false ;
	}

	//如果youn视频的话，就加上下面的			
	@SuppressWarnings("static-access")
	private void videoAction() {
		if(hasVideo){
			hasVideo = !hasVideo;  //如果有了，就变成false
			// Hiding the video row also clears the URL, so a hidden video is not posted.
			videoLayout.setVisibility(videoLayout.GONE);
			videoUrl="" ;
			videoUrlEt.setText("");
		}else{
			// hasVideo is false in this branch, so it always becomes true.
			hasVideo = hasVideo?false:true;  //如果没有就变成true
			videoLayout.setVisibility(videoLayout.VISIBLE);   //显示下面的
		}
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
		setWeiBarName();
		presenter = new WritePostPresenter(this) ;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == postReqCode && resultCode == Activity.RESULT_OK) {
			weibar = (ForumTabOneResult.Weibar) data.getSerializableExtra("obj");
			setWeiBarName();
		}
		// Every result also goes through the picker, which returns a path only for its own
		// results; a non-empty path is uploaded, and the new URL replaces imageUrl.
		pictureUrl = picker.onActivityResult(requestCode, resultCode, data);
		if(!TextUtils.isEmpty(pictureUrl))
			presenter.upload("bbs/imgupload", pictureUrl); //上传
	}
	/**
	 * 创建对话框
	 */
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
		// Tells listeners of "update_mine" to reload before this screen closes.
		EventManager.getDefualt().post("update_mine", null);
		AppManager.getAppManager().finishActivity(getActivity());
	}

	@Override
	public void onPostResult(UploadImgResult result) {
		imageUrl = result.getUrl() ;
		toast(R.string.upload_success) ;
	}

}
