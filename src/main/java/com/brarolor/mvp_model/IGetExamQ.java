/*
 * Declares fetching exam questions by id and posting text or voice answers.
 */
package com.brarolor.mvp_model;

public interface IGetExamQ {
    void getExamQBy(String id);
    void postUserAnswer(String id,String userAnswer);
    void postVoiceAnswer(String ktid,String kjid,String score,String answer);
}
