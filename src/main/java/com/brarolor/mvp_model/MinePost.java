package com.brarolor.mvp_model;

/**
 * Fetches the posts the user wrote and the posts the user replied to.
 */
public interface MinePost {
    void  getReleasePost();
    void getReplyPost();
}
