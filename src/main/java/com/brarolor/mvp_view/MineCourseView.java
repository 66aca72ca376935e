/*
 * Callback contract for the user's courses: MineClassData arrives through either a has-class or a
 * not-class method, followed by a finish signal or an error.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.MineClassData;

public interface MineCourseView extends BaseView{
    
    void showHasClassData(MineClassData data);
    void showNotClassData(MineClassData data);

    void onFinish();

    void showError(String msg);
}
