/*
 * Reply-posting callbacks: messages, a wait dialog, post success and upload results.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.UploadImgResult;
import com.brarolor.bean.VoiceUploadResult;

/**
 * 话题回复的view
 * @Class Name WriteTopicView 
 */
public interface WriteTopicView extends BaseView {
    void showMsg(Object msg);
    void showWaitDialog(Object msg);
    void dimssWaitDialog();
    void onSuccessPost();
    /**
     * Overloaded: voice and image upload results share this name, and the argument type picks the
     * method.
     */
    void onPostResult(VoiceUploadResult result);
    void onPostResult(UploadImgResult result);
}
