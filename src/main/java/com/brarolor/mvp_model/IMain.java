/*
 * Declares a single no-argument fetch of the main data, returning nothing.
 */
package com.brarolor.mvp_model;

public interface IMain {
    void getMainData();
}
