/*
 * Static helpers that build and show AlertDialogs with custom layouts: a wait indicator, a bottom
 * comment box, an evaluation result, a voice recorder, a countdown and a pick list. There is also
 * a shortcut that opens the big image viewer. Each dialog method calls show() before it customizes
 * the window, then reports user actions through the nested listener interfaces. The click handlers
 * call the listener only if it is non-null, then close the dialog. Private helpers cast
 * findViewById results and set a text from either a string or a resource id.
 */
package com.brarolor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolor.bean.AnswerResult;
import com.brarolor.ui.R;
import com.brarolor.ui.WatchBigPicActivity;
import com.brarolor.widget.CountDownTextView;
import com.brarolor.widget.ErrorNumLayout;
import com.brarolor.widget.VoiceRecordView;

import java.util.List;

/**
 * a simple dialog factory
 *
 */
public class DialogFactory {
    /**
     * Only static methods are offered, so no instance can be made.
     */
    private DialogFactory() {
    }

    /**
     * hint may be a CharSequence or an Integer string resource id. The dialog is returned so the
     * caller can dismiss it when its work ends.
     */
    public static AlertDialog showWaitDailog(Context context, Object hint) {
        AlertDialog ad = new AlertDialog.Builder(context).create();
        // AlertDialog installs its own content when first shown, so the custom setContentView must
        // come after show() or it would be replaced.
        ad.show();
        final Window window = ad.getWindow();
        window.getDecorView().setBackgroundColor(
                context.getResources().getColor(R.color.trans));
        window.setContentView(R.layout.ing_show);
        TextView titleTV = getView(window, R.id.show_hint);
        setText(titleTV, hint);
        return ad;
    }

    /**
     * 显示评论对话框
     */
    public static AlertDialog showCommentDialog(final Context context,
                                                final CommentDialogListener listener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.getDecorView().setBackgroundColor(
                context.getResources().getColor(R.color.trans));
        window.setContentView(R.layout.class_comment_dialog);
        // The dialog spans the full screen width, wraps its height and sits at the bottom, sliding
        // in and out with the animation style.
        window.setLayout(window.getContext().getResources()
                .getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_up_down_animation);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field. Clearing
        // it lets the comment EditText bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.setCanceledOnTouchOutside(true);
        final View postComment = getView(window, R.id.post_comment);
        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input counts as empty. That shows a
                // toast and keeps the dialog open; real text goes to the listener and then closes
                // the dialog.
                String content = ((EditText) window
                        .findViewById(R.id.comment_content)).getText()
                        .toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, R.string.say_somathing,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null) {
                        listener.postAction(content);
                    }
                    alertDialog.dismiss();
                }
            }
        });
        return alertDialog;
    }

    /**
     * 显示评测结果的对话框
     */
    public static AlertDialog showWordTestResultDialog(Context context,
                                                       final AnswerResult result,
                                                       final EvaluateResultDialogListener listener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.getDecorView().setBackgroundColor(
                context.getResources().getColor(R.color.trans));
        window.setContentView(R.layout.word_test_dialog);
        window.setLayout(window.getContext().getResources()
                .getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_up_down_animation);
        alertDialog.setCanceledOnTouchOutside(true);
        TextView scoreTv = (TextView) window.findViewById(R.id.word_score);
        // The score string is wrapped in a red font tag inside a fixed sentence and rendered with
        // Html.fromHtml.
        scoreTv.setText(Html
                .fromHtml("评测得分<font color =\"red\">" + result.getScore()
                        + "</font>分，继续努力吧！"));
        window.findViewById(R.id.share_score).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.share(result.getScore());
                        }
                        alertDialog.dismiss();
                    }
                });
        window.findViewById(R.id.once_again).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onceAgain();
                        }
                        alertDialog.dismiss();
                    }
                });
        // Choosing an error item passes the whole error list, the chosen index and its value, then
        // dismisses the dialog.
        ErrorNumLayout errLayout = (ErrorNumLayout) window
                .findViewById(R.id.error_item_layout);
        errLayout
                .setChooseListener(new ErrorNumLayout.OnClickItemListener() {
                    @Override
                    public void onChoose(int which, String value) {
                        if (listener != null) {
                            listener.watchError(result.getErrarr(), which,
                                    value);
                        }
                        alertDialog.dismiss();
                    }

                });
        // A null or empty error list hides the heading label. The list is still passed to setList,
        // even when it is null.
        if (result.getErrarr() == null || result.getErrarr().size() == 0) {
            window.findViewById(R.id.wrong_word_tv).setVisibility(View.INVISIBLE);
        }
        errLayout.setList(result.getErrarr());
        return alertDialog;
    }

    /**
     * 显示录制语音的对话框
     */
    public static void showRecordDialog(Context context, String fileName,
                                        final VoiceRecordListener listener) {
        // Nothing is returned; the result reaches the caller only through listener.onFinish.
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.show();
        final Window window = ad.getWindow();
        window.getDecorView().setBackgroundColor(
                context.getResources().getColor(R.color.trans));
        window.setContentView(R.layout.record_voice_dialog);
        final TextView recordIndicateText = (TextView) window
                .findViewById(R.id.record_text_indicate);
        final TextView timeIndicateText = (TextView) window
                .findViewById(R.id.record_text_pregress);
        final VoiceRecordView voiceRecordView = (VoiceRecordView) window.findViewById(R.id.record_view);
        final RecordVioceHelper helper = new RecordVioceHelper();
        // Closing the dialog (back key, outside touch) ends a recording still running, unreported.
        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                voiceRecordView.stopRecordNoDispatch();
                helper.stop();
            }
        });
        // The file path is the external storage root, then the fixed folder, then fileName and
        // ".mp3". The folder is created by getApkFile if it is missing.
        final String path = FileUtils.getApkFile("/braroLor/userVoiceFiles/") + fileName + ".mp3";
        voiceRecordView.setmIndicationView(timeIndicateText);
        voiceRecordView.setRecordListener(new VoiceRecordView.RecordListener() {
            @Override
            public void dispatchState(boolean isStart,
                                      boolean isRecord, float time) {
                // While recording, isStart true starts a new file. Once recording ends: stop,
                // dismiss, then report the path and mm:ss duration.
                if (isRecord) {
                    if (isStart) {
                        helper.start(path);
                    }
                    recordIndicateText
                            .setText(R.string.click_finish_record);
                } else {
                    // 完成录音
                    helper.stop();
                    recordIndicateText.setText(R.string.click_to_record);
                    ad.dismiss();
                    if (listener != null) {
                        listener.onFinish(path, formatTime(time));
                    }
                }
            }
        });
    }

    /**
     * 将录音的时间转换每分钟的格式（mm:ss）
     */
    public static String formatTime(float time) {
        // Whole minutes and the remaining whole seconds, each zero-padded below 10. For example,
        // 75.6 gives minu 1 and sec 15, so "01:15". 3725 gives "62:05", because minutes are not
        // capped.
        int minu = (int) (time / 60);
        int sec = (int) (time % 60);
        return (minu < 10 ? ("0" + minu) : minu) + ":"
                + (sec < 10 ? ("0" + sec) : sec);
    }

    /**
     * 让其倒计时n秒后，执行action
     */
    public static void showCountDownDialog(final Context context,
                                           final Runnable action) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.show();
        final Window window = ad.getWindow();
        window.getDecorView().setBackgroundColor(
                context.getResources().getColor(R.color.trans));
        // The window is set to match the parent in both directions, so the countdown layout covers
        // the whole screen.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.count_down_dialog);
        final CountDownTextView tv = (CountDownTextView) window
                .findViewById(R.id.count_down_to_test);
        tv.setText(Html
                .fromHtml("<font color=\"#36abf1\">3</font>秒后开始测试"));
        tv.setTotalSeconds(4);
        tv.start();
        // Closing the dialog (back key) stops the countdown, so action does not run.
        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tv.stop();
            }
        });
        tv.setCountDownListenr(new CountDownTextView.CountDownListenr() {

            @Override
            public void onFinish() {
                // action runs first, then the dialog is dismissed.
                action.run();
                ad.dismiss();
            }

            @Override
            public void onChange(long second) {
                // The value is divided by 1000 as milliseconds with integer division, so 2999
                // shows as 2.
                tv.setText(Html
                        .fromHtml("<font color=\"#36abf1\">" + second / 1000
                                + "</font>秒后开始测试"));
            }
        });
    }

    /**
     * No dialog is built here; this delegates to WatchBigPicActivity.watch, which starts the
     * viewer activity.
     */
    public static void showBigImgDailog(Context context, String url) {
        WatchBigPicActivity.watch(context, url);
    }


    /**
     * The unchecked cast returns whatever View type the caller assigns to. A mismatch throws
     * ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T getView(Window parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * A CharSequence is set as text, and an Integer is used as a string resource id. Any other
     * non-null type leaves the text as it was.
     */
    private static void setText(TextView tv, Object strOrId) {
        if (strOrId instanceof CharSequence) {
            tv.setText((CharSequence) strOrId);
        } else if (strOrId.getClass() == Integer.class) {
            tv.setText(((Integer) strOrId).intValue());
        }
    }

    /**
     * These four helpers run the callback when it is non-null, then dismiss the dialog. Passing a
     * DialogCommonClickListener picks the Common overload, since it is the more specific type.
     */
    private static void setLeftListener(final AlertDialog dialog, View v,
                                        final DialogCommonClickListener l) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onLeftClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    private static void setRightListener(final AlertDialog dialog, View v,
                                         final DialogCommonClickListener l) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onRightClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    private static void setLeftListener(final AlertDialog dialog, View v,
                                        final DialogLeftClickListener l) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onLeftClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    private static void setRightListener(final AlertDialog dialog, View v,
                                         final DialogRightClickListener l) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onRightClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public static void showPickListDialog(Context context, final String[] list,
                                          Object title, final DialogListListener dialogListListener) {
        // No decor background change is made here, so the layout shows on the default dialog
        // window.
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.alert_style_list);
        TextView titleTV = getView(window, R.id.alert_list_title);
        setText(titleTV, title);
        ListView lv = (ListView) window.findViewById(R.id.alert_listview);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (dialogListListener != null) {
                    // Reports the position and the string at that index. cancel() rather than
                    // dismiss() closes the dialog, so any cancel listener would also run.
                    dialogListListener.itemAction(position, list[position]);
                }
                ad.cancel();
            }
        });
        // Each string is shown in the simple_item_tv TextView inside one simple_item row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.simple_item, R.id.simple_item_tv, list);
        lv.setAdapter(adapter);
    }

    /**
     * Receives the trimmed, non-empty comment text.
     */
    public interface CommentDialogListener {
        void postAction(String content);
    }

    /**
     * share gets the score string, and watchError gets the full error list plus the chosen index
     * and value. The dialog is dismissed after each callback.
     */
    public interface EvaluateResultDialogListener {
        void share(String score);

        void onceAgain();

        void watchError(List<AnswerResult.ErrorItem> errors,
                        int which, String value);

    }

    /**
     * Receives the recorded file path and the duration as mm:ss.
     */
    public interface VoiceRecordListener {
        void onFinish(String filePath, String formatTime);
    }
}
