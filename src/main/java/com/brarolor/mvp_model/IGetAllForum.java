/*
 * Declares a single no-argument fetch of all forums, returning nothing.
 */
package com.brarolor.mvp_model;

public interface IGetAllForum {
    void getAllForum();

}
