package com.brarolor.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 页面为 android.app.Fragment：首次 add，之后 attach/detach。
 * Fragment 的 tag 由 pager id 和位置组成，同一个 FragmentManager 下的多个 pager 互不干扰。
 */
public class MyFragmentAdapter extends PagerAdapter {
	private FragmentManager fm;
	private List<Fragment> list;
	private String[] titles;
	private FragmentTransaction transaction;

	public MyFragmentAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
		this.fm = fm;
		this.list = list;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fm.beginTransaction();
		}
		String tag = "pager:" + container.getId() + ":" + position;
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment != null) {
			transaction.attach(fragment);
		} else {
			fragment = list.get(position);
			transaction.add(container.getId(), fragment, tag);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fm.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fm.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
