/*
 * Binds collected courses to rows and tracks, by row position, which rows are ticked for deletion.
 * While the public isDel flag is true, rows whose item can be removed show a checkbox whose state
 * lives in isCheckMap, and clicking such a row toggles it. Otherwise a click opens the course
 * detail screen. Because the map is keyed by position, add resets every entry after shifting
 * items, and callers read the ticks through getCheckMap together with getDatas.
 */
package com.brarolor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.CollectionLeftData;
import com.brarolor.ui.CourseDetailActivity;
import com.brarolor.ui.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class CollectionLeftAdapter extends DbaseAdapter<CollectionLeftData.Data> implements
		AdapterView.OnItemClickListener {
	public LeftHolder holder = null;
	/**
	 * Switches between delete mode and browsing; getView reads it, so checkboxes appear or vanish
	 * only when rows are bound again.
	 */
	public boolean isDel = false;
	private List<CollectionLeftData.Data> datas = null;
	/**
	 * Maps row position to ticked state; a missing key is treated as unticked when a row is bound.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	public CollectionLeftAdapter(List<CollectionLeftData.Data> mList, Context context) {
		super(mList, context);
		datas = mList;
		configCheckMap(false);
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
			layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.course_item, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}

		CollectionLeftData.Data bean = datas.get(position);
		boolean canRemove = bean.isCanRemove();

		final CheckBox cb = ((CheckBox) layout.findViewById(R.id.delete_cb));
		ImageView icon = ((ImageView) layout.findViewById(R.id.course_img));
		TextView name = ((TextView) layout.findViewById(R.id.course_name));
		TextView info = ((TextView) layout.findViewById(R.id.course_detail));
		TextView time = ((TextView) layout.findViewById(R.id.course_total_time));
		TextView stu = ((TextView) layout.findViewById(R.id.course_total_stu));

		String url = bean.getCover_url();
		// A null or empty URL shows the error image at once and cancels any load still pending for
		// this recycled view, so an older image cannot arrive here later.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).placeholder(R.drawable.xiaoka_big_loading)
					.error(R.drawable.xiaoka_big_error).into(icon);
		} else {
			Picasso.with(context).cancelRequest(icon);
			icon.setImageResource(R.drawable.xiaoka_big_error);
		}

		name.setText(bean.getName());
		info.setText(bean.getIntro());
		stu.setText(bean.getLearnNum());
		time.setText(bean.getTotal_lesson());
		// The listener is replaced on each bind so it writes to this row's position. It is set
		// before the setChecked calls below, so those calls also update the map whenever they
		// change the box's state.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckMap.put(position, isChecked);
			}
		});

		if (canRemove && isDel) {
			cb.setVisibility(ViewGroup.VISIBLE);
			// Covers positions added after the last configCheckMap call.
			if (isCheckMap.get(position) == null) {
				isCheckMap.put(position, false);
			}
			cb.setChecked(isCheckMap.get(position));

			// Only rows in delete mode get a holder tag; onItemClick uses its presence to decide
			// whether a row can be toggled.
			LeftHolder holder = new LeftHolder();

			holder.cb = cb;
			holder.icon = icon;
			holder.name = name;
			holder.info = info;
			holder.stu = stu;
			holder.time = time;

			layout.setTag(holder);
		} else {
			cb.setVisibility(ViewGroup.GONE);
			// Hidden boxes are unticked so a recycled view never brings a stale tick to another
			// row.
			cb.setChecked(false);
			layout.setTag(null);
		}

		return layout;
	}

	public void add(CollectionLeftData.Data bean) {
		// New items go first, which moves every existing item down one position; resetting the map
		// keeps ticks from landing on the wrong rows.
		datas.add(0, bean);
		configCheckMap(false);
	}

	public void remove(int position) {
		datas.remove(position);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollectionLeftData.Data item = mList.get(position);
		if (isDel) {
			if (view.getTag() instanceof LeftHolder) {
				LeftHolder holder = (LeftHolder) view.getTag();
				// Toggling fires the checkbox listener, which records the new state in isCheckMap.
				holder.cb.toggle();
			}

		} else {
			// Passes the course name as "title" and its class id as "id".
			context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("title", item.getName())
					.putExtra("id", item.getClassId()));
		}

	}

	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	public List<CollectionLeftData.Data> getDatas() {
		return datas;
	}

	// 内部类
	public class LeftHolder {
		CheckBox cb;
		ImageView icon;
		TextView time;
		TextView stu;
		TextView info;
		TextView name;
	}

}
