package com.brarolor.mvp_model;

/**
 * Pages a user's courses, filtered by completion flag, for the user with the given uid.
 */
public interface MineCourse {
    void  getHasCompleted(int completed, int page, String uid);
}
