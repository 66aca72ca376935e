/*
 * Shows a two-page message screen. A ViewPager holds MsgListFragment and SystemMsgFragment through
 * MyFragmentAdapter, with page titles from the msg string array. A PagerSlidingTabStrip is bound
 * to that pager and then styled. The settings button opens MessageSetUpActivity, and back closes
 * the screen through AppManager.
 */
package com.brarolor.ui;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.brarolor.adapter.MyFragmentAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.fragment.MsgListFragment;
import com.brarolor.fragment.SystemMsgFragment;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    @ViewInjection(id = R.id.msg_tab, clickable = "false")
    private PagerSlidingTabStrip tabs;
    @ViewInjection(id = R.id.msg_pager, clickable = "false")
    private ViewPager pager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg);
        List<Fragment> views = new ArrayList<Fragment>(2);
        views.add(new MsgListFragment());
        views.add(new SystemMsgFragment());
        // The msg title array lines up with the fragment list by index: the first title goes with
        // the message list and the second with system messages.
        pager.setAdapter(new MyFragmentAdapter(getFragmentManager(), views, getResources().getStringArray(R.array.msg)));
        // Bound after setAdapter so the strip can read the adapter's pages and titles.
        tabs.setViewPager(pager);
        // setTabsValue converts its sizes with TypedValue.applyDimension and truncates them to
        // int. At density 2.0 the 1dp underline becomes 2 px and the 2dp indicator becomes 4 px.
        setTabsValue();
    }

    /**
     * 设置Tab的一些属性
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        this.tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        this.tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        this.tabs.setUnderlineHeight(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // 设置Tab Indicator的高度
        this.tabs.setIndicatorHeight(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // 设置Tab标题文字的大小
        this.tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // 设置Tab Indicator的颜色
        this.tabs.setIndicatorColor(Color.parseColor("#36abf1"));
        // 设置选中Tab文字的颜色
        this.tabs.setSelectedTextColor(Color.parseColor("#36abf1"));
        // The tab background is also cleared to transparent, like the divider.
        this.tabs.setTabBackground(Color.TRANSPARENT);
    }

    /**
     * 点击设置
     *
     * @param v
     */
    public void settings(View v) {
        jump(this, MessageSetUpActivity.class);
    }

    public void back(View v) {
        AppManager.getAppManager().finishActivity();
    }
}
