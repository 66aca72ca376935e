/*
 * Loads the exam's question through the presenter, shows the first question's subject as the
 * sentence to read, and scores the user's reading of it with the oral-evaluation SDK. A press on
 * the record view starts an SDK session. Audio chunks are appended to an mp3 file named after the
 * subject's hash. When the session stops, onStop posts the first result line's score and
 * recognised text and opens the parse screen. The `_oe` session, the open file stream and
 * `hasText` are shared by the record listener and the SDK callbacks. Every callback except
 * onAudioData does its work on the UI thread through runOnUiThread.
 */
package com.brarolor.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brarolor.bean.AnswerResult;
import com.brarolor.bean.ExamQresult;
import com.brarolor.bean.VoiceTestResult;
import com.brarolor.mvp_presenter.ExamQpresenter;
import com.brarolor.mvp_view.ExamQView;
import com.brarolor.ui.ExamPageActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.FileUtils;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.VoiceRecordView;
import com.unisound.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.unisound.edu.oraleval.sdk.sep15.SDKError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 语音测试
 * 
 */
public class VoiceTestFragment extends BaseFragment implements ExamQView,IOralEvalSDK.ICallback{

	@ViewInjection (clickable="fasle", id = R.id.record_view)
	private VoiceRecordView voiceRecordView ;
	@ViewInjection (id = R.id.record_text_indicate)
	private TextView recordIndicateText ; //提示文字
	@ViewInjection (id=R.id.record_text_pregress)
	private TextView mTimeIndicate ; //用户显示录音秒数的
	@ViewInjection (id=R.id.sentence_content)
	private TextView sentence_content ;
	private AlertDialog dialog ;
	private ExamQpresenter presenter ;
	private List<ExamQresult.ExamQ> examList;
	/**
	 * The running evaluation session; non-null from startRecord until stopRecord, onError or
	 * onStop clears it, and startRecord does nothing while it is set, so only one session runs at
	 * a time.
	 */
	private IOralEvalSDK _oe;
	/**
	 * Base name of the recording; stays "audio" until a question loads, then becomes the subject's
	 * hash (which can be negative, e.g. "-1234567"), so a question is always recorded to the same
	 * file.
	 */
	private String audioName = "audio";
	/**
	 * Opened lazily on the first audio chunk and closed and nulled by closeFileOutput, so each
	 * session reopens and truncates the file.
	 */
	private FileOutputStream audioFileOut;
	private String id ;
	private AlertDialog testDialog;
	@Override
	public int getViewId() {
		return R.layout.voice_test_layout ;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
		voiceRecordView.setRecordListener(recordListener);
		voiceRecordView.setmIndicationView(mTimeIndicate);
		presenter = new ExamQpresenter(this) ;
		// The exam id comes from the host screen's intent, as ExamPageActivity reads it.
		id = getActivity().getIntent().getStringExtra("id");
		// Without a network no question is fetched, the sentence stays empty, and startRecord
		// refuses to begin.
		if(network())
		presenter.getExamQ(id) ;
	}
	
	private VoiceRecordView.RecordListener recordListener = new VoiceRecordView.RecordListener() {
		@Override
		public void dispatchState(boolean isStart,boolean isRecord,float progress) {  //重写接口的方法api
			// isRecord true means the view is recording, and a session is started only on the
			// start edge; isRecord false means it stopped.
			if(isRecord){
				if(isStart){
					startRecord();
				}
				recordIndicateText.setText(R.string.recording); //提示文字
			}else{
				// hasText is false when startRecord refused an empty sentence, so there is no
				// session to stop.
				if(hasText)
					stopRecord();
				recordIndicateText.setText(R.string.click_to_begin_record);
			}
		}
	};
	
	private boolean hasText=true;
	//开始录制
	private void startRecord() {
		if(_oe==null){
			String txt = sentence_content.getText().toString();
			if(TextUtils.isEmpty(txt)){
				hasText = false;
				// Cancelling the view sends a non-recording state back through the listener, which
				// skips stopRecord because hasText is now false.
				voiceRecordView.stopRecord();
			}else{
				hasText = true;
				// Kept disabled until the SDK's onStart re-enables it, so the user cannot stop a
				// session that has not begun.
				voiceRecordView.setEnabled(false);
				OralEvalSDKFactory.StartConfig cfg = getCfg(txt);
				_oe = OralEvalSDKFactory.start(getActivity(), cfg, this);
			}
		}
	}
	
	private void dimissTestDialog() {
		if(testDialog!=null)
			testDialog.dismiss() ;
	}
	
	
	//停止录制
	private void stopRecord() {
		if(_oe!=null){
			// This dialog stays up until onStop or onError dismisses it.
			testDialog = DialogFactory.showWaitDailog(getActivity(), R.string.evaluating) ;
			testDialog.setCanceledOnTouchOutside(false);
			voiceRecordView.setEnabled(false);
			_oe.stop();
			// Cleared right after stop; the score arrives later through onStop, which clears it
			// again.
			_oe = null;
		}
	}
	
	
	private OralEvalSDKFactory.StartConfig getCfg(String txt) {
		OralEvalSDKFactory.StartConfig cfg = new OralEvalSDKFactory.StartConfig(txt);
		// Voice activity detection with 5000 ms before and after the speech, no offline fallback
		// when the server can't be reached, and mp3 audio to match the .mp3 file name.
		cfg.setVadEnable(true);
		cfg.setVadAfterMs(5000);
		cfg.setVadBeforeMs(5000);
		cfg.set_useOfflineWhenFailedToConnectToServer(false);
		cfg.setBufferLog(true);
		cfg.setMp3Audio(true);
		return cfg;
	}
	
	@Override
	public void onPreExcute(int msg) {
		dialog = DialogFactory.showWaitDailog(getActivity(), msg) ;
	}
	
	private void dimissWaitDialog() {
		if(dialog!=null)
			dialog.dismiss() ;
	}
	@Override
	public void onAnswerResult(AnswerResult result) {
		
	}
	
	@Override
	public void onPostResult(ExamQresult result) {
		dimissWaitDialog() ;
		if(result!=null){
			examList = result.getList();
			// Only the first question is shown and later scored; its subject's hash picks the file
			// name.
			String subject = examList.get(0).getSubject();
			sentence_content.setText(subject);
			audioName = String.valueOf(subject.hashCode());
		}
	}
	
	
	@Override
	public void onAudioData(IOralEvalSDK who, byte[] audioData, int offset, int len) {
		Log.i("", "got " + len + " bytes of pcm 录音中......"+"offset:"+offset+"------len："+len);
		try {
			File audioFile = new File(FileUtils.getApkFile("/braroLor/recordFiles/")+audioName+".mp3");
			if(!audioFile.exists()){
				audioFile.createNewFile();
			}
			if(audioFileOut==null)
				audioFileOut = new FileOutputStream(audioFile);
			audioFileOut.write(audioData, offset, len);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onError(IOralEvalSDK who, SDKError error, IOralEvalSDK.OfflineSDKError offlineError) {
		Log.e("***********", "录音出错"+error.toString());
		getActivity().runOnUiThread(new Runnable() {
	        public void run() {
	        	// Re-enables and resets the view, drops the session and closes the file, so the
	        	// next press starts cleanly.
	        	voiceRecordView.setEnabled(true);
	        	voiceRecordView.stopRecord();
				_oe=null;
				dimissTestDialog();
				closeFileOutput();
	        }
	    });
	}

	private void closeFileOutput() {
		if(audioFileOut!=null){
			try {
				audioFileOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			audioFileOut=null;
		}
	}

	

	@Override
	public void onStart(IOralEvalSDK who, int audioRecorderSessionId) {
		Log.e("***********", "开始录音");
		getActivity().runOnUiThread(new Runnable() {
	        public void run() {
	        	voiceRecordView.setEnabled(true);
	        }
	    });
	}

	@Override
	public void onStop(IOralEvalSDK who, final String result, boolean isOffline,
			String url, IOralEvalSDK.EndReason stopType) {
		getActivity().runOnUiThread(new Runnable() {
	        public void run() {
	        	VoiceTestResult testResult = JsonParser.getEntity(result, VoiceTestResult.class);
	        	// Only the first result line is used, for both the score and the recognised text. A
	        	// result with no lines (silence, an error text) posts nothing and opens no parse screen.
	        	boolean scored = testResult != null && testResult.getLines() != null && !testResult.getLines().isEmpty();
	        	if(scored)
	        	presenter.postVoiceAnswer(examList.get(0).getId(), id, testResult.getLines().get(0).getScore()+"", testResult.getLines().get(0).getUsertext());
	        	File audioFile = new File(FileUtils.getApkFile("/braroLor/recordFiles/")+audioName+".mp3");
				if(audioFile.exists()){
					// A file under 128 bytes counts as too short, and a toast is shown instead of
					// the parse screen.
					if(audioFile.length()<128)
						toast(R.string.say_too_short) ;
					else if(scored)
						IntentHelper.jumpToParse(getActivity(), ((ExamPageActivity)getActivity()).getCustomTitle(), FileUtils.getApkFile("/braroLor/recordFiles/")+audioName+".mp3", testResult.getLines().get(0));
				}
				// Cleanup matches onError: dialog, view, session and file stream are all reset.
				dimissTestDialog();
	        	voiceRecordView.stopRecord();
	        	voiceRecordView.setEnabled(true);
				_oe=null;
				closeFileOutput();
	        }
	    });
	}

	@Override
	public void onVolume(IOralEvalSDK who, int volume) {
		Log.e("***********", "正在录音");
	}

	@Override
	public void showMsg(String msg) {
		
	}
}
