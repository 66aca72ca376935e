/*
 * Declares sending a chat message and paging the history with another user.
 */
package com.brarolor.mvp_model;

public interface IChat {
    void setChatContent(String receiveUid,String chatType,String content);
    void getChatHistory(String otherUid,int page);
}
