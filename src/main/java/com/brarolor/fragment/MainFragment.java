/*
 * Builds the app's home screen: initWidget wraps an inflated child layout in a pull-to-refresh
 * scroll view, adds a CycleViewPager fragment for the rotating banner and asks a MainPresenter for
 * the home data. The presenter answers through showMainData or showError, and each of them first
 * ends the pull-down refresh. showMainData fills the banner once and rebuilds three horizontal
 * strips (courses, boutique posts, student posts) on every response. Each strip is a row of
 * inflated item views in a LinearLayout that becomes a ListView header. Banner and item clicks
 * open detail screens, and pulling down asks the presenter again.
 */
package com.brarolor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshScrollView;
import com.brarolor.bean.ADInfo;
import com.brarolor.bean.MainData;
import com.brarolor.mvp_presenter.MainPresenter;
import com.brarolor.mvp_view.MainView;
import com.brarolor.ui.CourseDetailActivity;
import com.brarolor.ui.ForumDetailActivity;
import com.brarolor.ui.ForumListActivity;
import com.brarolor.ui.MainActivity;
import com.brarolor.ui.R;
import com.brarolor.ui.SCShopDetailActivity;
import com.brarolor.ui.TopicListActivity;
import com.brarolor.utils.CycleViewPager;
import com.brarolor.utils.RoundImageView;
import com.brarolor.utils.ScreenUtils;
import com.brarolor.utils.ViewAPT;
import com.brarolor.utils.ViewFactory;
import com.brarolor.utils.ViewInjection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的首页
 */
@SuppressLint("ClickableViewAccessibility")
public class MainFragment extends BaseFragment implements MainView, PullToRefreshBase.OnRefreshListener<ScrollView> {

	@ViewInjection(id = R.id.fragment_main_content)
	private FrameLayout contentFrame;

	@ViewInjection(id = R.id.lv_flagship_course)
	private ListView lvCourse;
	@ViewInjection(id = R.id.lv_boutique_post)
	private ListView lvPost;

	@ViewInjection(id = R.id.lv_star_student)
	private ListView lvStudent;

	/**
	 * Assigned in onActivityCreated; the other methods in this class call getActivity() directly
	 * instead.
	 */
	Activity activity;
	/**
	 * Backing lists for the three ListView adapters; nothing in this class adds to them, so each
	 * adapter has zero rows and only the header strip is visible.
	 */
	ArrayList<String> arrayListCourse = new ArrayList<String>();
	ArrayList<String> arrayListPost = new ArrayList<String>();
	ArrayList<String> arrayListStudent = new ArrayList<String>();

	private PullToRefreshScrollView pullToRefreshScrollView;
	/**
	 * Shared target row, reassigned by getCourseImage, getPostImage and getStudentImage just
	 * before the matching getImage*Adapter fills it, so the two calls must stay paired in that
	 * order.
	 */
	private LinearLayout header_ll;

	@ViewInjection(id = R.id.text_more_course)
	private TextView mCourseTv;

	@ViewInjection(id = R.id.text_more_post)
	private TextView mPostTv;

	private Context context;
	/**
	 * Kept between responses so a refresh can remove the old header before inflating a new one,
	 * instead of stacking a second strip on the list.
	 */
	private View headerViewCourse, headerViewPost, headerViewStudent;
	private CycleViewPager cycleViewPager;
	/**
	 * Banner pages in wrap-around order: a copy of the last image, every image, then a copy of the
	 * first.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * One entry per banner item, only ever appended to; isFirst keeps a later refresh from adding
	 * the same items a second time.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private MainPresenter presenter;
	/**
	 * Cleared by the first response that has banner data, so the banner is built at most once per
	 * fragment instance.
	 */
	private boolean isFirst = true;

	@SuppressLint("InflateParams")
	@Override
	public void initWidget(View parentView) {
		this.findView(parentView);

		pullToRefreshScrollView = new PullToRefreshScrollView(getActivity());
		// The child layout holds the section lists and the more links; it becomes the single child
		// of the refreshable ScrollView.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_child , null , false);
		ViewAPT.init(this, view);
		cycleViewPager = new CycleViewPager();

		// 开始执行事务
		getFragmentManager().beginTransaction().disallowAddToBackStack().add(R.id.fragment_main_top_fragment_ads, cycleViewPager).commit();
		// 给ScrollView嵌入子界面
		pullToRefreshScrollView.getRefreshableView().addView(view);
		// Pulling down calls onPullDownToRefresh, which requests the data again.
		pullToRefreshScrollView.setOnRefreshListener(this);
		contentFrame.addView(pullToRefreshScrollView);

		// When network() returns false, each list gets a fixed 100dp height, because showMainData
		// may never run to size them.
		if (!network()) {
			listviewSetHight(lvCourse);
			listviewSetHight(lvPost);
			listviewSetHight(lvStudent);
		}

		// 绑定到首页数据的Presenter上
		presenter = new MainPresenter();
		// Attaching first gives the presenter this view, which receives the results through
		// showMainData or showError.
		presenter.attachTo(this);

		presenter.getMainData();

		// Sets up the global ImageLoader; getconfigimage sets it up again before each course, post
		// or student strip loads its images.
		configImageLoader();
		setonclick();

	}

	@Override
	public int getViewId() {
		return R.layout.fragment_main;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Stored before the superclass call, so it is already set when the rest of
		// onActivityCreated runs.
		activity = getActivity();
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Copies each rotatePic into an ADInfo and then builds the padded page list. For example,
	 * items A, B and C give the pages C, A, B, C, A, five views in all, so swiping past either end
	 * lands on a copy and the pager can wrap. With no items, nothing is handed to the pager.
	 */
	@SuppressLint("NewApi")
	private void getBigImage(final List<MainData.rotatePic> bigImage) {
		// 首页的轮播图数据
		for (int i = 0; i < bigImage.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(bigImage.get(i).getPicUrl());
			info.setType(bigImage.get(i).getType());
			info.setContent_id(bigImage.get(i).getContent_id());
			info.setTitle(bigImage.get(i).getTitle());
			info.setSkip_target(bigImage.get(i).getSkip_target());
			info.setJumpUrl(bigImage.get(i).getUrl());
			infos.add(info);
		}

		// 个数大于0，可以轮播
		if (infos.size() > 0) {
			// 将最后一个ImageView添加进来
			views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
			}
			// 将第一个ImageView添加进来
			views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
			// Cycle mode is what makes the click listener subtract one from the page position to
			// skip the leading copy.
			cycleViewPager.setCycle(true);

			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			// 设置轮播
			cycleViewPager.setWheel(true);

			// 设置轮播时间
			cycleViewPager.setTime(4000);
			// 设置轮播时的指示点的位置
			cycleViewPager.setIndicatorCenter();
		}
	}

	/**
	 * Drops the previous course header, inflates a fresh item_home_header and points header_ll at
	 * its row before the items are added.
	 */
	@SuppressLint("InflateParams")
	private void getCourseImage(List<MainData.classesList> list) {
		lvCourse.removeHeaderView(headerViewCourse);
		headerViewCourse = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_header, null);

		header_ll = (LinearLayout) headerViewCourse.findViewById(R.id.header_ll);
		ScreenUtils.getScreenSize(getActivity());

		// 课程推荐的图片
		getImageCourseAdapter(list);
	}

	@SuppressLint("InflateParams")
	private void getPostImage(List<MainData.boutiquePostList> list) {
		// Same replace-then-refill order as the course strip, using the boutique-post list and its
		// own header field.
		lvPost.removeHeaderView(headerViewPost);
		headerViewPost = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_header, null);

		header_ll = (LinearLayout) headerViewPost.findViewById(R.id.header_ll);
		// 精品论坛的图片
		getImagePostAdapter(list);
	}

	@SuppressLint("InflateParams")
	private void getStudentImage(List<MainData.studentPostList> list) {
		// Same replace-then-refill order as the course strip, using the student-post list and its
		// own header field.
		lvStudent.removeHeaderView(headerViewStudent);
		headerViewStudent = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_header, null);

		header_ll = (LinearLayout) headerViewStudent.findViewById(R.id.header_ll);
		// 学员论坛的图片
		getImageStudentAdapter(list);
	}

	/**
	 * Shows the same error drawable while loading, for an empty URI and on failure, caches in
	 * memory and on disk, and runs loads at priority NORM_PRIORITY - 2, which is 5 - 2 = 3. With
	 * LIFO order, the most recently queued image loads first.
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.xiaoka_big_error)
				.showImageForEmptyUri(R.drawable.xiaoka_big_error)
				.showImageOnFail(R.drawable.xiaoka_big_error)
				.cacheInMemory(true).cacheOnDisc(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * A section whose list prints as "[]" (an empty list) is skipped. An empty course, post or
	 * student section instead gets its ListView fixed at 100dp, while a non-empty one has its
	 * header strip rebuilt on every response.
	 */
	@Override
	public void showMainData(MainData data) {
		// 停止刷新
		pullToRefreshScrollView.onPullDownRefreshComplete();
		// 首页的大图轮播
		if (!data.getRotatePics().toString().equals("[]")) {
			if (isFirst) {
				isFirst = false;
				getBigImage(data.getRotatePics());
			}
		}
		// 首页课程推荐的图片
		if (!data.getClassesLists().toString().equals("[]")) {
			getCourseImage(data.getClassesLists());
		} else {
			listviewSetHight(lvCourse);
		}

		// 精品论坛的图片
		if (!data.getBoutiquePostLists().toString().equals("[]")) {
			getPostImage(data.getBoutiquePostLists());
		} else {
			listviewSetHight(lvPost);
		}

		// 学员论坛的图片
		if (!data.getStudentPostLists().toString().equals("[]")) {
			getStudentImage(data.getStudentPostLists());
		} else {
			listviewSetHight(lvStudent);
		}
	}

	@Override
	public void showError(String msg) {
		// 请求失败，停止刷新
		pullToRefreshScrollView.onPullDownRefreshComplete();
		// The pull-down refresh is ended first so the spinner stops even when the request fails.
		this.toast(msg);
	}

	// 解析课程的数据
	@SuppressLint("InflateParams")
	private void getImageCourseAdapter(List<MainData.classesList> list) {

		// Each course item gets a 150x85dp rounded image with 5dp side margins, and its count text
		// gets the same 150dp width pinned to the bottom. For example, at density 2.0 the image is
		// 300x170px with 10px margins.
		DisplayImageOptions options = getconfigimage();

		for (int i = 0; i < list.size(); i++) {
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.home_course_item, null);

			final RoundImageView icon = (RoundImageView) itemView.findViewById(R.id.coupon_ad_iv);
			TextView numTV = (TextView) itemView.findViewById(R.id.text_person_num);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.dip2px(getActivity(), 150), this.dip2px(getActivity(), 85));
			params.rightMargin = this.dip2px(getActivity(), 5);
			params.leftMargin = this.dip2px(getActivity(), 5);
			icon.setLayoutParams(params);

			TextView titleTV = (TextView) itemView.findViewById(R.id.text_bottom_title);
			FrameLayout.LayoutParams paramsTV = new FrameLayout.LayoutParams(this.dip2px(getActivity(), 150), FrameLayout.LayoutParams.WRAP_CONTENT);
			paramsTV.gravity = Gravity.BOTTOM;
			paramsTV.rightMargin = this.dip2px(getActivity(), 5);
			paramsTV.leftMargin = this.dip2px(getActivity(), 5);

			numTV.setLayoutParams(paramsTV);

			icon.setType(RoundImageView.TYPE_ROUND);
			icon.setAdjustViewBounds(true);

			// Only a non-null cover URL is loaded. A null one leaves the image without a picture,
			// since displayImage is never called for it.
			if (list.get(i).getCover_url() != null) {
				String Url = list.get(i).getCover_url();
				ImageLoader.getInstance().displayImage(Url, icon, options);
			}

			// The label is the person_num string followed directly by the study count, with no
			// separator added here.
			numTV.setText(getResources().getString(R.string.person_num) + list.get(i).getStudyNumber());

			final String title = list.get(i).getName();
			final String classIDStr = list.get(i).getClassId();
			// Two leading spaces indent the title inside its text view.
			titleTV.setText("  " + title);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The course detail screen receives the course name as "title" and its class
					// id as "id".
					getActivity().startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("title", title).putExtra("id", classIDStr));

				}
			});
			header_ll.addView(itemView);

		}
		// The header is added only after every item is in header_ll, and the adapter is set after
		// the header.
		lvCourse.addHeaderView(headerViewCourse);
		ArrayAdapter<String> adapterCourse = new ArrayAdapter<String>(getActivity(), R.layout.item, R.id.textView1, arrayListCourse);
		lvCourse.setAdapter(adapterCourse);

	}

	@SuppressLint("InflateParams")
	private void getImagePostAdapter(List<MainData.boutiquePostList> list) {

		// Rebuilds the options and reinitializes ImageLoader before this strip's images are
		// requested.
		DisplayImageOptions options = getconfigimage();
		for (int i = 0; i < list.size(); i++) {
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.home_item, null);

			final RoundImageView icon = (RoundImageView) itemView.findViewById(R.id.coupon_ad_iv);
			TextView numTV = (TextView) itemView.findViewById(R.id.text_person_num);
			TextView titleTV = (TextView) itemView.findViewById(R.id.text_bottom_title);

			icon.setType(RoundImageView.TYPE_ROUND);
			icon.setAdjustViewBounds(true);
			// Post images are 150x80dp, 5dp shorter than course images; the count text is 150dp
			// wide and pinned to the bottom.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.dip2px(getActivity(), 150), this.dip2px(getActivity(), 80));
			params.rightMargin = this.dip2px(getActivity(), 5);
			params.leftMargin = this.dip2px(getActivity(), 5);
			icon.setLayoutParams(params);

			FrameLayout.LayoutParams paramsTV = new FrameLayout.LayoutParams(this.dip2px(getActivity(), 150), FrameLayout.LayoutParams.WRAP_CONTENT);
			paramsTV.gravity = Gravity.BOTTOM;

			paramsTV.rightMargin = this.dip2px(getActivity(), 5);
			paramsTV.leftMargin = this.dip2px(getActivity(), 5);

			numTV.setLayoutParams(paramsTV);

			if (list.get(i).getPicUrl() != null) {
				String Url = list.get(i).getPicUrl();
				ImageLoader.getInstance().displayImage(Url, icon, options);
			}

			// The label is the applause_num string followed by the post's collect count.
			numTV.setText(getResources().getString(R.string.applause_num) + list.get(i).getEnshrineNum());

			final String title = list.get(i).getTitle();
			titleTV.setText("  " + title);
			
			// Held in a final local so the click listener opens the post that belongs to this
			// item.
			final MainData.boutiquePostList boutiquePost = list.get(i);
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ForumDetailActivity.jumpFromPostDetail(getActivity(), boutiquePost);
				}
			});
			header_ll.addView(itemView);

		}
		lvPost.addHeaderView(headerViewPost);
		ArrayAdapter<String> adapterPost = new ArrayAdapter<String>(getActivity(), R.layout.item, R.id.textView1, arrayListPost);
		lvPost.setAdapter(adapterPost);

	}

	@SuppressLint("InflateParams")
	private void getImageStudentAdapter(List<MainData.studentPostList> list) {

		// The returned options are not needed, because this strip loads images with Picasso; the
		// call only reinitializes ImageLoader.
		getconfigimage();
		for (int i = 0; i < list.size(); i++) {
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.home_student_item, null);

			final RoundImageView icon = (RoundImageView) itemView.findViewById(R.id.coupon_ad_iv);
			TextView numTV = (TextView) itemView.findViewById(R.id.text_person_num);
			TextView titleTV = (TextView) itemView.findViewById(R.id.text_bottom_title);

			icon.setType(RoundImageView.TYPE_ROUND);
			icon.setAdjustViewBounds(true);
			// Student images are square, 73x73dp, with the count text matching the 73dp width.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.dip2px(getActivity(), 73), this.dip2px(getActivity(), 73));
			params.rightMargin = this.dip2px(getActivity(), 5);
			params.leftMargin = this.dip2px(getActivity(), 5);
			icon.setLayoutParams(params);

			FrameLayout.LayoutParams paramsTV = new FrameLayout.LayoutParams(this.dip2px(getActivity(), 73), FrameLayout.LayoutParams.WRAP_CONTENT);
			paramsTV.gravity = Gravity.BOTTOM;

			paramsTV.rightMargin = this.dip2px(getActivity(), 5);
			paramsTV.leftMargin = this.dip2px(getActivity(), 5);

			numTV.setLayoutParams(paramsTV);

			String Url = list.get(i).getPicUrl();
			// TextUtils.isEmpty skips both null and "" URLs; a failed Picasso load shows the
			// xiaoka_zheng drawable.
			if (!TextUtils.isEmpty(Url)) {
				Picasso.with(getActivity()).load(Url).error(R.drawable.xiaoka_zheng).into(icon);
			}

			// The label is the follow_num string followed by the student post's collect count.
			numTV.setText(getResources().getString(R.string.follow_num) + list.get(i).getEnshrineNum());

			final String title = list.get(i).getTitle();
			titleTV.setText("  " + title);
			
			final MainData.studentPostList studentPost = list.get(i);
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ForumDetailActivity.jumpFromStudentDetail(getActivity(), studentPost);
				}
			});
			header_ll.addView(itemView);

		}
		lvStudent.addHeaderView(headerViewStudent);
		ArrayAdapter<String> adapterStudent = new ArrayAdapter<String>(getActivity(), R.layout.item, R.id.textView1, arrayListStudent);
		lvStudent.setAdapter(adapterStudent);

	}

	/**
	 * Both casts require the host activity to be a MainActivity; under any other host the click
	 * throws ClassCastException. The course link opens tab 2 and the post link opens tab 3.
	 */
	private void setonclick() {
		mCourseTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((MainActivity) getActivity()).jumpToTab(2);
			}
		});

		mPostTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((MainActivity) getActivity()).jumpToTab(3);
			}
		});

	}

	/**
	 * Turns a banner click into navigation. Because of the leading wrap copy, page 1 maps to
	 * infos[0], page 2 to infos[1], and so on. An empty skip_target does nothing. A skip_target of
	 * "1" opens an in-app screen chosen by the numeric type (1 course, 2 shop product, 3 forum
	 * detail, 4 topic list, 5 forum list). A skip_target of "2" opens the jump URL through an
	 * ACTION_VIEW intent.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@SuppressWarnings("unused")
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {// 可以轮播
				position = position - 1;
				String type = infos.get(position).getType();
				String titleName = infos.get(position).getTitle();
				String ItemID = infos.get(position).getContent_id();
				String sktype = infos.get(position).getSkip_target();
				String skurl = infos.get(position).getJumpUrl();

				if (TextUtils.isEmpty(sktype)) {
					return;
				} else if (sktype.equals("1")) {
					if (cycleViewPager.isCycle()) {// 可以轮播
						// All item values were read before this decrement, so it does not change
						// which screen opens.
						position--;
						if (!TextUtils.isEmpty(type)) {
							// A non-numeric type makes parseInt throw NumberFormatException; a
							// number outside 1 to 5 falls to default and nothing opens.
							int ItemType = Integer.parseInt(type);
							switch (ItemType) {
								case 1:
									getActivity().startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("title", titleName).putExtra("id", ItemID));
									break;
								case 2:
									getActivity().startActivity(new Intent(getActivity(), SCShopDetailActivity.class).putExtra("proId", ItemID));
									break;
								case 3:
									getActivity().startActivity(new Intent(getActivity(), ForumDetailActivity.class).putExtra("title", titleName).putExtra("id", ItemID));
									break;
								case 4:
									getActivity().startActivity(new Intent(getActivity(), TopicListActivity.class).putExtra("title", titleName).putExtra("id", ItemID));
									break;
								case 5:
									getActivity().startActivity(new Intent(getActivity(), ForumListActivity.class).putExtra("title", titleName).putExtra("id", ItemID));
									break;

								default:
									break;
							}
						}
					}
				} else if (sktype.equals("2")) {
					// The system resolves this view intent against the banner's jump URL, for
					// example opening a web address in a browser.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(skurl));
					startActivity(intent);
				}
			}
		}

	};

	/**
	 * 下拉刷新，重新获取首页数据
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The reply comes back through showMainData or showError, and either one ends the refresh
		// animation.
		presenter.getMainData();

	}

	/**
	 * Left empty: this fragment has no pull-up loading.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	private void listviewSetHight(ListView listView) {
		// The cast requires the ListView's parent to be a LinearLayout; otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams(); // 取控件当前的布局参数

		// 100dp becomes 200px at density 2.0 and 150px at density 1.5.
		linearParams.height = this.dip2px(getActivity(), 100);// 设置高度

		listView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件中
	}

	/**
	 * Converts dp to px, rounding to the nearest pixel by adding 0.5 before truncating. For
	 * example, 85dp at density 1.5 is 127.5 + 0.5 = 128px, and 150dp at density 2.0 is 300.5,
	 * truncated to 300px.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds the same options as configImageLoader and returns them, and also calls ImageLoader
	 * init with the same settings every time it runs.
	 */
	@SuppressWarnings("deprecation")
	private DisplayImageOptions getconfigimage() {
		// 初始化ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.xiaoka_big_error)
				.showImageForEmptyUri(R.drawable.xiaoka_big_error)
				.showImageOnFail(R.drawable.xiaoka_big_error)
				.cacheInMemory(true).cacheOnDisc(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);

		return options;
	}
}
