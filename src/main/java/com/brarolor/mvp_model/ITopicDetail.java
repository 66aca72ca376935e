/*
 * Declares paging a topic, praising a thread and posting comments with media ids.
 */
package com.brarolor.mvp_model;

public interface ITopicDetail {
    void getTopicDetail(String topicId, int page);

    void praise(String threadId);

    void postComment(String threadId, String content,String imgId,String voiceId);

}
