/*
 * Binds collected posts to rows showing a picture, a title and three counts, and tracks by row
 * position which rows are ticked for deletion. While isDel is true, rows whose post can be removed
 * show a checkbox backed by isCheckMap, and a row click toggles that box. Otherwise a click hands
 * the post to the forum detail screen. The map is keyed by position, so add clears all entries
 * after inserting at the front, and callers pair getCheckMap with getDatas to find the ticked
 * posts.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.CollectionMidderData;
import com.brarolor.ui.ForumDetailActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionMiddleAdapter extends DbaseAdapter<CollectionMidderData.DataMidder> implements
		AdapterView.OnItemClickListener {
	public MidderHolder holder = null;
	/**
	 * Chooses delete mode or browsing; the change shows only when rows are bound again.
	 */
	public boolean isDel = false;
	private List<CollectionMidderData.DataMidder> datas = null;
	/**
	 * Maps row position to ticked state; an absent key counts as unticked when the row is bound.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	public CollectionMiddleAdapter(List<CollectionMidderData.DataMidder> mList, Context context) {
		super(mList, context);
		datas = mList;
		configCheckMap(false);
	}

	// 内部类
	public class MidderHolder {
		TextView applauseNum, loveNum, praiseNum, name;
		CheckBox cbMidder;
		ImageView icon;
	}

	/**
	 * Sets positions 0 to size-1 to checked. Keys past the current size are left as they are.
	 */
	public void configCheckMap(boolean checked) {
		for (int i = 0; i < datas.size(); i++) {
			getCheckMap().put(i, checked);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewGroup layout;
		if (convertView == null) {
			layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.post_item, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}

		final CollectionMidderData.DataMidder bean = datas.get(position);

		boolean canRemove = bean.isCanRemove();

		ImageView icon = ((ImageView) layout.findViewById(R.id.course_img));
		TextView name = ((TextView) layout.findViewById(R.id.course_name));
		TextView praiseNum = ((TextView) layout.findViewById(R.id.praise_num));
		TextView loveNum = ((TextView) layout.findViewById(R.id.love_num));
		TextView applauseNum = ((TextView) layout.findViewById(R.id.applause_num));
		final CheckBox cbMidder = ((CheckBox) layout.findViewById(R.id.delete_cbmidder));

		String url = bean.getPicUrl();
		// Without a URL the error image is shown directly, and any pending load for this recycled
		// view is cancelled so it cannot overwrite it.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).placeholder(R.drawable.xiaoka_big_loading)
					.error(R.drawable.xiaoka_big_error).into(icon);
		} else {
			Picasso.with(context).cancelRequest(icon);
			icon.setImageResource(R.drawable.xiaoka_big_error);
		}
		// The picture spans the screen width at a 16:9 ratio; a 1080 px screen gives 9720 / 16 =
		// 607 px high after integer division. New params are set on every bind.
		int width = ScreenUtils.getScreenSize(context).x;
		icon.setLayoutParams(new FrameLayout.LayoutParams(width, width * 9 / 16));
		name.setText(bean.getTitle());
		praiseNum.setText(bean.getCommentNum());
		loveNum.setText(bean.getLikeNum());
		applauseNum.setText(bean.getEnshrineNum());

		// A fresh listener on each bind ties the box to this row's position. Because it is
		// attached before setChecked below, those calls also write to the map whenever they change
		// the box.
		cbMidder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckMap.put(position, isChecked);
			}
		});

		if (canRemove && isDel) {
			cbMidder.setVisibility(ViewGroup.VISIBLE);
			// Fills in positions that configCheckMap has not reached yet.
			if (isCheckMap.get(position) == null) {
				isCheckMap.put(position, false);
			}

			cbMidder.setChecked(isCheckMap.get(position));

			// The holder tag marks the row as toggleable; onItemClick ignores rows without it.
			MidderHolder holder = new MidderHolder();
			holder.cbMidder = cbMidder;
			holder.icon = icon;
			holder.name = name;
			holder.praiseNum = praiseNum;
			holder.loveNum = loveNum;
			holder.applauseNum = applauseNum;
			layout.setTag(holder);
		} else {
			cbMidder.setVisibility(ViewGroup.GONE);
			// Unticking hidden boxes keeps a recycled view from carrying a tick to another row.
			cbMidder.setChecked(false);
			layout.setTag(null);
		}

		return layout;
	}

	public void add(CollectionMidderData.DataMidder bean) {
		// Inserting at index 0 moves every position by one, so all ticks are cleared rather than
		// left pointing at the wrong posts.
		datas.add(0, bean);
		configCheckMap(false);
	}

	public void remove(int position) {
		datas.remove(position);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollectionMidderData.DataMidder item = mList.get(position);
		if (isDel) {
			if (view.getTag() instanceof CollectionMiddleAdapter.MidderHolder) {
				MidderHolder holder = (MidderHolder) view.getTag();
				// The toggle fires the checkbox listener, which stores the new state for this
				// position.
				holder.cbMidder.toggle();
			}
		} else {
			// Passes the whole collected post item rather than just an id.
			ForumDetailActivity.jumpFromMineCOPostDetail(context, item);
		}

	}

	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	public List<CollectionMidderData.DataMidder> getDatas() {
		return datas;
	}
}
