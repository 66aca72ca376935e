/*
 * Declares a single fetch of combos for one class id.
 */
package com.brarolor.mvp_model;

public interface ICombo {
    void getCombo(String classId);

}
