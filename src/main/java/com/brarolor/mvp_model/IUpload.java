package com.brarolor.mvp_model;

/**
 * Uploads the file at the given path to the given url.
 */
public interface IUpload {
    void upload(String url,String filePath);
}
