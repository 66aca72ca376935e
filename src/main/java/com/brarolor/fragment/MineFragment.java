/*
 * Builds the profile page: fragment_mine is inflated into a PullToRefreshScrollView that is placed
 * in contentFrame, and the header and count views are then looked up. Rows open other screens, and
 * a MinePresenter loads the profile. Its results come back through the MineView callbacks
 * showMineData and showError, which close the refresh and fill the views. A reload happens on
 * pull-down and on the "update_mine" event. The presenter must be attached before getMineClassData
 * is called.
 */
package com.brarolor.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshScrollView;
import com.brarolor.bean.MineData;
import com.brarolor.common.EventManager;
import com.brarolor.mvp_presenter.MinePresenter;
import com.brarolor.mvp_view.MineView;
import com.brarolor.ui.FindActivity;
import com.brarolor.ui.MineCollectionActivity;
import com.brarolor.ui.MineContactUsActivity;
import com.brarolor.ui.MineCourseActivity;
import com.brarolor.ui.MineFansActivity;
import com.brarolor.ui.MineOrderActivity;
import com.brarolor.ui.MinePointsActivity;
import com.brarolor.ui.MinePostActivity;
import com.brarolor.ui.MineSysSetupActivity;
import com.brarolor.ui.PersonalHomeActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewAPT;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class MineFragment extends BaseFragment implements MineView,
		EventManager.EventListener ,PullToRefreshBase.OnRefreshListener<ScrollView>
		{
	/**
	 * headImg and the TextViews below are looked up by hand in initView, not injected.
	 */
	private CircleImageView headImg;
	private TextView nameTV;
	@ViewInjection(id = R.id.sys_setup)
	private RelativeLayout sysSetUp;
	@ViewInjection(id = R.id.contact_us)
	private RelativeLayout contactUs;
	@ViewInjection(id = R.id.re_find)
	private RelativeLayout finds;
	@ViewInjection(id = R.id.person)
	private RelativeLayout person;
	@ViewInjection(id = R.id.point)
	private RelativeLayout point;
	@ViewInjection(id = R.id.mine_order)
	private RelativeLayout mineOrder;
	@ViewInjection(id = R.id.course)
	private LinearLayout course;
	@ViewInjection(id = R.id.post)
	private LinearLayout post;
	@ViewInjection(id = R.id.Collection)
	private LinearLayout Collection;
	@ViewInjection(id = R.id.fans)
	private LinearLayout fans;
	private TextView vipTV;
	private TextView courseNumTV;
	private TextView postNumTV;
	private TextView collectionNumTV;
	private TextView fansNumTV;
	private TextView levelTV;
	public MinePresenter presenter;
	/**
	 * Read once in initWidget; the click handlers read the stored uid again instead.
	 */
	String uid = "";
	private PullToRefreshScrollView pullToRefreshScrollView;

	@ViewInjection(id = R.id.fragment_main_content)
	private FrameLayout contentFrame;

	@Override
	public void initWidget(View v) {

		findView(v);

		// The scroll view is built in code and holds the inflated layout, so pull-to-refresh
		// covers the whole profile page.
		pullToRefreshScrollView = new PullToRefreshScrollView(getActivity());
		// With a null root, the layout parameters of the inflated root are not applied.
		View sc =LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null, false);
		ViewAPT.init(this, sc);
		pullToRefreshScrollView.getRefreshableView().addView(sc);
		
		pullToRefreshScrollView.setOnRefreshListener(this);
		contentFrame.addView(pullToRefreshScrollView);
		
		// initView searches v, so it runs after sc has been attached under contentFrame.
		initView(v);
		uid = SPUtil.readString("brarolor", "uid");
		setonclick();
		configImageLoader();
		network();
		// Created after the widgets are ready and attached before the first load, since its
		// results call back into this fragment.
		presenter = new MinePresenter();

		presenter.attachTo(this);
		presenter.getMineClassData();
		EventManager.getDefualt().register(this);
	}

	@Override
	public int getViewId() {
		return R.layout.fragment_mine_push;
	}
	
	private void setonclick() {

		sysSetUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jump(MineSysSetupActivity.class);

			}
		});
		contactUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jump(MineContactUsActivity.class);
			}
		});
		finds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jump(FindActivity.class);

			}
		});
		point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jump(MinePointsActivity.class);

			}
		});
		mineOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jump(MineOrderActivity.class);
			}
		});
		person.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The person, course and post rows read uid from SPUtil at click time and pass it
				// as "hisuid", with the _mine string as "title"; the other rows only call jump.
				Intent i = new Intent();
				i.putExtra("hisuid",
						SPUtil.readString("brarolor", "uid"));
				i.putExtra("title",
						getActivity().getResources().getString(R.string._mine));
				i.setClass(getActivity(), PersonalHomeActivity.class);
				startActivity(i);
			}
		});
		course.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent();
				i.putExtra("hisuid",
						SPUtil.readString("brarolor", "uid"));
				i.putExtra("title",
						getActivity().getResources().getString(R.string._mine));
				i.setClass(getActivity(), MineCourseActivity.class);
				startActivity(i);

			}
		});
		post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent();
				i.putExtra("hisuid",
						SPUtil.readString("brarolor", "uid"));
				i.putExtra("title",
						getActivity().getResources().getString(R.string._mine));
				i.setClass(getActivity(), MinePostActivity.class);
				startActivity(i);
			}
		});
		Collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				jump(MineCollectionActivity.class);
			}
		});

		fans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				jump(MineFansActivity.class);

			}
		});

	}

	@Override
	public void showMineData(MineData mineData) {
		// Both callbacks end the pull-down spinner first, so a refresh finishes whether the load
		// succeeds or fails.
		pullToRefreshScrollView.onPullDownRefreshComplete();
		setViewValue(mineData.getData());
	}

	@Override
	public void showError(String error) {
		pullToRefreshScrollView.onPullDownRefreshComplete();
		toast(error);
	}

	private void initView(View view) {

		headImg = (CircleImageView) view.findViewById(R.id.user_icon);
		nameTV = (TextView) view.findViewById(R.id.user_name);
		vipTV = (TextView) view.findViewById(R.id.vip);
		courseNumTV = (TextView) view.findViewById(R.id.course_num);
		postNumTV = (TextView) view.findViewById(R.id.post_num);
		collectionNumTV = (TextView) view.findViewById(R.id.collection_num);
		fansNumTV = (TextView) view.findViewById(R.id.fans_num);
		levelTV = (TextView) view.findViewById(R.id.user_level);

	}

	private void setViewValue(MineData.data dataValue) {

		// A null or empty name falls back to no_name.
		if (TextUtils.isEmpty(dataValue.getUname())) {
			nameTV.setText(R.string.no_name);
		} else {
			nameTV.setText(dataValue.getUname());
		}

		// Only 1 and 0 change the badge; any other value leaves its visibility as it was.
		if (dataValue.getIsVip() == 1) {
			vipTV.setVisibility(View.VISIBLE);
		} else if (dataValue.getIsVip() == 0) {
			vipTV.setVisibility(View.GONE);
		}

		collectionNumTV.setText(dataValue.getEnshrineNumber());
		postNumTV.setText(dataValue.getPostNumber());
		courseNumTV.setText(dataValue.getCourseNumber());
		fansNumTV.setText(dataValue.getFansNumber());
		// The level view is hidden when there is no grade name, so an old grade does not stay
		// after a refresh.
		if (!TextUtils.isEmpty(dataValue.getGradeName())) {
			levelTV.setVisibility(View.VISIBLE);
			levelTV.setText(dataValue.getGradeName());
		} else {
			levelTV.setVisibility(View.GONE);
		}

		// xiaoka_big_loading shows while the avatar loads, and xiaoka_big_error shows if the load
		// fails or the user has no avatar.
		if (TextUtils.isEmpty(dataValue.getPortrait())) {
			headImg.setImageResource(R.drawable.xiaoka_big_error);
		} else {
			Picasso.with(getActivity())
			.load(dataValue.getPortrait().toString())
			.placeholder(R.drawable.xiaoka_big_loading)
			.error(R.drawable.xiaoka_big_error)
			.into(headImg);
		}
		
	}

	private void configImageLoader() {

		// The stub, empty-URI and failure images are all xiaoka_big_error; images are cached in
		// memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.xiaoka_big_error)
				.showImageForEmptyUri(R.drawable.xiaoka_big_error)
				.showImageOnFail(R.drawable.xiaoka_big_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// The thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3; LIFO order loads the most
		// recently queued image first, and disc cache files are named by an MD5 of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity()).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Configures the process-wide ImageLoader singleton; the avatar here is loaded with
		// Picasso instead.
		ImageLoader.getInstance().init(config);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Reloads through the presenter; showMineData or showError then closes the spinner.
		presenter.getMineClassData();
	}

	/**
	 * No action on pull-up; only pull-down and the "update_mine" event reload.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onEvent(String tag, Object msg) {
		// MineFansMidderFragment posts this tag after events "29", "30" or "31", so the profile
		// counts are fetched again.
		if (tag.equals("update_mine")) {
			presenter.getMineClassData();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the register call in initWidget.
		EventManager.getDefualt().unRegister(this);
	}
}
