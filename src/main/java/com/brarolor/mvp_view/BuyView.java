/*
 * Callback contract for the purchase screen: shows the BuyPageResult product and the BuyResult
 * order, controls a titled dialog, shows messages and resolves string resources by id.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.BuyPageResult;
import com.brarolor.bean.BuyResult;

public interface BuyView extends BaseView{
    void showProduct(BuyPageResult result);
    void showOrder(BuyResult result);
    void showDialog(String title);
    void showMsg(String msg);
    void dismissDialog();
    String getString(int id);
}
