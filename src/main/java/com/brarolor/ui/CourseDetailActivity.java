/*
 * Shows one class's detail screen: a 16:9 cover image and a two-page ViewPager, where the first
 * list holds the class info header and the second holds the comment header, plus like, favor, buy
 * and comment actions. initView builds both pages and their headers, then asks
 * ClassDetailPresenter for the class whose id came in the intent. When the data arrives,
 * showClassDetail fills the screen and stores class_detail, which the like, favor and buy handlers
 * check. Like, favor and comment requests go back through the presenter, which answers through
 * onSuccess, showMsg and the dialog callbacks. Each permission comes from the server as a string
 * flag, and only "1" allows the action.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolor.adapter.ClassDetailCommentAdapter;
import com.brarolor.adapter.ClassDetailPageAdapter;
import com.brarolor.adapter.CoursepagerAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.ClassDetailData;
import com.brarolor.mvp_presenter.ClassDetailPresenter;
import com.brarolor.mvp_view.ClassDetailView;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.ScreenUtils;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommentDialogListener so that the comment dialog can hand its text back through
 * postAction.
 */
public class CourseDetailActivity extends BaseActivity implements ClassDetailView, DialogFactory.CommentDialogListener {
	@ViewInjection(id = R.id.detail_back)
	private ImageView back;
	@ViewInjection(id = R.id.detail_title)
	private TextView titleTv;
	@ViewInjection(id = R.id.detail_share)
	private ImageView shareBt;
	@ViewInjection(id = R.id.cover_img)
	private ImageView cover_img;
	// 内容
	@ViewInjection(clickable = "false", id = R.id.id_viewpager)
	private ViewPager pager;
	// tab
	@ViewInjection(clickable = "false", id = R.id.id_indicator)
	private PagerSlidingTabStrip tabs;
	private ClassDetailPresenter presenter;
	private String classId;
	@ViewInjection(id = R.id.buy_class)
	private TextView buyView;
	@ViewInjection(clickable = "", id = R.id.course_favor)
	private TextView favortv;
	@ViewInjection(clickable = "", id = R.id.course_like)
	private TextView liketv;
	@ViewInjection(id = R.id.class_detail_like)
	private LinearLayout likeLayout;
	@ViewInjection(id = R.id.class_detail_favor)
	private LinearLayout favorLayout;
	// page head view
	private View infoHead, commentHead;
	/**
	 * These are the lists inside the two pager pages; showClassDetail adds the headers to them and
	 * gives them their adapters.
	 */
	private ListView pageOneListView, pageTwoListView;
	// head views
	private TextView tv_title, tv_time, tv_student, tv_like, tv_favor, tv_price, tv_des, comment_total;
	private LinearLayout class_detail_combo_layout;
	/**
	 * Stays null until showClassDetail runs; onClick and toBuy check for null, while the rating
	 * listener and goComboPage read it directly.
	 */
	private ClassDetailData.ClassDetail class_detail;
	private RatingBar comment_total_star, comment_star;
	/**
	 * Holds the star count from the last rating change, and postAction sends it with the comment;
	 * it is 1 if the bar has never changed.
	 */
	private int starNum = 1;
	/**
	 * Holds the wait dialog most recently shown by showDialog, so that dismissDialog can close it.
	 */
	private AlertDialog dialog;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_course_detail);
		shareBt.setVisibility(View.GONE);
		Intent i = getIntent();
		titleTv.setText(i.getStringExtra("title"));
		classId = i.getStringExtra("id");
		// There are two pages, in order info then comments, and the tab titles come from
		// R.array.course_detail_tab_str in the same order.
		List<View> views = new ArrayList<View>(2);
		View pageOne = LayoutInflater.from(this).inflate(R.layout.class_detail_list, null, false);
		pageOneListView = (ListView) pageOne.findViewById(R.id.id_innerscrollview);
		views.add(pageOne);
		View pageTwo = LayoutInflater.from(this).inflate(R.layout.class_detail_list, null, false);
		pageTwoListView = (ListView) pageTwo.findViewById(R.id.id_innerscrollview);
		views.add(pageTwo);
		pager.setAdapter(new CoursepagerAdapter(views, this, getResources().getStringArray(R.array.course_detail_tab_str)));
		tabs.setViewPager(pager);
		// The tab strip is styled after it is bound to the pager.
		setTabsValue();
		// Both header views and their child views must exist before showClassDetail fills them and
		// adds them to the lists.
		getCommentHead();
		getInfoHead();
		// The presenter is attached before the request so that its callbacks can reach this view.
		presenter = new ClassDetailPresenter();
		presenter.attachTo(this);
		// class_detail is only assigned in showClassDetail; until then the click and buy handlers
		// below do nothing.
		presenter.getClassDetail(classId);
	}

	private void getInfoHead() {
		infoHead = getLayoutInflater().inflate(R.layout.class_detail_page_head, null, false);
		tv_title = (TextView) infoHead.findViewById(R.id.class_name);
		tv_time = (TextView) infoHead.findViewById(R.id.class_time);
		tv_student = (TextView) infoHead.findViewById(R.id.class_student);
		tv_like = (TextView) infoHead.findViewById(R.id.class_like);
		tv_like.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_8));
		tv_favor = (TextView) infoHead.findViewById(R.id.class_favor);
		tv_favor.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_8));
		tv_price = (TextView) infoHead.findViewById(R.id.class_price);
		tv_des = (TextView) infoHead.findViewById(R.id.class_des);
		class_detail_combo_layout = (LinearLayout) infoHead.findViewById(R.id.class_detail_combo_layout);

	}

	private void getCommentHead() {
		commentHead = getLayoutInflater().inflate(R.layout.class_detail_comment_top, null, false);
		comment_total = (TextView) commentHead.findViewById(R.id.comment_total);
		comment_total_star = (RatingBar) commentHead.findViewById(R.id.comment_total_star);
		comment_star = (RatingBar) commentHead.findViewById(R.id.comment_star);
		comment_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {// 评论评级改变动作

					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						// The rating is stored on every change and truncated to an int, so 3.5
						// stars becomes 3.
						starNum = (int) rating;
						// The fromUser check keeps programmatic setRating calls from opening the
						// dialog; the dialog also opens only when the server allows commenting on
						// the class.
						if (fromUser && class_detail.getIs_can_comment_class().equals("1")) {// 从用户操作触发，而不是setRating时触发
							DialogFactory.showCommentDialog(CourseDetailActivity.this, CourseDetailActivity.this);
						}
					}
				});
	}

	/**
	 * Sizes are converted from dp or sp to pixels for the current screen; for example, 2dp at
	 * density 2.0 gives a 4px indicator.
	 */
	private void setTabsValue() {
		// 获取屏幕参数
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#36abf1"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#36abf1"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	/**
	 * Like and favor requests go to the presenter only once the class detail has arrived and its
	 * server flag allows them; onSuccess then disables the layout.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.detail_back) {
			AppManager.getAppManager().finishActivity();
		} else if (v.getId() == R.id.class_detail_like) {
			if (class_detail != null && class_detail.getIs_can_like().equals("1"))
				presenter.likeClass(classId);
		} else if (v.getId() == R.id.class_detail_favor) {
			if (class_detail != null && class_detail.getIs_can_favorite().equals("1"))
				presenter.favoriteClass(classId);
		} else if (v.getId() == R.id.buy_class) {
			toBuy();
		}

	}

	/**
	 * Used by both the bottom buy button and the buy action inside the info list. It does nothing
	 * until the class detail has arrived, or unless ordering is allowed.
	 */
	private void toBuy() {
		// IntentHelper.jumpTo receives the id of the loaded class, not the classId taken from the
		// intent.
		if (class_detail != null && class_detail.getIs_can_order().equals("1"))
			IntentHelper.jumpTo(this, class_detail.getId(), 1);
	}

	@Override
	public void showClassDetail(ClassDetailData data) {
		class_detail = data.getClass_detail();
		// 设置能否购买
		if (class_detail.getIs_can_order().equals("1")) {
			buyView.setEnabled(true);
		} else
			buyView.setEnabled(false);
		// 设置能否点赞
		if (class_detail.getIs_can_like().equals("1")) {
			likeLayout.setEnabled(true);
		} else {
			likeLayout.setEnabled(false);
			// A non-"1" like flag is shown as the "liked" state, the same state onSuccess sets
			// after a successful like.
			liketv.setText(R.string.liked);
		}
		// 设置能否收藏
		if (class_detail.getIs_can_favorite().equals("1")) {
			favorLayout.setEnabled(true);
		} else {
			favorLayout.setEnabled(false);
			favortv.setText(R.string.favorited);
		}
		final int width = ScreenUtils.getScreenSize(this).x;
		// The cover height is 9/16 of the screen width in integer math; for example, width 1080
		// gives 9720 / 16 = 607.
		final int heigh = width * 9 / 16;
		// The cast assumes the cover image sits inside a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cover_img.getLayoutParams();
		lp.width = width;
		lp.height = heigh;
		cover_img.setLayoutParams(lp);
		// The image is resized to the view's exact size and center-cropped so it fills the frame
		// without distortion; the placeholder shows while it loads and the error drawable shows if
		// loading fails.
		Picasso.with(this).load(data.getClass_detail().getCover_url()).resize(width, heigh).centerCrop().placeholder(R.drawable.xiaoka_big_loading)
				.error(R.drawable.xiaoka_big_error).into(cover_img);
		setInfoHeadData(data.getClass_detail());
		// The header is added before setAdapter, which older ListView versions require.
		pageOneListView.addHeaderView(infoHead);
		ClassDetailPageAdapter classAdapter = new ClassDetailPageAdapter(data, this);
		classAdapter.setBuyListener(new Runnable() {

			@Override
			public void run() {
				toBuy();
			}
		});
		pageOneListView.setAdapter(classAdapter);
		// The comment header shows the total count and the average star rating from the comment
		// block of the same response.
		comment_total.setText(getString(R.string.comment_people, data.getComment().getCount()));
		comment_total_star.setRating(data.getComment().getAvg_star());
		pageTwoListView.addHeaderView(commentHead);
		pageTwoListView.setAdapter(new ClassDetailCommentAdapter(data.getComment().getList(), this));
	}

	private void setInfoHeadData(ClassDetailData.ClassDetail clsData) {
		tv_title.setText(clsData.getName());
		tv_time.setText(clsData.getLesson_num());
		tv_student.setText(clsData.getLearn_num());
		tv_like.setText(clsData.getLike_num());
		tv_favor.setText(clsData.getFavorite_num());
		// The checks run in order: a unit_id of "1" shows the class as free even if it was already
		// ordered; otherwise an existing order shows "have_buy"; only an unordered paid class
		// shows its price and, if it has a set meal, the combo row. INVISIBLE hides the combo row
		// but keeps its space.
		if (clsData.getUnit_id().equals("1")) {
			tv_price.setText(R.string.free);
			class_detail_combo_layout.setVisibility(View.INVISIBLE);
			buyView.setText(R.string.free);
		} else if (clsData.getIs_has_order().equals("1")) {
			class_detail_combo_layout.setVisibility(View.INVISIBLE);
			tv_price.setText(R.string.have_buy);
			buyView.setText(R.string.have_buy);
		} else {
			tv_price.setText(getString(R.string.free_for_vip, clsData.getPrice()));
			if (clsData.getIs_has_set_meal().equals("1")) {
				class_detail_combo_layout.setVisibility(View.VISIBLE);
			} else
				class_detail_combo_layout.setVisibility(View.INVISIBLE);
		}
		tv_des.setText(clsData.getIntro());
	}

	@Override
	public void showMsg(String msg) {
		toast(msg);
	}

	@Override
	public void showDialog(String msg) {
		// Each call replaces the stored dialog reference, so dismissDialog closes only the latest
		// one.
		dialog = DialogFactory.showWaitDailog(this, msg);
	}

	@Override
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void postAction(String content) {
		// The comment is sent with the star count from the last rating change, which is also the
		// change that opened the dialog.
		presenter.postComment(classId, starNum, content);

	}

	public void goStudentPage(View v) {
		startActivity(new Intent(this, StudentActivity.class).putExtra("id",
				classId));
	}

	public void goComboPage(View v) {
		// The combo page opens only when the loaded class has a set meal.
		if (class_detail.getIs_has_set_meal().equals("1"))
			startActivity(new Intent(this, ComboActivity.class).putExtra("id",
					classId));
	}

	@Override
	public void onSuccess(String tag) {
		// The tag names the request that succeeded; "Class/FavoriteClass" marks favor as done, and
		// any other tag marks like as done.
		if (tag.equals("Class/FavoriteClass")) {
			favorLayout.setEnabled(false);
			favortv.setText(R.string.favorited);
		} else {
			likeLayout.setEnabled(false);
			liketv.setText(R.string.liked);
		}

	}

}
