/*
 * Declares a single request taking a type string and an fid.
 */
package com.brarolor.mvp_model;

public interface IRequest {
    void getRequest(String type,String fid);
}
