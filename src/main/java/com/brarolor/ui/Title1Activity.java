/*
 * Base screen with a title bar and a frame into which subclasses place their own content. initView
 * sets the title from the "title" extra and finds the frame, so subclasses must call it before
 * addContentView or the title accessors.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.utils.ViewAPT;

public class Title1Activity extends BaseActivity {
    protected TextView title_tv;
    private FrameLayout content_layout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title1);
        title_tv = (TextView) findViewById(R.id.title_1);
        title_tv.setText(getIntent().getStringExtra("title"));
        content_layout = (FrameLayout) findViewById(R.id.content_1);
    }
    protected void addContentView(View v) {
        ViewAPT.init(this,v);
        content_layout.addView(v);
    }
    protected void addContentView(int vid) {
        // Inflating with the frame as parent but not attached lets the frame's layout params
        // apply. The view is attached only after ViewAPT.init has processed it.
        View v = getLayoutInflater().inflate(vid, content_layout,false);
        ViewAPT.init(this,v);
        content_layout.addView(v);
    }
    public void setCustomTitle(CharSequence text) {
        title_tv.setText(text);
    }
    public void setCustomTitle(int text) {
        title_tv.setText(text);
    }
    public String getCustomTitle() {
        return title_tv.getText().toString();
    }
    public void back(View view) {
        AppManager.getAppManager().finishActivity();
    }
    /**
     * Back press runs the default handling and then back, so it also goes through AppManager.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back(null);
    }
}
