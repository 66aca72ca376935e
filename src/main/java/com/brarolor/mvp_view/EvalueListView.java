/*
 * Callback contract for an evaluation list: pre-load hook, EvaluateListResult delivery and
 * messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.EvaluateListResult;

public interface EvalueListView extends BaseView{
   void onPreExcute(); 
   void onPostResult(EvaluateListResult result);
   void showMsg(String msg);
}
