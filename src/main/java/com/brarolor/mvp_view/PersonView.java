/*
 * Callback contract for a person page: PersonData display and error messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.PersonData;

public interface PersonView extends BaseView{

    void showPersonData(PersonData data);

    void showError(String msg);
}
