/*
 * Declares two callbacks, one taking a class id and one a type string.
 */
package com.brarolor.mvp_model;

public abstract interface EVJsInterface {
    public abstract void MineEVDetailType(String classid);

    public abstract void MineEVtype(String type);
}
