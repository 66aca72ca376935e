/*
 * Shows a text passed in the "obj" extra inside the titled frame provided by Title1Activity.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brarolor.utils.ViewInjection;

public class SystemDetailActivity extends Title1Activity {
    @ViewInjection(id = R.id.system_msg_detail)
    private TextView detailTv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first so the frame exists for addContentView. A missing or empty extra leaves
        // the layout's own text.
        super.initView(savedInstanceState);
        addContentView(R.layout.activity_system_msg);
        String content = getIntent().getStringExtra("obj");
        if (!TextUtils.isEmpty(content)) {
            detailTv.setText(content);
        }
    }

}
