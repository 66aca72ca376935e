/*
 * Declares a single fetch of error topics keyed by one id string.
 */
package com.brarolor.mvp_model;

public interface IGetErrorTopic {
    void getErrorTopic(String id);
}
