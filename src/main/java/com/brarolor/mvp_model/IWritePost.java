package com.brarolor.mvp_model;

/**
 * Posting also needs file and voice uploads, so those contracts are inherited.
 */
public interface IWritePost extends IUpload, IUploadVoice {
    void post(String fid, String postName, String postContent,String voicePath,String duration,String imagePath );

}
