/*
 * Declares a single fetch of the student list for one class id.
 */
package com.brarolor.mvp_model;

public interface IGetStudent {
    void getStudentList(String classId);

}
