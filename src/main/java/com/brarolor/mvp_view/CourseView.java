/*
 * Callback contract for trial courses: OpenClassData display, a finish signal and error messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.OpenClassData;

/**  
 * @Description: 体验课程
 */
public interface CourseView extends BaseView{

    void showCourseData(OpenClassData data);

    void onFinish();

    void showError(String msg);
}
