package com.brarolor.mvp_model;

/**
 * Loads the questions of one section and submits text or recorded voice answers.
 */
public interface IGetExamQ {
    void getExamQBy(String sectioinId);
    void postUserAnswer(String sectioinId,String submitContent);
    void postVoiceAnswer(String sectioinId,String voicePath,String second,String submitContent);
}
