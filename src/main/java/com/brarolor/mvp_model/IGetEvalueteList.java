package com.brarolor.mvp_model;

/**
 * Pages evaluations of one type, identified by its type and page number.
 */
public interface IGetEvalueteList {
    void getEvaluationList(String type,int page);
}
