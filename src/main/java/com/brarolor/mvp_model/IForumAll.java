package com.brarolor.mvp_model;

/**
 * Pages forum posts of every forum, filtered by digest and order.
 */
public interface IForumAll {
    void getAllForum(String digest, String order, int page);

}
