/*
 * Lists orders in order_item rows and sends a tap to one of two detail screens, depending on
 * payment status. getView reuses rows through an OrderHolder kept in the view tag, loads the
 * product cover with Picasso and colors the payment label. onItemClick chooses
 * OrderNPayDetailActivity or OrderPayDetailActivity by comparing the same status text with a
 * string resource, and passes the order id as "orderId" either way.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.OrderData;
import com.brarolor.ui.OrderNPayDetailActivity;
import com.brarolor.ui.OrderPayDetailActivity;
import com.brarolor.ui.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的订单适配器
 */
public class OrderAdapter extends DbaseAdapter<OrderData.Data> implements AdapterView.OnItemClickListener {

	public OrderAdapter(List<OrderData.Data> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
			holder = new OrderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}
		OrderData.Data item = mList.get(position);
		String url = item.getProduct_cover_url();
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).placeholder(R.drawable.xiaoka_big_loading).error(R.drawable.xiaoka_big_error)
					.into(holder.icon);
		} else {
			// For an empty cover URL, any Picasso load still pending for this reused view is
			// cancelled first, so it cannot later replace the error drawable set below.
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageResource(R.drawable.xiaoka_big_error);
		}
		holder.name.setText(item.getProduct_name());
		holder.info.setText(item.getProduct_intro());
		String payStr = item.getPay_status_desc();
		// Only the exact statuses "未支付" (org_red) and "已支付" (gray) set text and color. Any other
		// non-empty status leaves the label as the reused row had it, and an empty or null status
		// clears the text.
		if (!TextUtils.isEmpty(payStr)) {
			if (payStr.equals("未支付")) {
				holder.pay.setText(payStr);
				holder.pay.setTextColor(context.getResources().getColor(R.color.org_red));
			} else if (payStr.equals("已支付")) {
				holder.pay.setText(payStr);
				holder.pay.setTextColor(context.getResources().getColor(R.color.gray));
			}
		} else {
			holder.pay.setText("");
		}
		return convertView;
	}

	/**
	 * Separate from OpenClassAdapter's OpenClassHolder; it maps order_item views,
	 * including pay_text.
	 */
	static class OrderHolder {
		private ImageView icon;
		private TextView name;
		private TextView info;
		private TextView pay;

		public OrderHolder(View v) {
			this.icon = (ImageView) v.findViewById(R.id.course_img);
			this.name = (TextView) v.findViewById(R.id.course_name_text);
			this.info = (TextView) v.findViewById(R.id.course_detail);
			this.pay = (TextView) v.findViewById(R.id.pay_text);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderData.Data item = mList.get(position);
		// The status is compared against the not_paid_order resource rather than a literal. equals
		// with a null status yields false, so such orders open OrderPayDetailActivity.
		if (context.getResources().getString(R.string.not_paid_order).equals(item.getPay_status_desc())) {
			context.startActivity(new Intent(context, OrderNPayDetailActivity.class).putExtra("orderId", item.getOrder_id()));
		} else {
			context.startActivity(new Intent(context, OrderPayDetailActivity.class).putExtra("orderId", item.getOrder_id()));
		}
	}

}
