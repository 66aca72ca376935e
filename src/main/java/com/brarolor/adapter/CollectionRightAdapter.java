/*
 * Binds collected shop products to grid rows showing a picture, name and price, and tracks by row
 * position which rows are ticked for deletion. While isDel is true, removable rows show a checkbox
 * backed by isCheckMap, and a row click toggles it. Otherwise a click opens the product detail
 * screen with the product id. Positions key the map, so add clears every tick after shifting
 * items, and callers read getCheckMap with getDatas to pick the ticked products.
 */
package com.brarolor.adapter;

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

import com.brarolor.bean.CollectionRightData;
import com.brarolor.ui.R;
import com.brarolor.ui.SCShopDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionRightAdapter extends DbaseAdapter<CollectionRightData.DataRight> implements
		AdapterView.OnItemClickListener {
	public RightHolder holder = null;
	/**
	 * Selects delete mode or browsing; rows reflect a change only after they are bound again.
	 */
	public boolean isDel = false;
	private List<CollectionRightData.DataRight> datas = null;
	/**
	 * Row position to ticked state; a missing key is read as unticked during binding.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	public CollectionRightAdapter(List<CollectionRightData.DataRight> mList, Context context) {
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
			layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sc_shop_item, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}

		CollectionRightData.DataRight bean = datas.get(position);

		boolean canRemove = bean.isCanRemove();

		ImageView icon = ((ImageView) layout.findViewById(R.id.gv_item_img));
		TextView name = ((TextView) layout.findViewById(R.id.gv_title));
		TextView price = ((TextView) layout.findViewById(R.id.gv_price));
		final CheckBox cbright = ((CheckBox) layout.findViewById(R.id.delete_cbright));

		String url = bean.getMain_picture();
		// With no picture URL the error image is set directly, after cancelling any pending load
		// that could otherwise replace it on this recycled view.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).placeholder(R.drawable.xiaoka_big_loading)
					.error(R.drawable.xiaoka_big_error).into(icon);
		} else {
			Picasso.with(context).cancelRequest(icon);
			icon.setImageResource(R.drawable.xiaoka_big_error);
		}

		name.setText(bean.getName());
		price.setText(bean.getPrice());

		// Re-registered on each bind so a recycled box writes to its current position. Being set
		// before setChecked below means those calls also update the map when they change the box.
		cbright.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckMap.put(position, isChecked);
			}
		});

		if (canRemove && isDel) {
			cbright.setVisibility(ViewGroup.VISIBLE);
			// Covers positions added since configCheckMap last ran.
			if (isCheckMap.get(position) == null) {
				isCheckMap.put(position, false);
			}

			cbright.setChecked(isCheckMap.get(position));

			// Only delete-mode rows are tagged with a holder, which is what onItemClick checks
			// before toggling.
			RightHolder holder = new RightHolder();
			holder.cbright = cbright;
			holder.icon = icon;
			holder.name = name;
			holder.price = price;
			layout.setTag(holder);
		} else {
			cbright.setVisibility(ViewGroup.GONE);
			// A hidden box is unticked so a recycled view never shows a tick from an earlier row.
			cbright.setChecked(false);
			layout.setTag(null);
		}

		return layout;
	}

	public void add(CollectionRightData.DataRight bean) {
		// Items are inserted at the front, shifting all positions, so the ticks are reset to keep
		// them aligned with the list.
		datas.add(0, bean);
		configCheckMap(false);
	}

	public void remove(int position) {
		datas.remove(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollectionRightData.DataRight item = mList.get(position);
		if (isDel) {
			if (view.getTag() instanceof CollectionRightAdapter.RightHolder) {
				RightHolder holder = (RightHolder) view.getTag();
				// Fires the checkbox listener, which saves the new state for this position.
				holder.cbright.toggle();
			}
		} else {
			// The product id is passed under the "proId" extra.
			context.startActivity(new Intent(context, SCShopDetailActivity.class).putExtra("proId",
					item.getProductId()));
		}

	}

	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	public List<CollectionRightData.DataRight> getDatas() {
		return datas;
	}

	public class RightHolder {
		CheckBox cbright;
		ImageView icon;
		TextView name;
		TextView price;
	}
}
