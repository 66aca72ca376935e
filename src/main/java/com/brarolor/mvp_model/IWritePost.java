/*
 * Adds posting to a forum on top of file and voice upload.
 */
package com.brarolor.mvp_model;

public interface IWritePost extends IUpload, IUploadVoice {
    void post(String weibaId, String title, String content,String imgstr,String voiceId,String flashUrl );

}
