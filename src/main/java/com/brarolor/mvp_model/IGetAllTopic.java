/*
 * Declares a single no-argument fetch of all topics, returning nothing.
 */
package com.brarolor.mvp_model;

public interface IGetAllTopic {
    void getAllTopic();
}
