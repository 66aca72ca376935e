/*
 * Declares a single paged fetch of messages by page number.
 */
package com.brarolor.mvp_model;

public interface IMyMessage {
    void getMyMessage(int page);

}
