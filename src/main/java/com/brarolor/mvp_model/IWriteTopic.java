/*
 * Adds creating a topic and replying to one on top of file and voice upload.
 */
package com.brarolor.mvp_model;

public interface IWriteTopic extends IUpload,IUploadVoice {
    void postTopic(String title, String content,String imgstr,String voiceId);

    void replyTopic(String topicId, String title, String content,String imgstr,String voiceId);
}
