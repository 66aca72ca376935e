/*
 * Hosts the two composing screens, a post fragment and a topic fragment, as pages of a ViewPager
 * with a tab strip above it. initView builds the fragment list, the adapter and the tab styling,
 * and it keeps the page title in step with the selected page. Activity results are passed on to
 * the fragment of the page currently shown, which relies on the list order matching the pager
 * positions.
 */
package com.brarolor.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.brarolor.adapter.MyFragmentAdapter;
import com.brarolor.fragment.WritePostFragment;
import com.brarolor.fragment.WriteTopicFragment;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖/发圈子的页面
 *
 */
public class WriteActivity extends Title3Activity {
    @ViewInjection(id = R.id.write_fragment_pager, clickable = "false")
    private ViewPager pager;
    @ViewInjection(id = R.id.write_fragment_tab, clickable = "false")
    private PagerSlidingTabStrip tabs;

    private List<Fragment> views;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addContentView(R.layout.activity_write);
        // List order fixes the page indices: 0 is the post fragment and 1 is the topic fragment.
        // setPageTitle, onActivityResult and the tab titles from R.array.post all depend on these
        // indices.
        views = new ArrayList<Fragment>(2);
        views.add(WritePostFragment.getInstance(null));
        views.add(WriteTopicFragment.getInstance(null));
        pager.setAdapter(new MyFragmentAdapter(getFragmentManager(), views,
                getResources().getStringArray(R.array.post)));
        tabs.setViewPager(pager);
        // Page changes are observed through the tab strip after setViewPager. Only selection
        // matters here, to update the title.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageTitle(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setTabsValue();
        // ViewPager does not call onPageSelected for the initial page, so the title for page 0 is
        // set here by hand.
        setCustomTitle(R.string.post_post);
    }

    /**
     * Position 0 maps to the post title and 1 to the topic title. Any other position leaves the
     * current title unchanged.
     */
    protected void setPageTitle(int position) {
        switch (position) {
            case 0:
                setCustomTitle(R.string.post_post);
                break;
            case 1:
                setCustomTitle(R.string.post_topic);
                break;
            default:
                break;
        }
    }

    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue() {
        // dip and sp values are turned into pixels with the display metrics, and the int cast
        // truncates. At density 3.0 the 1dp underline is 3px and the 2dp indicator is 6px, and at
        // scaledDensity 3.0 the 14sp text is 42px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setUnderlineHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // The indicator and the selected tab text share the same color, so the active tab reads as
        // one accent.
        tabs.setIndicatorColor(Color.parseColor("#36abf1"));
        tabs.setSelectedTextColor(Color.parseColor("#36abf1"));
        tabs.setTabBackground(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment list and the pager share indices, so getCurrentItem picks the fragment on
        // the visible page to receive the result.
        views.get(pager.getCurrentItem()).onActivityResult(requestCode,
                resultCode, data);
    }
}
