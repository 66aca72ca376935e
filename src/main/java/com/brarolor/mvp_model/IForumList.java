package com.brarolor.mvp_model;

/**
 * Pages forum posts of one forum, filtered by digest and order.
 */
public interface IForumList {
    void getForumList(String weibaId,String digest,String order, int page);
}
