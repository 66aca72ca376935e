/*
 * Declares a single fetch keyed by a class id, returning nothing.
 */
package com.brarolor.mvp_model;

public interface IErrorParse {
    void getErrorParse(String classId);
}
