/*
 * Declares a no-argument sign call and a paged fetch of selected forums.
 */
package com.brarolor.mvp_model;

public interface IForumMain {
    void sign();

    void getSelectForum(final int page);

}
