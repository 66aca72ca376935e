/*
 * Declares uploading a voice file from its path with a seconds string.
 */
package com.brarolor.mvp_model;

public interface IUploadVoice {
    void uploadVoice(String voicePath,String second);
}
