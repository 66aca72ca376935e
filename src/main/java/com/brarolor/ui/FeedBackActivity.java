/*
 * Feedback screen with a title bar: the back icon and back text both close it, and a commit label
 * is shown and registered with the same click handler, whose switch only handles the two back ids.
 * Submit asks for "UserCenter/myThread" with the base parameters, parses a matching response into
 * MinePostData and passes it to showData; errors are toasted.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.MinePostData;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    @ViewInjection(id = R.id.title)
    private TextView title;
    @ViewInjection(id = R.id.back_1)
    private ImageView backImage;
    @ViewInjection(id = R.id.back_text)
    private TextView backTV;
    @ViewInjection(id = R.id.screen)
    private TextView title_right;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.feedback);
        title.setText(R.string.a_feedback);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        backTV.setVisibility(View.VISIBLE);
        backTV.setOnClickListener(this);
        title_right.setVisibility(View.VISIBLE);
        title_right.setText(R.string._commit);
        title_right.setOnClickListener(this);
    }

    /**
     * Closes through AppManager's no-argument finishActivity, while onClick passes this activity
     * explicitly.
     */
    public void back(View v) {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onClick(View v) {
        // The commit label's id falls to default, so pressing it does nothing here.
        switch (v.getId()) {
            case R.id.back_1:
            case R.id.back_text:
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    private void Submit() {
        VolleyReqQuest.getMain("UserCenter/myThread",
                ParamsProvider.getBaseMap(), new ReqListenner<String>() {

                    @Override
                    public void onResponse(String tag, String response) {
                        // Only a response tagged with this request's path is parsed; others are
                        // ignored.
                        if (tag.equals("UserCenter/myThread")) {
                            MinePostData data = JsonParser
                                    .getEntity(response, MinePostData.class);
                            showData(data);
                        }
                    }

                    @Override
                    public void onErrorResponse(String tag, Object error) {
                        toast(error);
                    }
                });
    }

    public void showData(MinePostData data) {
    }

}
