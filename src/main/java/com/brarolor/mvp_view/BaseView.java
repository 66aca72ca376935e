package com.brarolor.mvp_view;

/**
 * 
 * @Class Name BaseView
 * @Description 抽象View层，具体View扩展此接口实现自己的View
 */
public interface BaseView {

}
