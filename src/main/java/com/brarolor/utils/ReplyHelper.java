/*
 * Shows a bottom-anchored reply dialog for typing text, recording a voice clip or picking a
 * picture, and hands the result to a ReplyListener when send is tapped. Picked images and finished
 * recordings are uploaded through UploadFileTask with this object as listener, and the returned
 * ids stay in imageId and voiceId until the next dialog clears them. The host Activity must
 * forward onActivityResult here for a picked picture to be uploaded. The click handlers and the
 * record listener share isRecord, isCancelRecord and voiceFileName, so the order in which those
 * are set matters.
 */
package com.brarolor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolor.bean.UploadImgResult;
import com.brarolor.bean.VoiceUploadResult;
import com.brarolor.common.ToastUtilts;
import com.brarolor.http.UploadFileTask;
import com.brarolor.http.UploadListener;
import com.brarolor.ui.R;
import com.brarolor.widget.VoiceRecordView;

import java.io.File;

public class ReplyHelper implements UploadListener {

	/**
	 * Receives the finished reply; imgId and vocieId are empty strings when nothing was uploaded
	 * since the dialog opened.
	 */
	public interface ReplyListener {
		public void sendReplyContent(String where, String toWho, String content,
				String imgId, String vocieId);
	}

	private Context context;

	private String pickBackImgUrl;
	private PicturePicker picker;
	private String where;
	private String toWho;

	private String imageId = "";

	private String voiceId = ""; // 发送语音给服务端返回的语音ID

	private boolean isRecord = false; // 是否正在录制语音
	private boolean isCancelRecord = false; // 是否取消录制这条语音
	private RecordVioceHelper recordHelper; // 语音录入辅助类
	private String voiceFileName = FileUtils
			.getApkFile("/braroLor/userVoiceFiles/") + "android_record.mp3";// 录音文件保存地址

	private AlertDialog alertDialog;
	private AlertDialog waitDialog;
	private InputMethodManager im;

	private ReplyListener replyListener;

	/**
	 * Focuses the view passed in msg.obj and forces the soft keyboard up; showCommentDialog posts
	 * the text box here with a delay.
	 */
	@SuppressLint("HandlerLeak")
	Handler sHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			View view = (View) msg.obj;
			if (view != null) {
				view.requestFocus();
				im.showSoftInput(view, InputMethodManager.SHOW_FORCED);
				im.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		};
	};

	/**
	 * Private, so instances come only from init. Sets the picker to skip cropping and fetches the
	 * input method service that every keyboard call here uses.
	 */
	private ReplyHelper(Activity context, String where) {
		this.context = context;
		this.where = where;
		picker = PicturePicker.init(context);
		picker.setNeedCut(false);
		recordHelper = new RecordVioceHelper();
		im = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public void setToWho(String toWho) {
		this.toWho = toWho;
	}

	public static ReplyHelper init(Activity context, final String where) {
		return new ReplyHelper(context, where);
	}

	/**
	 * Each call builds a new dialog and drops the image and voice ids of the previous one; a
	 * non-empty replyTo is prefilled as a prefix that the sent text must go beyond.
	 */
	public void showCommentDialog(final String replyTo) {
		clearParams();

		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		final Window window = alertDialog.getWindow();
		window.setContentView(R.layout.response_layout);
		window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_up_down_animation);
		// 允许对话框中的输入框弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);

		final EditText contentEt = (EditText) window
				.findViewById(R.id.reply_content_edit);

		final VoiceRecordView recordView = (VoiceRecordView) window
				.findViewById(R.id.reply_voice_record);
		recordView
				.setmIndicationView((TextView) window
						.findViewById(R.id.relpy_voice_record_time));

		final TextView recordBt = (TextView) window
				.findViewById(R.id.relpy_voice_record_start);// 录制语音按钮

		if (!TextUtils.isEmpty(replyTo)) {
			contentEt.setText(replyTo);
			contentEt.setSelection(replyTo.length());
		}

		// Typing and recording exclude each other: focusing the text box hides the voice panel,
		// sets isCancelRecord before stopRecord so the record listener skips the upload, and
		// deletes the clip file.
		contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					window.findViewById(R.id.reply_voice_layout).setVisibility(
							View.GONE);
					isCancelRecord = true;
					recordView.stopRecord();
					deleteVoiceFile();
				}
			}
		});

		// Toggles between the voice panel, which hides the keyboard, and the text box, whose focus
		// brings the keyboard back and hides the panel through the focus listener.
		window.findViewById(R.id.reply_open_voice).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						View voiceLayout = window
								.findViewById(R.id.reply_voice_layout);
						if (voiceLayout.getVisibility() == View.GONE) {
							voiceLayout.setVisibility(View.VISIBLE);
							im.hideSoftInputFromWindow(voiceLayout.getWindowToken(),
									0);
						} else {
							contentEt.requestFocus();
							im.showSoftInput(contentEt,
									InputMethodManager.SHOW_FORCED);
						}
					}
				});

		window.findViewById(R.id.reply_pick_picture).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						im.hideSoftInputFromWindow(v.getWindowToken(), 0);
						picker.showPickDialog(context);
					}
				});

		window.findViewById(R.id.reply_sender).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Nothing happens without a listener. The trimmed text is checked against
						// replyTo: with replyTo "Re:" and text "thanks", the listener gets
						// "Re:thanks", because text lacking the prefix has it prepended; empty
						// text, or text equal to replyTo, only shows a toast.
						if (replyListener != null) {
							String content = contentEt.getText().toString()
									.trim();
							if (TextUtils.isEmpty(replyTo)) {
								if (TextUtils.isEmpty(content)) {
									ToastUtilts.t(R.string.say_somathing);
									return;
								}
							} else {
								if (content.equals(replyTo)
										|| TextUtils.isEmpty(content)) {
									ToastUtilts.t(R.string.say_somathing);
									return;
								}
								if (!content.contains(replyTo)) {
									content = replyTo + content;
								}
							}
							replyListener.sendReplyContent(where, toWho,
									content, imageId, voiceId);
						}
					}
				});

		recordBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isRecord) {
					recordView.startRecord();
				} else {
					recordView.stopRecord();
				}
			}
		});

		// isFirst marks the start of a recording: a new time-stamped file name is chosen and
		// RecordVioceHelper records into it. A later call with isRecord false ends the recording
		// and uploads the file with its formatted length, unless isCancelRecord is set, in which
		// case the flag is reset and nothing is sent.
		recordView.setRecordListener(new VoiceRecordView.RecordListener() {

			@Override
			public void dispatchState(boolean isFirst, boolean isRecord,
					float time) {
				ReplyHelper.this.isRecord = isRecord;

				if (isFirst) {// 开始录制
					recordBt.setText(R.string.click_to_complete);
					voiceFileName = FileUtils
							.getApkFile("/braroLor/userVoiceFiles/") + "android"
							+ System.currentTimeMillis() + ".mp3";
					recordHelper.start(voiceFileName);
				} else { // 录制完成
					if (!isRecord) {
						recordBt.setText(R.string.click_to_record);
						recordHelper.stop();
						if (!isCancelRecord) {
							UploadFileTask task = new UploadFileTask(
									"bbs/voiceupload",
									ReplyHelper.this);
							task.addTimeParams(DialogFactory
									.formatTime(time));
							task.execute(voiceFileName);
						} else {
							isCancelRecord = false;
						}
					}
				}
			}
		});

		// Discards the current clip the same way focusing the text box does, but leaves the voice
		// panel open.
		window.findViewById(R.id.relpy_voice_record_restart)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isCancelRecord = true;
						recordView.stopRecord();
						deleteVoiceFile();
					}
				});

		// Delayed by 200 ms so the focus and keyboard request run after the dialog is already on
		// screen.
		Message msg = sHandler.obtainMessage();
		msg.obj = contentEt;
		sHandler.sendMessageDelayed(msg, 200);
	}

	/**
	 * Deletes only the file at voiceFileName, which is the latest recording's path, or the default
	 * path if no recording was started.
	 */
	protected void deleteVoiceFile() {
		File file = new File(voiceFileName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Resets the upload state for a new dialog; toWho is left alone and is cleared by clearToWho
	 * or dismiss.
	 */
	private void clearParams() {
		pickBackImgUrl = "";
		imageId = "";
		voiceId = "";
	}

	public void clearToWho() {
		toWho = "";
	}

	/**
	 * The picker's result is the chosen picture's path; only a non-empty path starts an image
	 * upload.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		pickBackImgUrl = picker.onActivityResult(requestCode, resultCode, data);
		if (!TextUtils.isEmpty(pickBackImgUrl)) {
			UploadFileTask task = new UploadFileTask(
					"bbs/imgupload", this);
			task.execute(pickBackImgUrl);
		}
	}

	@Override
	public void onPreExecute(final String tag) {
		waitDialog = DialogFactory.showWaitDailog(context, R.string.uploading);
	}

	@Override
	public void onFinishExecute(String tag, String result) {
		dismissWaitDialog();
		ToastUtilts.t(R.string.upload_success);
		// A tag equal to "bbs/imgupload" is parsed as an image result and fills imageId; any other
		// tag is parsed as a voice result and fills voiceId, so only the id of that upload
		// changes.
		if (tag.equals("bbs/imgupload")) {
			UploadImgResult backResult = JsonParser
					.getEntity(result, UploadImgResult.class);
			imageId = backResult.getAttach_id();
		} else {
			VoiceUploadResult backResult = JsonParser
					.getEntity(result, VoiceUploadResult.class);
			voiceId = backResult.getVoice_id();
		}
	}

	@Override
	public void onError(String tag, String errMsg) {
		dismissWaitDialog();
		ToastUtilts.t(errMsg);
	}

	public void dismiss() {
		toWho = null;
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	private void dismissWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	public void setReplyListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}
}
