/*
 * Declares a single paged friend fetch, selected by an integer type.
 */
package com.brarolor.mvp_model;

public interface Friend {
    void getFriend(int type,int page);
}
