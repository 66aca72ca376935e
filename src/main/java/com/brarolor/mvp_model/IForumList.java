package com.brarolor.mvp_model;

/**
 * Pages forum posts for an open class, filtered by type and search key.
 */
public interface IForumList {
    void getForumList(String openClassId,String type,String key, int page);
}
