/*
 * Titled-frame base on the activity_title3 layout. initView sets the title from the "title" extra
 * and finds the frame that addContentView fills, so it must run first.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.utils.ViewAPT;

public class Title3Activity extends BaseActivity {
    protected TextView title_tv;
    private FrameLayout content_layout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title3);
        title_tv = (TextView) findViewById(R.id.title_3);
        title_tv.setText(getIntent().getStringExtra("title"));
        content_layout = (FrameLayout) findViewById(R.id.content_3);
    }

    protected void addContentView(View v) {
        ViewAPT.init(this, v);
        content_layout.addView(v);
    }

    protected void addContentView(int vid) {
        // Inflated against the frame without attaching, which gives it the frame's layout params,
        // then processed by ViewAPT.init before it is added.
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
     * Default back handling is followed by back, so overrides of back see hardware back presses
     * too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back(null);
    }
}
