/*
 * Declares a paged course fetch from a given path with a search key.
 */
package com.brarolor.mvp_model;

public interface ICourse {
    void getCourse(String path, String searchKey, int page);

}
