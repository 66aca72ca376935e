/*
 * Shows one TextView tab per ViewPager page in a horizontal scroll view, and draws an indicator
 * bar under the current tab, a full-width underline and dividers between tabs. setViewPager builds
 * the tabs from the adapter's page titles and registers PageListener. Its scroll callbacks move
 * the bar and scroll the strip, its selection callback recolors the text, and each callback is
 * then passed to the delegate listener if one is set. Style values start as defaults and can be
 * overridden by XML attributes in the constructor. Setters apply them again through
 * updateTabStyles or through a redraw.
 */
package com.brarolor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolor.ui.R;

/**
 * 跟随 ViewPager 的标题栏：每页一个文字 Tab，当前页下方画指示条。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	/**
	 * Registered on the pager; the strip updates itself first and then forwards every callback to
	 * delegatePageListener.
	 */
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private ViewPager pager;
	private final Paint paint = new Paint();

	private int tabCount;
	/** 指示条所在页及向下一页的偏移 */
	private int currentPosition = 0;
	/**
	 * The fraction, from 0 to 1, that the pager has moved from currentPosition toward the next
	 * page.
	 */
	private float currentPositionOffset = 0f;
	/**
	 * Only decides text color; the bar follows currentPosition.
	 */
	private int selectedPosition = 0;
	/**
	 * Lets scrollToChild skip a scrollTo when the target has not changed.
	 */
	private int lastScrollX = 0;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private boolean shouldExpand = false;
	/**
	 * Converted with the screen density at construction: at density 2, 8 dp is 16 px.
	 */
	private int indicatorHeight = dp(8);
	private int underlineHeight = dp(2);
	private int dividerPadding = dp(12);
	private int tabPadding = dp(24);
	private int scrollOffset = dp(52);
	private int dividerWidth = dp(1);
	/**
	 * 12 sp in pixels, including the user's font scale. Text size and text colors are not read
	 * from XML and change only through setters.
	 */
	private int tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
			getResources().getDisplayMetrics());
	private int tabTextColor = 0xFF666666;
	/**
	 * It matches tabTextColor by default, so selection shows in the text only after
	 * setSelectedTextColor.
	 */
	private int selectedTextColor = 0xFF666666;
	private int tabBackgroundResId = 0;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// fillViewport stretches the tab row to the view's width, which the equal weights used by
		// shouldExpand need.
		setFillViewport(true);
		// ViewGroups skip onDraw by default, and the bar, underline and dividers are drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		a.recycle();
	}

	private int dp(int dp) {
		// The result is truncated: at density 1.5, 1 dp gives 1 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/** 按 adapter 的页标题建 Tab；adapter 须已设置 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		// Starting from the pager's current item lets the bar and text color match before any
		// scrolling.
		currentPosition = selectedPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Smooth scroll to the page; the PageListener callbacks then move the bar and
				// recolor the tabs.
				pager.setCurrentItem(position);
			}
		});
		tabsContainer.addView(tab);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// With shouldExpand each tab gets width 0 and weight 1, so the tabs share the row
			// equally. Otherwise tabs wrap their text and the strip can scroll.
			tab.setLayoutParams(shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setBackgroundResource(tabBackgroundResId);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
		}
	}

	/** 让第 position 个 Tab 滚到可见处 */
	private void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		// Example: a tab at left 300 with offset 40 and scrollOffset 104 scrolls to 236, leaving a
		// margin before the tab. Tab 0 with no offset scrolls to its own left edge, which is 0.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();
		// 指示条，滑动时在当前和下一个 Tab 之间插值
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Example at offset 0.5: a current tab spanning 0 to 100 and a next tab spanning 100
			// to 250 give a bar from 50 to 175.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
		// 底线
		paint.setColor(underlineColor);
		// The underline spans the whole tab row, which can be wider than the visible area.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// 分割线
		paint.setColor(dividerColor);
		paint.setStrokeWidth(dividerWidth);
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			// Dividers sit on each tab's right edge except the last, inset dividerPadding from top
			// and bottom.
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// The fraction becomes pixels of the current tab's width, so the strip scrolls along
			// with the swipe.
			scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once scrolling settles, the strip snaps to the current tab with no offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Recolors the tab text; the bar keeps following the scroll callbacks.
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	/**
	 * Setters that change a tab's size, text or background call updateTabStyles; setters for drawn
	 * parts only call invalidate. Heights and text size are in pixels.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	/** resId 为 0 时不要背景 */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
