/*
 * Declares a single no-argument fetch of person data, returning nothing.
 */
package com.brarolor.mvp_model;

public interface IPerson {
    void getPersonData();
}
