/*
 * Callback contract for exam questions: a pre-load hook given an int message, ExamQresult
 * delivery, text messages, and a separate AnswerResult callback.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.AnswerResult;
import com.brarolor.bean.ExamQresult;

/**
 * 
 * @Class Name ExamQView
 * @Description 具体View层，并继承抽象View
 */
public interface ExamQView extends BaseView {

	void onPreExcute(int msg);

	void onPostResult(ExamQresult result);
	
	void showMsg(String message);

	void onAnswerResult(AnswerResult result);
}
