/*
 * Callback contract for the user's posts: separate release and reply callbacks for MinePostData, a
 * finish signal and errors.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.MinePostData;

public interface MinePostView extends BaseView{

    void showReleaseData(MinePostData data);

    void onFinish();

    void showError(String msg);

    void showReplyData(MinePostData data);

}
