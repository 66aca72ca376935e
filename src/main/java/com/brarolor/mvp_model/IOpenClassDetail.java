/*
 * Declares loading a class's detail, commenting with a score, and favoriting or liking it.
 */
package com.brarolor.mvp_model;

public interface IOpenClassDetail {
    void getOpenClassDetail(String classId);
    void commentClass(String classId,int score,String commentContent);
    void favoriteClass(String classId);
    void likeClass(String classId);

}
