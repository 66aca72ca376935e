package com.brarolor.mvp_model;

/**
 * Uploads the file at the given path, passing the second string along with it.
 */
public interface IUpload {
    void upload(String filePath,String coden);
}
