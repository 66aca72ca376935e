/*
 * Builds one row per combo: its name, a coupon price, a struck-through original price, and a
 * horizontal strip of its classes. Each row's buy button passes the combo id to
 * IntentHelper.jumpTo.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.brarolor.bean.ComboResult;
import com.brarolor.ui.R;
import com.brarolor.utils.IntentHelper;
import com.brarolor.widget.ComboItemLayout;

import java.util.List;

public class ComboAdapter extends DbaseAdapter<ComboResult.ComboItem> {

	public ComboAdapter(List<ComboResult.ComboItem> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so the class strip
		// added below never lands on a scroll view that already holds one.
		View view = LayoutInflater.from(context).inflate(R.layout.combo_item, parent, false);
		TextView comboItemName = (TextView) view.findViewById(R.id.combo_item_name);
		TextView couponPrice = (TextView) view.findViewById(R.id.combo_item_coupon_price);
		TextView originalPrice = (TextView) view.findViewById(R.id.combo_item_original_price);
		HorizontalScrollView comboScrollView = (HorizontalScrollView) view.findViewById(R.id.combo_item_hs);

		ComboResult.ComboItem combo = mList.get(position);
		// Captured as final so the click listener can use this row's id.
		final String id = combo.getId();
		view.findViewById(R.id.combo_item_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentHelper.jumpTo(context, id, 2);
			}
		});

		comboItemName.setText(combo.getName());
		couponPrice.setText("优惠价   ￥" + combo.getPrice());
		originalPrice.setText(combo.getOriginal_price());
		// 中划线
		originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		List<ComboResult.ComboItem.ClassItem> list = combo.getClass_list();
		// A new ComboItemLayout is filled with the combo's class list and becomes the scroll
		// view's child.
		ComboItemLayout comboLayout = new ComboItemLayout(context);
		comboLayout.setComboList(list);
		comboScrollView.addView(comboLayout);
		return view;
	}

}
