package com.brarolor.mvp_model;

/**
 * Loads one post with paged replies, and lets the user reply, favourite or praise.
 */
public interface IForumDetail {
    void getForumDetail(String postId, int page);
    void postComment(String postId,String content,String size,String userAt,String label );
    void favor(String postId);
    void praise(String replyId, String replyUserId);
}
