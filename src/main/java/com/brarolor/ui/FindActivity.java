/*
 * Discovery screen that sets its title and wires four views: the back icon and back text close the
 * screen through AppManager, and the shop and media labels open SCShopActivity and SCMediaActivity
 * through jump. setonclick must run after setContentView, so it is called last in initView, once
 * the injected views exist.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.utils.ViewInjection;

public class FindActivity extends BaseActivity {
    @ViewInjection(id = R.id.detail_back)
    private ImageView backImage;
    @ViewInjection(id = R.id.back_text)
    private TextView backTV;
    @ViewInjection(id = R.id.text_media)
    private TextView mediaTV;
    /**
     * Carries clickable "false" in its injection annotation, unlike the other views, which are
     * wired in setonclick.
     */
    @ViewInjection(clickable = "false", id = R.id.detail_title)
    private TextView title_tv;
    @ViewInjection(id = R.id.text_shop)
    private TextView shopTV;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.find);
        title_tv.setText(R.string.find);
        setonclick();
    }

    /**
     * Closes through AppManager's no-argument finishActivity, just like the two back listeners
     * below.
     */
    public void back(View v) {
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Both back views share the same close action, so either one returns to the previous screen.
     */
    private void setonclick() {
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        backTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        shopTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(FindActivity.this, SCShopActivity.class);
            }
        });
        mediaTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(FindActivity.this, SCMediaActivity.class);
            }
        });
    }
}
