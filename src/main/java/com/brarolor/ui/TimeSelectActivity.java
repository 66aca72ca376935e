/*
 * Shows a date picker preset to 16 September 1990.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.widget.DatePicker;

public class TimeSelectActivity extends BaseActivity {

    /**
     * Looked up by id after setContentView, so it stays null until initView runs.
     */
    private DatePicker dp = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        dp = (DatePicker)super.findViewById(R.id.dp1);  
        dp.updateDate(1990, 8, 16);//第二个参数月份是从0开始算起，所以写8就是9月份
    }

}
