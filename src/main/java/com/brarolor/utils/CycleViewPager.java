/*
 * Runs an image banner in a ViewPager. setData stores the page views, their ADInfo entries and a
 * click listener. showData then builds the dots, the adapter and the start page, but only once
 * both the view and data exist, which is why onCreateView calls it again. Automatic turning is one
 * Runnable on the handler that reposts itself every time ms; it is cancelled while dragging,
 * reposted when scrolling goes idle, and removed in onDestroyView. onPageSelected records where a
 * cycle must land after reaching a padding page, the idle state makes that jump, and infoIndex
 * maps any pager position to its ADInfo for both the dots and the clicks.
 */
package com.brarolor.utils;

import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarolor.adapter.MyPagerAdapter;
import com.brarolor.bean.ADInfo;
import com.brarolor.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图Fragment。循环模式下views首尾各多一张：[最后一张, 1..N, 第一张]，滑到两端时无动画地跳回；
 * 指示点N个，默认靠右。数据可在onCreateView之前设置（commit是异步的）。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener listener;
	private boolean isCycle;
	private boolean isWheel;
	private int time = 5000;
	private boolean indicatorCenter;
	/** 当前位置，以及两端跳回后的位置 */
	private int currentPosition;
	/**
	 * It differs from currentPosition only on a padding page when cycling. With three infos, views
	 * has five pages, so page 0 sends it to 3 and page 4 sends it to 1.
	 */
	private int targetPosition;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators;
	/**
	 * Created in onCreateView. Until then startWheel does nothing, so setWheel or setTime only
	 * store their values.
	 */
	private CycleViewPagerHandler handler;

	/**
	 * 轮播图点击；position 是 ViewPager 中的位置
	 */
	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			// A post left over after the view is destroyed, or a post with under two pages, does
			// nothing and is not reposted.
			if (!isWheel || viewPager == null || views.size() < 2) {
				return;
			}
			int position = viewPager.getCurrentItem();
			// On the last padding page the pager snaps without animation to page 1 and advances
			// from there. With five views, page 4 jumps to 1 and then animates to 2.
			if (isCycle && position >= views.size() - 1) {
				viewPager.setCurrentItem(1, false);
				position = 1;
			}
			// Without cycling the modulo wraps around: with three pages, page 2 goes back to 0.
			viewPager.setCurrentItem((position + 1) % views.size(), true);
			startWheel();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		viewPager.addOnPageChangeListener(this);
		handler = new CycleViewPagerHandler(getActivity());
		if (indicatorCenter) {
			setIndicatorCenter();
		}
		showData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing the pending post and clearing viewPager turns both startWheel and wheelRunnable
		// into no-ops until the view is created again.
		handler.removeCallbacks(wheelRunnable);
		viewPager = null;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	public void setData(List<ImageView> views, List<ADInfo> infos,
			ImageCycleViewListener listener) {
		this.views = views;
		this.infos = infos;
		this.listener = listener;
		showData();
	}

	/**
	 * 是否自动轮播
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		startWheel();
	}

	/**
	 * 轮播间隔(ms)
	 */
	public void setTime(int time) {
		this.time = time;
		startWheel();
	}

	/**
	 * 指示点居中显示，默认靠右
	 */
	public void setIndicatorCenter() {
		indicatorCenter = true;
		if (indicatorLayout != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout
					.getLayoutParams();
			// addRule with 0 removes the right alignment, so that centering takes effect.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			indicatorLayout.setLayoutParams(params);
		}
	}

	private void showData() {
		// The empty check also keeps infoIndex from taking a modulo by zero.
		if (viewPager == null || infos.isEmpty()) {
			return;
		}
		// Old dots are removed, so repeated setData calls do not pile them up.
		indicatorLayout.removeAllViews();
		indicators = new ImageView[infos.size()];
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = (ImageView) inflater.inflate(
					R.layout.view_cycle_viewpager_indicator, indicatorLayout, false)
					.findViewById(R.id.image_indicator);
			indicatorLayout.addView(indicators[i]);
		}
		viewPager.setAdapter(new CycleAdapter());
		int first = isCycle ? 1 : 0;
		currentPosition = targetPosition = first;
		viewPager.setCurrentItem(first, false);
		setIndicator(first);
		startWheel();
	}

	private void startWheel() {
		if (handler != null) {
			handler.removeCallbacks(wheelRunnable);
			if (isWheel && viewPager != null && views.size() > 1) {
				handler.postDelayed(wheelRunnable, time);
			}
		}
	}

	/** ViewPager位置对应的infos下标 */
	private int infoIndex(int position) {
		int n = infos.size();
		// Example with cycling and three infos: page 0 gives (-1+3)%3 = 2, the last info; page 1
		// gives 0; page 4 gives 3%3 = 0, the first.
		return isCycle ? (position - 1 + n) % n : position % n;
	}

	private void setIndicator(int position) {
		int selected = infoIndex(position);
		for (int i = 0; i < indicators.length; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
			indicators[i].setImageDrawable(dot);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		targetPosition = position;
		if (isCycle) {
			int max = views.size() - 1;
			if (position == 0) {
				targetPosition = max - 1;
			} else if (position == max) {
				targetPosition = 1;
			}
		}
		setIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			// 手动滑动时暂停轮播
			handler.removeCallbacks(wheelRunnable);
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (targetPosition != currentPosition) {
				// The jump waits for idle, so the swipe onto the padding page finishes first.
				// Because both pages show the same info, the dot is already correct.
				viewPager.setCurrentItem(targetPosition, false);
			}
			startWheel();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	private class CycleAdapter extends MyPagerAdapter {

		CycleAdapter() {
			super(views);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView v = views.get(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onImageClick(infos.get(infoIndex(position)), position, v);
					}
				}
			});
			return super.instantiateItem(container, position);
		}
	}
}
