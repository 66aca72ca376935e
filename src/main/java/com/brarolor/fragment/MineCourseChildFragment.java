/*
 * Lists the user's purchased courses of one type, read from the arguments set by newInstance, in a
 * pull-to-refresh list. Requests go through MineCoursePresenter, which calls back
 * showHasClassData, showNotClassData, showError and onFinish through the MineCourseView interface.
 * Each type has its own page counter: a pull-down sets it to 1 and a pull-up raises it, and
 * getCourse passes the current value. A first page replaces the adapter, and later pages append to
 * the list held by the adapter. The first time a first page arrives, a header of recommended
 * courses is built and added to lvComRcCourse, once per kind.
 */
package com.brarolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.MineClassAdapter;
import com.brarolor.adapter.MineNClassAdapter;
import com.brarolor.bean.MineClassData;
import com.brarolor.mvp_presenter.MineCoursePresenter;
import com.brarolor.mvp_view.MineCourseView;
import com.brarolor.ui.CourseDetailActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.RoundImageView;
import com.brarolor.utils.ViewInjection;

import java.util.ArrayList;
import java.util.List;

/**我的购买课程——未完成，已完成
 */
public class MineCourseChildFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>,MineCourseView {

	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;
	private ListView mHasListView;
	private ListView mNotListView;
	private MineClassAdapter mineClassAdapter;
	private MineNClassAdapter mineNotClassAdapter;
	private List<MineClassData.Data> mCourseHasList;
	private List<MineClassData.Data> mCourseNotList;
	private View headerViewCourse;
	private int type;//	课程类型 1-未完成，2-已完成
	private LinearLayout header_ll;
	
	/**
	 * The two lists back the recommendation ArrayAdapters; this fragment itself never adds to
	 * them.
	 */
	ArrayList<String> arrayListComCourse = new ArrayList<String>();
	ArrayList<String> arrayListNotComCourse = new ArrayList<String>();
	@ViewInjection(id = R.id.lv_flagship_course)
	private ListView lvComRcCourse;
	@ViewInjection(id = R.id.search_class)
	private EditText classSearch;
	private MineCoursePresenter presenter;
	private int pageHas = 1;//已完成列表页码
	private int pageNot = 1;//未完成列表页码
	/**
	 * These flags stop a later pull-down, which reloads page 1, from adding a second
	 * recommendation header.
	 */
	private boolean isFirstNot = true;// 判断请求数据的时候是否第一次
	private boolean isFirstHas = true;// 判断请求数据的时候是否第一次
	private LinearLayout completeRcLL;
	private String uidStr = "";
	public static String COMPLETE = "complete";
	public static String NOTCOMPLETE = "notcomplete";

	/**
	 * The empty public constructor lets Android re-create the fragment; the arguments Bundle set
	 * in newInstance carries type and uid across that.
	 */
	public MineCourseChildFragment(){
		
	}
	public static MineCourseChildFragment newInstance(int type, String uid) {
		MineCourseChildFragment f = new MineCourseChildFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		b.putString("uid", uid);
		f.setArguments(b);
		return f;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        //获得传送过来的Argument Bundle
    	type = getArguments().getInt("type");
    	uidStr = getArguments().getString("uid");
    }
	@Override
	public int getViewId() {
		return R.layout.course_list;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
		completeRcLL =  (LinearLayout)parent.findViewById(R.id.recommend_course);
		completeRcLL.setVisibility(View.VISIBLE);
		classSearch.setVisibility(View.GONE);
		// Both fields point at the one ListView inside the refresh view, so whichever show method
		// runs sets its adapter on the same view.
		mHasListView = courseRefreshView.getRefreshableView();
		mNotListView = courseRefreshView.getRefreshableView();
		
		presenter = new MineCoursePresenter(this);
		courseRefreshView.setOnRefreshListener(this);
		courseRefreshView.setPullLoadEnabled(true);// 设置为可以上拉加载
		courseRefreshView.doPullRefreshing(true, 300);

	}

	
	/**
	 * Both types call the same presenter method and differ only in the type and page passed; a
	 * type other than 1 or 2 sends no request.
	 */
	private void getCourse() {
		if (type == 1) {

			presenter.getCompleteClassData(type,pageNot,uidStr);
		}
		if (type == 2) {

			presenter.getCompleteClassData(type,pageHas,uidStr);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only the counter for this fragment's type is reset, so the counter of the other type
		// stays at 1.
		if (type == 1) {
			pageNot = 1;
			
		}
		if (type == 2) {
			pageHas = 1;
		}
		
		getCourse();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (type == 1) {
			pageNot++;
		}
		if (type == 2) {
			pageHas++;
		}
		getCourse();
	}

	@Override
	public void showHasClassData(MineClassData data) {
		if (data != null) {
			// Page 1 means a fresh load: a new adapter over the returned list replaces the old
			// one.
			if (pageHas == 1) {
				mCourseHasList = data.getData();
				if (mCourseHasList!=null) {
					mineClassAdapter = new MineClassAdapter(data.getData(),getActivity(),uidStr);
					mHasListView.setAdapter(mineClassAdapter);
					mHasListView.setOnItemClickListener(mineClassAdapter);
					// The recommendations come with the first page reply and are shown only once
					// per fragment.
					if (isFirstHas) {
						getRecommendCourse(data.getRecommend(),COMPLETE);
						isFirstHas = false;
					}
				}
			} else if (mCourseHasList != null && data.getData() != null) {
				this.mCourseHasList.addAll(data.getData());
				mineClassAdapter.notifyDataSetChanged();
			}
		}
	}

	
	@Override
	public void showNotClassData(MineClassData data) {
		if (data != null) {
			if (pageNot == 1) {
				mCourseNotList = data.getData();
				if (mCourseNotList!=null) {
					mineNotClassAdapter = new MineNClassAdapter(data.getData(),getActivity(),uidStr);
					mNotListView.setAdapter(mineNotClassAdapter);
					mNotListView.setOnItemClickListener(mineNotClassAdapter);
					if (isFirstNot) {
						// This literal is the one getRecommendCourse compares against, not the
						// NOTCOMPLETE constant.
						getRecommendCourse(data.getRecommend(),"notComplete");
						isFirstNot = false;
					}
				}
			} else if (mCourseNotList != null && data.getData() != null) {
				mCourseNotList.addAll(data.getData());
				mineNotClassAdapter.notifyDataSetChanged();
			}
		}
		
	}
	/**
	 * The message comes from the presenter and is shown as a toast.
	 */
	@Override
	public void showError(String msg) {
		toast(msg);
	}

	// 得到底部推荐view
	private void getRecommendCourse(List<MineClassData.recommend> list, String state) {
		
		System.out.println("======string========="+state);
		// A new header is inflated on each call, and one recommend_item view per entry is added to
		// its header_ll row.
		headerViewCourse = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_home_header, null);
		header_ll = (LinearLayout) headerViewCourse
				.findViewById(R.id.header_ll);
		
		// The same error drawable serves as stub, empty-URL and failure image; images are cached
		// in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.xiaoka_big_error)
		.showImageForEmptyUri(
				R.drawable.xiaoka_big_error)
		.showImageOnFail(R.drawable.xiaoka_big_error)
		.cacheInMemory(true).cacheOnDisc(true)
		.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				// 对外存图片设立名称
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// The global ImageLoader is configured here, before the loop, because displayImage runs
		// inside it.
		ImageLoader.getInstance().init(config);
		for (int i = 0; i <list.size(); i++) {
			final View itemView = LayoutInflater.from(
					getActivity()).inflate(R.layout.recommend_item, null);

			RoundImageView icon = (RoundImageView) itemView
					.findViewById(R.id.coupon_ad_iv);
			icon.setType(RoundImageView.TYPE_ROUND);
			icon.setAdjustViewBounds(true);

			String Url = list.get(i).getCover_url();
			// Entries without a cover URL get no image load and keep the view's default look.
			if (list.get(i).getCover_url()!=null) {
				ImageLoader.getInstance().displayImage(Url, icon, options);
			}
			// Copied into finals so each item's click listener opens its own course.
			final String nameStr =list.get(i).getName();
			final String idStr = list.get(i).getId();
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(getActivity(),CourseDetailActivity.class)
				.putExtra("title", nameStr).
				 putExtra("id", idStr));
				}
			});
			 

			header_ll.addView(itemView);// 将动态生成的item添加
		}
		
		// Only the completed branch makes the list visible. In both branches the header is added
		// before setAdapter, the order ListView needed before API 19.
		if (state.equals(COMPLETE)) {
			lvComRcCourse.setVisibility(View.VISIBLE);
			lvComRcCourse.addHeaderView(headerViewCourse);// 头部添加
			System.out.println("======complete=========");
			ArrayAdapter adapterCourse = new ArrayAdapter<String>(
					getActivity(), R.layout.rc_bottom_item,
					R.id.textView1, arrayListComCourse);
			lvComRcCourse.setAdapter(adapterCourse);
		}else if (state.equals("notComplete")) {
			lvComRcCourse.addHeaderView(headerViewCourse);// 头部添加
			ArrayAdapter adapterCourse = new ArrayAdapter<String>(
					getActivity(), R.layout.rc_bottom_item,
					R.id.textView1, arrayListNotComCourse);
			lvComRcCourse.setAdapter(adapterCourse);
		}
	}
	/**
	 * The counter of the fragment's type decides which end to close: page 1 means the pull-down,
	 * otherwise the pull-up.
	 */
	private void completeLoaded() {
		if (type==1) {
			if (pageNot == 1) {
				courseRefreshView.onPullDownRefreshComplete();
			} else {
				courseRefreshView.onPullUpRefreshComplete();
			}
		}
		if (type==2) {
			if (pageHas == 1) {
				courseRefreshView.onPullDownRefreshComplete();
			} else {
				courseRefreshView.onPullUpRefreshComplete();
			}
		}
		
	}
	/**
	 * The presenter calls this when a request ends, which stops the refresh indicator.
	 */
	@Override
	public void onFinish() {
		completeLoaded();
	}


	
}
