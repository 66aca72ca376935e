/*
 * Declares paging a thread, commenting with image or voice ids, and favoring or praising posts.
 */
package com.brarolor.mvp_model;

public interface IForumDetail {
    void getForumDetail(String threadId, int page);
    void postComment(String threadId,String toReplyId,String content,String imgId,String voiceId );
    void favor(String postId);
    void praise(String postId, String isReply);
}
