package com.brarolor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 课程详情的两页（简介、评论），标题给 PagerSlidingTabStrip。
 */
public class CoursepagerAdapter extends MyPagerAdapter {
	private String[] titles;

	public CoursepagerAdapter(List<View> views, Context context, String[] titles) {
		super(views);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
