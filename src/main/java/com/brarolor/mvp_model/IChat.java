package com.brarolor.mvp_model;

/**
 * Sends a chat line to a user and pages through earlier messages.
 */
public interface IChat {
    void setChatContent(String label,String userId,String replyId);
    void getChatHistory(String title,int page);
}
