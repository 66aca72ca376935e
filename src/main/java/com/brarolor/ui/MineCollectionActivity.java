/*
 * Displays the user's collections in three tabs (courses, posts and shop), held by a ViewPager
 * with a styled PagerSlidingTabStrip. The activity does not edit the lists itself: the edit button
 * and the back key post string events through EventManager, with a code chosen by the current
 * page. The three lists are stored here through public getters and setters. The back key is
 * consumed and only posts an event, so leaving the screen goes through the title-bar back views or
 * back(View), which finish via AppManager.
 */
package com.brarolor.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.adapter.MyFragmentAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.CollectionLeftData;
import com.brarolor.bean.CollectionMidderData;
import com.brarolor.bean.CollectionRightData;
import com.brarolor.common.EventManager;
import com.brarolor.fragment.MineColCourseFragment;
import com.brarolor.fragment.MineColPostFragment;
import com.brarolor.fragment.MineColShopFragment;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionActivity extends BaseActivity implements View.OnClickListener {
    @ViewInjection(id = R.id.forum_fragment_tab, clickable = "false")
    private PagerSlidingTabStrip tabs;
    @ViewInjection(id = R.id.forum_fragment_pager, clickable = "false")
    private ViewPager pager;

    @ViewInjection(id = R.id.title)
    private TextView title;
    @ViewInjection(id = R.id.back_1)
    private ImageView backImage;
    @ViewInjection(id = R.id.back_text)
    private TextView backTV;
    @ViewInjection(id = R.id.screen)
    private TextView editTV;

    public int mode = 0;//编辑模式
    private boolean longBt = false;
    int page = 1;

    /**
     * The getter and setter pairs hand out and replace the stored list references directly; this
     * class keeps no copy and does no null check.
     */
    public List<CollectionMidderData.DataMidder> getDatasMidder() {
        return datasMidder;
    }

    public void setDatasMidder(List<CollectionMidderData.DataMidder> datasMidder) {
        this.datasMidder = datasMidder;
    }

    public List<CollectionRightData.DataRight> getDatasRight() {
        return datasRight;
    }

    public void setDatasRight(List<CollectionRightData.DataRight> datasRight) {
        this.datasRight = datasRight;
    }

    /**
     * Each list is null until its setter stores one, so the matching getter can return null.
     */
    private List<CollectionLeftData.Data> datasLeft;
    private List<CollectionMidderData.DataMidder> datasMidder;
    private List<CollectionRightData.DataRight> datasRight;

    public List<CollectionLeftData.Data> getDatas() {
        return datasLeft;
    }

    public void setDatas(List<CollectionLeftData.Data> datas) {
        this.datasLeft = datas;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_activity);
        // Page order sets the indexes used in onClick and onKeyDown: 0 is courses, 1 is posts, 2
        // is shop.
        List<Fragment> views = new ArrayList<Fragment>(3);
        MineColCourseFragment courseFragment = new MineColCourseFragment();
        views.add(courseFragment);
        MineColPostFragment postFragment = new MineColPostFragment();
        views.add(postFragment);
        MineColShopFragment shopFragment = new MineColShopFragment();
        views.add(shopFragment);
        // Tab titles come from mine_Collection_str by index, so that array must list them in this
        // same order.
        pager.setAdapter(new MyFragmentAdapter(getFragmentManager(), views, getResources().getStringArray(R.array.mine_Collection_str)));
        tabs.setViewPager(pager);
        title.setText(R.string.mine_Collection);

        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        backTV.setVisibility(View.VISIBLE);
        backTV.setOnClickListener(this);
        // All three views are made visible here and routed to this activity's onClick, which
        // switches on their ids.
        editTV.setVisibility(View.VISIBLE);
        editTV.setOnClickListener(this);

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
        this.tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        // 设置Tab Indicator的高度
        this.tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
        // 设置Tab标题文字的大小
        this.tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        // 设置Tab Indicator的颜色
        this.tabs.setIndicatorColor(Color.parseColor("#36abf1"));
        // 设置选中Tab文字的颜色
        this.tabs.setSelectedTextColor(Color.parseColor("#36abf1"));
        this.tabs.setTabBackground(Color.TRANSPARENT);
    }

    /**
     * 返回上级
     *
     * @param v
     */
    public void back(View v) {
        setResult(Activity.RESULT_CANCELED);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // The edit text posts 11, 12 or 13 for pages 0, 1 and 2; any other page posts nothing.
            case R.id.screen: {
                if (pager.getCurrentItem() == 0) {
                    update(11);
                } else if (pager.getCurrentItem() == 1) {
                    update(12);
                } else if (pager.getCurrentItem() == 2) {
                    update(13);
                }
            }
                break;
            case R.id.back_1:
            case R.id.back_text: {
                AppManager.getAppManager().finishActivity(this);
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key uses the reverse numbering: page 0 posts 16, page 1 posts 15 and page 2
            // posts 14. For example, pressing back on the posts tab sends "15".
            if (pager.getCurrentItem() == 0) {
                update(16);
            } else if (pager.getCurrentItem() == 1) {
                update(15);
            } else if (pager.getCurrentItem() == 2) {
                update(14);
            }
            // Returning true consumes the key, so it never finishes the activity. Other keys go to
            // the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void update(int event) {
        // The code is posted as its decimal string with a null payload; for example, 12 becomes
        // "12".
        EventManager.getDefualt().post(String.valueOf(event), null);
    }
}
