/*
 * Hosts two CourseChildFragment pages in a ViewPager with a sliding tab strip above them.
 * initWidget binds the views and creates the pages with types 0 and 1. It hands the pages and the
 * titles from course_fragment_tab_str to MyFragmentAdapter, links the strip to the pager, and then
 * styles the strip in setTabsValue.
 */
package com.brarolor.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.brarolor.adapter.MyFragmentAdapter;
import com.brarolor.ui.R;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {

	@ViewInjection(clickable = "false", id = R.id.course_fragment_tab)
	private PagerSlidingTabStrip tabs;

	@ViewInjection(clickable = "false", id = R.id.course_fragment_pager)
	private ViewPager pager;

	@Override
	public void initWidget(View parent) {
		findView(parent);
		// The page order fixes each tab's type: position 0 requests type 0 and position 1 requests
		// type 1, and the title array is passed in the same order.
		List<Fragment> fragments = new ArrayList<Fragment>(2);
		fragments.add(CourseChildFragment.newInstance(0));// 公开课
		fragments.add(CourseChildFragment.newInstance(1));// 系统课程
		// The adapter uses the activity's fragment manager, not a child manager, so the pages are
		// managed by the host activity.
		pager.setAdapter(new MyFragmentAdapter(getActivity()
				.getFragmentManager(), fragments, getResources().getStringArray(
				R.array.course_fragment_tab_str)));
		// The strip is linked only after the pager has its adapter.
		tabs.setViewPager(pager);
		setTabsValue();
	}

	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 获取屏幕的宽高
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#36abf1"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#36abf1"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	@Override
	public int getViewId() {
		return R.layout.fragment_course;
	}

}
