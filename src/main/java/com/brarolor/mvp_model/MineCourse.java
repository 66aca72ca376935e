package com.brarolor.mvp_model;

/**
 * Pages the user's courses, filtered by completion flag and an extra parameter string.
 */
public interface MineCourse {
    void  getHasCompleted(int completed, int page, String parameter);
}
