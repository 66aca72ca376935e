/*
 * Callback contract for the collection screen, which receives three separate data sets
 * (CollectionLeftData, CollectionMidderData, CollectionRightData), each through its own method,
 * plus a finish signal and error messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.CollectionLeftData;
import com.brarolor.bean.CollectionMidderData;
import com.brarolor.bean.CollectionRightData;

public interface CollectionView extends BaseView{

    void showCollectionLeftData(CollectionLeftData data);

    void onFinish();

    void showError(String msg);

    void showCollectionMidderData(CollectionMidderData data);

    void showCollectionRightData(CollectionRightData data);
}
