/*
 * Same titled-frame base as the other title screens but with its own layout and ids, plus an empty
 * jumptoWrite hook that subclasses such as TopicListActivity override. initView must run before
 * addContentView, which needs the frame.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.utils.ViewAPT;

public class Title2Activity extends BaseActivity {

    protected TextView title_tv;
    private FrameLayout content_layout;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_title2);
        title_tv = (TextView) findViewById(R.id.title_2);
        title_tv.setText(getIntent().getStringExtra("title"));
        content_layout = (FrameLayout) findViewById(R.id.content_2);
    }

    protected void addContentView(View v) {
        ViewAPT.init(this, v);
        content_layout.addView(v);
    }

    protected void addContentView(int vid) {
        // Not attached on inflate, so layout params come from the frame. ViewAPT.init runs on the
        // view before it joins the frame.
        View v = getLayoutInflater().inflate(vid, content_layout, false);
        ViewAPT.init(this, v);
        content_layout.addView(v);
    }

    public void setCustomTitle(CharSequence text) {
        title_tv.setText(text);
    }

    public void setCustomTitle(int text) {
        title_tv.setText(text);
    }

    protected String getCustomTitle() {
        return title_tv.getText().toString();
    }

    public void back(View view) {
        AppManager.getAppManager().finishActivity();
    }

    public void jumptoWrite(View view) {

    }

    /**
     * Hardware back also calls back, so a subclass override of back, as in TopicListActivity, runs
     * on both paths.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back(null);
    }

}
