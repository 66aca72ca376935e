/*
 * Shows one paged, pull-to-refresh list of classes of a given type, filtered by the text in the
 * search box. Pulling down and every edit of the search text reset page to 1 before asking
 * CoursePresenter for data, while pulling up increments page first. showCourseData replaces the
 * list on page 1 and appends on later pages. onFinish closes the refresh indicator that matches
 * the current page. Because all of these share the page field, the page in effect when a callback
 * arrives decides how that callback is handled.
 */
package com.brarolor.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.OpenClassAdapter;
import com.brarolor.bean.OpenClassData;
import com.brarolor.bean.OpenClassData.OpenClass;
import com.brarolor.common.Config;
import com.brarolor.mvp_presenter.CoursePresenter;
import com.brarolor.mvp_view.CourseView;
import com.brarolor.ui.R;
import com.brarolor.utils.ViewInjection;

import java.util.List;

public class CourseChildFragment extends BaseFragment implements
		OnRefreshListener<ListView>, CourseView {

	@ViewInjection(id = R.id.course_refresh_view)
	private PullToRefreshListView courseRefreshView;
	private OpenClassAdapter adapter;
	private CoursePresenter presenter;
	private List<OpenClass> mCourseList;
	/**
	 * Page to request next; 1 means start a fresh list.
	 */
	private int page = 1;
	private ListView mListView;
	/**
	 * Class category sent to the presenter: 0 or 1 as created by CourseFragment, and 0 when no
	 * arguments were given.
	 */
	private int type;
	@ViewInjection(id = R.id.search_class)
	private EditText classSearch;

	public static CourseChildFragment newInstance(int type) {
		CourseChildFragment f = new CourseChildFragment();
		Bundle b = new Bundle();
		b.putInt(Config.TYPE, type);
		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getInt(Config.TYPE);
		}
	}

	@Override
	public int getViewId() {
		return R.layout.refresh_course_list;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
		mListView = courseRefreshView.getRefreshableView();
		presenter = new CoursePresenter(this);
		courseRefreshView.setOnRefreshListener(this);
		courseRefreshView.setPullLoadEnabled(true);
		courseRefreshView.doPullRefreshing(true, 300);
		classSearch.setCompoundDrawablePadding(getResources()
				.getDimensionPixelOffset(R.dimen.distance_10));
		classSearch.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each text change restarts at page 1, so the result replaces the list instead of
				// being appended to it.
				page = 1;
				getCourse();
			}
		});
	}

	private void getCourse() {
		// Trimmed, so leading or trailing spaces alone do not change the query.
		String searchKey = classSearch.getText().toString().trim();
		presenter.getCourse(type, searchKey, page);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		getCourse();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before fetching; e.g. after page 1 a pull up asks for page 2, and those rows
		// are appended.
		page++;
		getCourse();
	}

	// 接口返回
	@Override
	public void showCourseData(OpenClassData data) {
		if (data != null) {
			// Page 1 builds a new adapter around the returned list and also makes it the item
			// click listener. A null list leaves the old adapter in place.
			if (page == 1) {
				mCourseList = data.getData();
				if (mCourseList != null) {
					adapter = new OpenClassAdapter(mCourseList, getActivity());
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(adapter);
				}// ..end 第一次加载
			} else if (mCourseList != null && data.getData() != null) {
				// Appends to the same list the adapter holds, so notifyDataSetChanged shows the
				// new rows. Without a page-1 list or a list on this page there is nothing to add.
				mCourseList.addAll(data.getData());
				adapter.notifyDataSetChanged();
			}
		}

	}

	private void completeLoaded() {
		// Picks the indicator to close from page: a page-1 load ends the pull-down indicator and
		// any later page ends the pull-up one.
		if (page == 1) {
			courseRefreshView.onPullDownRefreshComplete();
		} else {
			courseRefreshView.onPullUpRefreshComplete();
		}
	}

	@Override
	public void showError(String msg) {
		// Only shows the message and leaves page as it is.
		toast(msg);

	}

	@Override
	public void onFinish() {
		completeLoaded();
	}

	/**
	 * No-op TextWatcher, so the search listener only has to override onTextChanged.
	 */
	class BaseTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
}
