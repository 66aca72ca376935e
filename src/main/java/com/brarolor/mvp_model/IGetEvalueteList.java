package com.brarolor.mvp_model;

/**
 * Pages evaluations of one class, identified by its id and page number.
 */
public interface IGetEvalueteList {
    void getEvaluationList(String classId,int page);
}
