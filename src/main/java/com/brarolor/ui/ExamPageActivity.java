/*
 * Runs one exam, picked by the "id" and "type" intent extras. Type "1" is a spoken sentence scored
 * by the oral evaluation SDK, "2" a word quiz, and any other value a culture quiz; both quizzes
 * use options and a countdown for each question. The presenter loads the questions into examList
 * through onPostResult. Quiz answers collect in userAnswerArray and are posted after the last
 * question, with results arriving in onAnswerResult. Voice audio streams into an .mp3 file during
 * a session, and onStop posts the first line's score. currentPosition, isFinished and oralEval are
 * shared across the UI callbacks and the SDK callbacks.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.AnswerResult;
import com.brarolor.bean.ExamQresult;
import com.brarolor.bean.VoiceTestResult;
import com.brarolor.mvp_presenter.ExamQpresenter;
import com.brarolor.mvp_view.ExamQView;
import com.brarolor.thirdpart.ShareHelper;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.FileUtils;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.AnswerLayout;
import com.brarolor.widget.CountDownTextView;
import com.brarolor.widget.CultureQuetionLayout;
import com.brarolor.widget.VoiceRecordView;
import com.brarolor.widget.WordQuetionLayout;
import com.unisound.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.unisound.edu.oraleval.sdk.sep15.SDKError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamPageActivity extends Title1Activity implements ExamQView,
        IOralEvalSDK.ICallback {
    /**
     * Non-null only from startRecord until stopRecord, onError or onStop clears it, so startRecord
     * ignores a press while a session is live.
     */
    private IOralEvalSDK oralEval;
    /**
     * Wait dialog opened by onPreExcute and closed by dimissWaitDialog when questions or answer
     * results arrive.
     */
    private AlertDialog dialog;
    /**
     * Shown by stopRecord while the SDK evaluates; closed on onStop or onError.
     */
    private AlertDialog testDialog;
    @ViewInjection(id = R.id.sentence_content)
    private TextView sentence_content;
    @ViewInjection(id = R.id.record_view)
    private VoiceRecordView voiceRecordView;
    @ViewInjection(id = R.id.record_text_indicate)
    private TextView recordIndicateText;
    @ViewInjection(id = R.id.record_text_pregress)
    private TextView mTimeIndicate;
    @ViewInjection(id = R.id.cut_down_view)
    private CountDownTextView countDownView;
    @ViewInjection(id = R.id.title_indicate)
    private TextView title_indicate;
    /**
     * Base name of the recording file; onPostResult replaces "audio" with the decimal hashCode of
     * the subject, which may be negative, such as "-42".
     */
    private String audioName = "audio";
    private String id;
    /**
     * Null until onPostResult receives a non-null result; the answer and countdown callbacks index
     * it directly.
     */
    private List<ExamQresult.ExamQ> examList;
    private ExamQpresenter presenter;
    private String type;
    /**
     * Opened on the first audio chunk of a session and nulled by closeFileOutput, so the next
     * session opens it again and overwrites the file.
     */
    private FileOutputStream audioFileOut;
    /**
     * Labels prefixed to the title, indexed by currentPosition, so they need at least as many
     * entries as examList.
     */
    private String[] indicates;
    private CultureQuetionLayout cultureQuetionLayout;
    private AnswerLayout answerLayout;
    private WordQuetionLayout wordQuetionLayout;
    /**
     * One {kt_id, answer} object per question in order; onAnswerResult replaces it with an empty
     * array for a retry.
     */
    private JSONArray userAnswerArray = new JSONArray();

    /**
     * A press starts a session only when canStop is true, but the label changes either way; any
     * other dispatch stops the session.
     */
    private VoiceRecordView.RecordListener recordListener = new VoiceRecordView.RecordListener() {

        @Override
        public void dispatchState(boolean canStop, boolean isActionDown,
                                  float moveY) {
            if (isActionDown) {
                if (canStop) {
                    startRecord();
                }
                recordIndicateText.setText(R.string.recording);
            } else {
                stopRecord();
                recordIndicateText.setText(R.string.click_to_begin_record);
            }
        }

    };
    /**
     * Set once the last answer is stored; after that, a choice ends the activity instead of
     * storing more.
     */
    private boolean isFinished = false;
    private int currentPosition = 0;

    /**
     * Reads the extras first because type selects the layout, so type must be present. Questions
     * are only requested when network() is true; otherwise the screen stays empty.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getIntentData();
        if (type.equals("1")) {
            getVoiceLayout();
        } else if (type.equals("2")) {
            getWordLayout();
        } else {
            getCultureLayout();
        }
        presenter = new ExamQpresenter(this);
        if (network()) {
            presenter.getExamQ(id);
        }
    }

    /**
     * Empty sentence text means no voice question has loaded yet, so the record view is not
     * started.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.record_view) {
            String txt = sentence_content.getText().toString();
            if (!TextUtils.isEmpty(txt)) {
                voiceRecordView.start();
            }
        }
    }

    /**
     * A chosen option and a countdown expiry share one advance rule, but expiry stores an empty
     * answer. With three questions, positions 0 and 1 move on, and at position 2 the third entry
     * is added, the timer stops and the array is posted.
     */
    private void getCultureLayout() {
        addContentView(R.layout.culture_test_layout);
        cultureQuetionLayout = (CultureQuetionLayout) findViewById(R.id.culture_quetion_layout);
        indicates = getResources().getStringArray(R.array.word_indicate);
        answerLayout = (AnswerLayout) findViewById(R.id.answer_layout);
        answerLayout.setChooseListener(new AnswerLayout.ChooseListener() {

            @Override
            public void onChoose(int position, String value) {
                if (isFinished) {
                    toast(R.string.test_over);
                    AppManager.getAppManager().finishActivity();
                } else {
                    userAnswerArray.put(getAnswerObj(examList.get(
                            currentPosition).getId(), value));
                    if (currentPosition < examList.size() - 1) {
                        currentPosition++;
                        setCultureData();
                    } else {
                        isFinished = true;
                        countDownView.stop();
                        presenter.postUserAnswer(id, userAnswerArray.toString());
                    }
                }
            }
        });
        // Fires when a question's time runs out, even if the user has not answered.
        countDownView.setCountDownListenr(new CountDownTextView.CountDownListenr() {

            @Override
            public void onFinish() {
                userAnswerArray.put(getAnswerObj(examList.get(currentPosition)
                        .getId(), ""));
                if (currentPosition < examList.size() - 1) {
                    currentPosition++;
                    setCultureData();
                } else {
                    isFinished = true;
                    countDownView.stop();
                    presenter.postUserAnswer(id, userAnswerArray.toString());
                }
            }

            @Override
            public void onChange(long millisUntilFinished) {
                // Shows whole seconds left: 29500 ms divides to 29.
                countDownView.setText(getString(R.string.cutdown, millisUntilFinished / 1000));
            }
        });
    }

    /**
     * Same answer and timeout flow as the culture quiz, but it draws questions with
     * WordQuetionLayout and setWordData.
     */
    private void getWordLayout() {
        addContentView(R.layout.word_test_layout);
        indicates = getResources().getStringArray(R.array.word_indicate);
        answerLayout = (AnswerLayout) findViewById(R.id.answer_layout);
        answerLayout.setChooseListener(new AnswerLayout.ChooseListener() {

            @Override
            public void onChoose(int position, String value) {
                if (isFinished) {
                    toast(R.string.test_over);
                    AppManager.getAppManager().finishActivity();
                } else {
                    userAnswerArray.put(getAnswerObj(examList.get(
                            currentPosition).getId(), value));
                    if (currentPosition < examList.size() - 1) {
                        currentPosition++;
                        setWordData();
                    } else {
                        isFinished = true;
                        countDownView.stop();
                        presenter.postUserAnswer(id, userAnswerArray.toString());
                    }
                }
            }
        });
        wordQuetionLayout = (WordQuetionLayout) findViewById(R.id.word_quetion_layout);
        countDownView.setCountDownListenr(new CountDownTextView.CountDownListenr() {

            @Override
            public void onFinish() {
                userAnswerArray.put(getAnswerObj(examList.get(currentPosition)
                        .getId(), ""));
                if (currentPosition < examList.size() - 1) {
                    currentPosition++;
                    setWordData();
                } else {
                    isFinished = true;
                    countDownView.stop();
                    presenter.postUserAnswer(id, userAnswerArray.toString());
                }
            }

            @Override
            public void onChange(long millisUntilFinished) {
                countDownView.setText(getString(R.string.cutdown, millisUntilFinished / 1000));
            }
        });
    }

    /**
     * The voice exam needs no countdown or option listener; only the record view's press events
     * drive it.
     */
    private void getVoiceLayout() {
        addContentView(R.layout.voice_test_layout);
        voiceRecordView.setRecordListener(recordListener);
        voiceRecordView.setmIndicationView(mTimeIndicate);
    }

    private void getIntentData() {
        Intent i = getIntent();
        id = i.getStringExtra("id");
        type = i.getStringExtra("type");
    }

    /**
     * The record view is disabled until the SDK's onStart enables it again, so it blocks repeated
     * presses while the session opens.
     */
    private void startRecord() {
        if (oralEval == null) {
            String txt = sentence_content.getText().toString();
            if (!TextUtils.isEmpty(txt)) {
                voiceRecordView.setEnabled(false);
                OralEvalSDKFactory.StartConfig cfg = getCfg(txt);
                oralEval = OralEvalSDKFactory.start(this, cfg, this);
            }
        }
    }

    private void dimissTestDialog() {
        if (testDialog != null) {
            testDialog.dismiss();
        }
    }

    /**
     * oralEval is cleared right after stop(), so the score comes back only through the onStop
     * callback.
     */
    private void stopRecord() {
        if (oralEval != null) {
            testDialog = DialogFactory.showWaitDailog(this,
                    R.string.evaluating);
            testDialog.setCanceledOnTouchOutside(false);
            voiceRecordView.setEnabled(false);
            oralEval.stop();
            oralEval = null;
        }
    }

    /**
     * Voice detection watches 5000 ms before and after speech, the SDK gets no offline fallback,
     * and MP3 audio is asked for, matching the .mp3 name used when writing.
     */
    private OralEvalSDKFactory.StartConfig getCfg(String txt) {
        OralEvalSDKFactory.StartConfig cfg = new OralEvalSDKFactory.StartConfig(txt);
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
        dialog = DialogFactory.showWaitDailog(this, msg);
    }

    private void dimissWaitDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A null result leaves examList null. The voice exam uses only the first question, and a blank
     * subject turns recording off; the quizzes start drawing from currentPosition.
     */
    @Override
    public void onPostResult(ExamQresult result) {
        dimissWaitDialog();
        if (result != null) {
            examList = result.getList();
            if (type.equals("1")) {
                String subject = examList.get(0).getSubject();
                sentence_content.setText(subject);
                if (TextUtils.isEmpty(subject.trim())) {
                    voiceRecordView.setEnabled(false);
                }
                audioName = subject.hashCode() + "";
            } else if (type.equals("2")) {
                setWordData();
            } else {
                setCultureData();
            }
        }
    }

    /**
     * The old timer is stopped first so it cannot fire onFinish against the new question; each
     * question then gets 30 seconds.
     */
    private void setCultureData() {
        countDownView.stop();
        answerLayout.setOption(examList.get(currentPosition).getOption());
        cultureQuetionLayout.setQuetion(examList.get(currentPosition));
        title_indicate.setText(indicates[currentPosition]
                + examList.get(currentPosition).getSubject());
        countDownView.setText(getString(R.string.cutdown, "10"));
        countDownView.setTotalSeconds(30);
        countDownView.start();
    }

    /**
     * Same as setCultureData, using the word question layout.
     */
    private void setWordData() {
        countDownView.stop();
        answerLayout.setOption(examList.get(currentPosition).getOption());
        wordQuetionLayout.setQuetion(examList.get(currentPosition));
        title_indicate.setText(indicates[currentPosition]
                + examList.get(currentPosition).getSubject());
        countDownView.setText(getString(R.string.cutdown, "10"));
        countDownView.setTotalSeconds(30);
        countDownView.start();
    }

    @Override
    public void showMsg(String msg) {
        toast(msg);
    }

    /**
     * Appends each chunk to the session file, creating the file if missing; an IOException is only
     * printed, so that chunk is lost.
     */
    @Override
    public void onAudioData(IOralEvalSDK who, byte[] audioData, int offset,
                            int len) {
        Log.i("", "got " + len + " bytes of pcm " + "录音中......" + "offset:"
                + offset + "------len：" + len);
        try {
            File audioFile = new File(FileUtils.getApkFile("/braroLor/recordFiles/")
                    + audioName + ".mp3");
            if (!audioFile.exists()) {
                audioFile.createNewFile();
            }
            if (audioFileOut == null) {
                audioFileOut = new FileOutputStream(audioFile);
            }
            audioFileOut.write(audioData, offset, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * UI work goes through runOnUiThread. It resets the session state and closes the file so a
     * fresh recording can start.
     */
    @Override
    public void onError(IOralEvalSDK who, SDKError error,
                        IOralEvalSDK.OfflineSDKError offlineError) {
        Log.e("***********", "录音出错" + error.toString());
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                voiceRecordView.setEnabled(true);
                oralEval = null;
                dimissTestDialog();
                closeFileOutput();
            }
        });
    }

    /**
     * Nulls the stream even if close fails, so the next session opens a new one.
     */
    private void closeFileOutput() {
        if (audioFileOut != null) {
            try {
                audioFileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioFileOut = null;
        }
    }

    /**
     * Re-enables the record view that startRecord disabled, so the user can release to stop.
     */
    @Override
    public void onStart(IOralEvalSDK who, int audioRecorderSessionId) {
        Log.e("***********", "开始录音");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                voiceRecordView.setEnabled(true);
            }
        });
    }

    /**
     * Scores the first result line, if there is one, and posts it for question 0, together with the
     * recognised user text.
     */
    @Override
    public void onStop(IOralEvalSDK who, final String result, boolean isOffline,
                       String url, IOralEvalSDK.EndReason stopType) {
        Log.e("***********", "录音结束");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                VoiceTestResult testResult = JsonParser.getEntity(result,
                        VoiceTestResult.class);
                // An empty or unreadable result has no line to score: nothing is posted or opened.
                if (testResult != null && testResult.getLines() != null && !testResult.getLines().isEmpty()) {
                    presenter.postVoiceAnswer(examList.get(0).getId(), id,
                            testResult.getLines().get(0).getScore() + "", testResult.getLines().get(0).getUsertext());
                    // A file under 128 bytes counts as too short, so the analysis screen does not
                    // open, though the score has already been posted.
                    File audioFile = new File(FileUtils.getApkFile("/braroLor/recordFiles/") + audioName + ".mp3");
                    if (audioFile.exists()) {
                        if (audioFile.length() < 128) {
                            toast(R.string.say_too_short);
                        } else {
                            IntentHelper.jumpToParse(ExamPageActivity.this, getCustomTitle(), FileUtils.getApkFile("/braroLor/recordFiles/") + audioName + ".mp3", testResult
                                    .getLines().get(0));
                            voiceRecordView.stopRecordNoDispatch();
                            recordIndicateText.setText(R.string.click_to_begin_record);
                        }
                    }
                }
                // Cleanup runs whether or not anything was posted, ending the session.
                dimissTestDialog();
                voiceRecordView.setEnabled(true);
                oralEval = null;
                closeFileOutput();
            }
        });
    }

    @Override
    public void onVolume(IOralEvalSDK arg0, int arg1) {
        Log.e("***********", "正在录音");
    }

    /**
     * Builds {"kt_id": subId, "answer": userAnswer}; if put throws, the object is returned with
     * whatever fields were already set.
     */
    private JSONObject getAnswerObj(String subId, String userAnswer) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("kt_id", subId);
            obj.put("answer", userAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Stops the countdown so onFinish cannot post after the screen is gone, then detaches the
     * presenter's view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownView != null) {
            countDownView.stop();
        }
        presenter.detachView();
    }

    /**
     * Clears the answers before showing the result, so a retry does not resend old ones; a null
     * result only closes the wait dialog.
     */
    @Override
    public void onAnswerResult(final AnswerResult result) {
        userAnswerArray = null;
        userAnswerArray = new JSONArray();
        dimissWaitDialog();
        if (result != null) {
            DialogFactory.showWordTestResultDialog(this, result,
                    new DialogFactory.EvaluateResultDialogListener() {

                        @Override
                        public void watchError(List<AnswerResult.ErrorItem> errorList, int position, String currentId) {
                            IntentHelper
                                    .jumpToParse(ExamPageActivity.this, getCustomTitle(), type, position, errorList);
                            AppManager.getAppManager().finishActivity(ExamPageActivity.this);
                        }

                        @Override
                        public void share(String score) {
                            ShareHelper.shareEvaluateResult(
                                    ExamPageActivity.this, type, score);
                        }

                        @Override
                        public void onceAgain() {
                            isFinished = false;
                            currentPosition = 0;
                            if (type.equals("2")) {
                                setWordData();
                            } else if (type.equals("3")) {
                                setCultureData();
                            }
                        }
                    });
        }
    }


}
