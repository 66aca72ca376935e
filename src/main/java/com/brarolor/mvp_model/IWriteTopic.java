package com.brarolor.mvp_model;

/**
 * Topics and replies may carry images and voice, so both upload contracts are inherited.
 */
public interface IWriteTopic extends IUpload,IUploadVoice {
    void postTopic(String title, String type,String description,String images);

    void replyTopic(String threadId, String content, String imagePath,String voicePath,String second);
}
