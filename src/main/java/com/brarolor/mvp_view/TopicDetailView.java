/*
 * Callback contract for topic detail: a loading hook, TopicDetailResult display, a finish message
 * and messages of any type.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.TopicDetailResult;

public interface TopicDetailView extends BaseView{
        void onLoadingData(Object message);
        void showData(TopicDetailResult data);
        void onFinish(String message);
        void showMsg(Object msg);
}
