/*
 * Declares one no-argument method, getMineClass, that returns nothing.
 */
package com.brarolor.mvp_model;

public interface Mine {
    void  getMineClass();
}
