package com.brarolor.mvp_model;

/**
 * Pages forum posts of one section, filtered by the type string given.
 */
public interface IForumAll {
    void getAllForum(String sectionId, String type, int page);

}
