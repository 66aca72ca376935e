/*
 * Declares three paged fetches, each taking only a page number.
 */
package com.brarolor.mvp_model;

public interface Collection {
    void getCollectionLeft(int page);
    void getCollectionMidder(int page);
    void getCollectionRight(int page);
}
