/*
 * Callback contract for the personal page: MineData display and error messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.MineData;

public interface MineView extends BaseView{
    void showMineData(MineData data);

    void showError(String msg);
}
