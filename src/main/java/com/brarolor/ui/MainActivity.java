/*
 * Hosts the app's five-tab home screen: initView inflates the layout, gives the TabHostView a
 * MainTabDataProvider, hands it the content container and the fragment list, then selects the
 * first tab. The public click methods open other screens through IntentHelper or startActivity.
 * jumpToTab lets callers switch tabs by index. onBackPressed needs two presses within two seconds
 * before it asks AppManager to exit.
 */
package com.brarolor.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarolor.app.AppManager;
import com.brarolor.fragment.CourseFragment;
import com.brarolor.fragment.EvaluateFragment;
import com.brarolor.fragment.ForumFragment;
import com.brarolor.fragment.MainFragment;
import com.brarolor.fragment.MineFragment;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.MainTabDataProvider;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.TabHostView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @ViewInjection(id = R.id.main_tab)
    private TabHostView tab;

    private long exitTime = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        tab.setContentProvider(new MainTabDataProvider(this));
        tab.setContentIdAndFragments(R.id.main_content, getFragmentList());
        // Runs after the fragments are attached, since position 0 indexes that list.
        tab.setCurrentPosition(0);
    }

    private List<Fragment> getFragmentList() {
        // List order fixes the tab positions used by setCurrentPosition and jumpToTab, from 0 for
        // MainFragment through 4 for MineFragment.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new MainFragment());
        fragments.add(new EvaluateFragment());
        fragments.add(new CourseFragment());
        fragments.add(new ForumFragment());
        fragments.add(new MineFragment());
        return fragments;
    }

    /**
     * The body is empty and super is not called, so the activity puts nothing into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first press always shows the toast. A second press 1500 ms
        // later gives a difference of 1500, which is not above 2000, so the app exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            toast(R.string.twice_click_to_exit);
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().appExit(this);
        }
    }

    /**
     * 点击小口语
     *
     * @param v
     */
    public void voice_click(View v) {
        IntentHelper.jumpTo(this, "1");
    }

    /**
     * 点击单词评测
     *
     * @param v
     */
    public void word_click(View v) {
        IntentHelper.jumpTo(this, "2");
    }

    /**
     * 点击文化口语
     *
     * @param v
     */
    public void culture_click(View v) {
        IntentHelper.jumpTo(this, "3");
    }

    /**
     * 点击消息提示栏
     *
     * @param v
     */
    public void msg(View v) {
        IntentHelper.jumpTo(this, MessageActivity.class);
    }

    /**
     * 作文
     *
     * @param v
     */
    public void jumptoWrite(View v) {
        startActivity(new Intent(this, WriteActivity.class));
    }

    /**
     * The position follows the order built in getFragmentList; for example, 4 selects
     * MineFragment.
     */
    public void jumpToTab(int position) {
        tab.setCurrentPosition(position);
    }
}
