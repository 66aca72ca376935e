/*
 * Lists grade rules in mine_point_rule_le_item rows, each showing a grade name and its
 * start-to-end range. Row views are cached in a ViewHolder stored as the row tag.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolor.bean.PointRuleData;
import com.brarolor.ui.R;

import java.util.List;

public class PointRuleGradeAdapter extends DbaseAdapter<PointRuleData.PointRule.gradeExplain>{
	
	/**
	 * Holds the constructor's list reference; getView reads every row from it.
	 */
	private List<PointRuleData.PointRule.gradeExplain> data;
	
	public PointRuleGradeAdapter(List<PointRuleData.PointRule.gradeExplain> mList,
			Context context) {
		super(mList, context);
		data = mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mine_point_rule_le_item,
					parent, false);
			holder = new ViewHolder();
			holder.actionTV = (TextView) convertView.findViewById(R.id.action);
			holder.dataNumTV = (TextView) convertView.findViewById(R.id.data_num);
		
		  	convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.actionTV.setText(data.get(position).getName());
		// Joins the two bounds with a hyphen, so a start of 0 and an end of 100 display as
		// "0-100".
		holder.dataNumTV.setText(data.get(position).getStart()+"-"+data.get(position).getEnd());
		return convertView;
	}
	class ViewHolder {
		TextView actionTV;
		TextView dataNumTV;
	}
	

}
