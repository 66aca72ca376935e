package com.brarolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolor.bean.PointRuleData;
import com.brarolor.ui.R;

import java.util.List;

/**
 * 咖币规则：每行为动作、数量和说明。
 */
public class PointRuleBeanAdapter extends DbaseAdapter<PointRuleData.PointRule.integralExplain> {

	public PointRuleBeanAdapter(List<PointRuleData.PointRule.integralExplain> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mine_point_rule_action_item, parent, false);
			holder = new ViewHolder();
			holder.actionTV = (TextView) convertView.findViewById(R.id.action);
			holder.dataNumTV = (TextView) convertView.findViewById(R.id.data_num);
			holder.exTV = (TextView) convertView.findViewById(R.id.ex);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PointRuleData.PointRule.integralExplain item = mList.get(position);
		holder.actionTV.setText(item.getAction());
		holder.dataNumTV.setText(item.getData_num());
		holder.exTV.setText(item.getEx());
		return convertView;
	}

	class ViewHolder {
		TextView actionTV;
		TextView dataNumTV;
		TextView exTV;
	}
}
