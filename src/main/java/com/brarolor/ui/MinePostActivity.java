/*
 * Shows one user's posts in a two-page pager: released posts on page 0 and replies on page 1, both
 * built for the `hisuid` passed in the intent. When `hisuid` is empty or equals the stored "uid",
 * the screen uses the own-posts tab labels and title, shows the `title_right` button and then
 * overwrites `hisuid` with the stored uid; otherwise it uses the other-user labels and a title
 * built from the "title" extra. On page 0, the `title_right` button and the back key do not act on
 * the fragment directly: they post the string events "21" and "22" through `EventManager` with
 * null data.
 */
package com.brarolor.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.adapter.MyFragmentAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.common.EventManager;
import com.brarolor.fragment.MinePostReleaseFragment;
import com.brarolor.fragment.MinePostReplyFragment;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/** 帖子管理 */
public class MinePostActivity extends BaseActivity implements View.OnClickListener {
	private EditText classSearch;
	private EditText collegeSearch;
	@ViewInjection(clickable = "false", id = R.id.forum_fragment_tab)
	private PagerSlidingTabStrip tabs;
	@ViewInjection(clickable = "false", id = R.id.forum_fragment_pager)
	private ViewPager pager;
	@ViewInjection(id = R.id.screen)
	private TextView title_right;
	@ViewInjection(id = R.id.back_1)
	private ImageView backImage;
	@ViewInjection(id = R.id.title)
	private TextView title;
	@ViewInjection(id = R.id.back_text)
	private TextView backTV;
	String hisuid = "";
	String titleStr = "";
	String uid = "";

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.mine_activity);
		// The launching intent must carry extras, since `b` is dereferenced without a check.
		Bundle b = getIntent().getExtras();
		hisuid = b.getString("hisuid");
		titleStr = b.getString("title");
		uid = SPUtil.readString("brarolor", "uid");
		// List order fixes the pager positions: index 0 is the release fragment and index 1 the
		// reply fragment, and every position check below relies on that.
		List<Fragment> views = new ArrayList<Fragment>(2);
		views.add(new MinePostReleaseFragment(hisuid));
		views.add(new MinePostReplyFragment(hisuid));
		// Empty `hisuid` counts as the current user, the same as an explicit match with the stored
		// uid.
		if (TextUtils.isEmpty(hisuid)
				|| hisuid
						.equals(SPUtil.readString("brarolor", "uid"))) {
			pager.setAdapter(new MyFragmentAdapter(getFragmentManager(), views,
					getResources().getStringArray(R.array.mine_post_tab_str)));
			tabs.setViewPager(pager);

			title_right.setOnClickListener(this);
			title_right.setVisibility(View.VISIBLE);
			title.setText(getResources().getString(R.string._mine)
					+ getResources().getString(R.string.mine_post));
			// Only the field changes here; the two fragments were already constructed above with
			// the value read from the extras.
			hisuid = SPUtil.readString("brarolor", "uid");

		} else {
			if (!TextUtils.isEmpty(titleStr)) {
				title.setText(titleStr
						+ getResources().getString(R.string.mine_post));
			} else {
				title.setText("");
			}
			pager.setAdapter(new MyFragmentAdapter(getFragmentManager(), views,
					getResources().getStringArray(R.array.his_post_tab_str)));
			tabs.setViewPager(pager);
			title_right.setVisibility(View.GONE);
		}
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		backTV.setVisibility(View.VISIBLE);
		backTV.setOnClickListener(this);
		// Keeps `title_right` in step with the page: visible on page 0 and gone on page 1; any
		// other position leaves it unchanged.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					title_right.setVisibility(View.VISIBLE);
				} else if (position == 1) {
					title_right.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// `setTabsValue` converts dp and sp sizes to pixels with the screen metrics and truncates
		// them to int. For example, at density 2.0 the 1dp underline becomes 2px and the 2dp
		// indicator 4px, and with a scaled density of 2.0 the 14sp text becomes 28px.
		setTabsValue();

	}

	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 获取屏幕的密度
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

	/**
	 * Sets `RESULT_CANCELED` before closing through `AppManager`; the back views wired in
	 * `onClick` close without setting a result.
	 */
	public void back(View v) {
		setResult(Activity.RESULT_CANCELED);
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_1:
		case R.id.back_text:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.screen:
			// Acts only while page 0 is shown; on any other page the tap does nothing.
			if (pager.getCurrentItem() == 0) {
				update(21);
			}
			break;
		}
	}

	/**
	 * The event number becomes the string tag, so 21 is posted as "21" with null data.
	 */
	private void update(int event) {
		EventManager.getDefualt().post(event + "", null);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On page 0, back posts "22" and leaves the activity open; on page 1 it closes the
			// activity.
			if (pager.getCurrentItem() == 0) {
				update(22);
			} else if (pager.getCurrentItem() == 1) {
				AppManager.getAppManager().finishActivity(this);
			}
			// Back is handled here and skips the default finish; other keys keep their default
			// handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
