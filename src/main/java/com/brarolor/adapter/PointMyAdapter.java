/*
 * Shows a points history as numbered tab_item rows with a serial number, action, change, detail
 * and a shortened time string. Row views are found once per inflation and kept in a ViewHolder
 * stored as the tag.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolor.bean.OrderIntData;
import com.brarolor.ui.R;

import java.util.List;

public class PointMyAdapter extends DbaseAdapter<OrderIntData.OrderIntListData.integralList>{
	
	/**
	 * Holds the list object the constructor receives; getView reads every row from here, not from
	 * mList.
	 */
	private List<OrderIntData.OrderIntListData.integralList> data;
	public PointMyAdapter(List<OrderIntData.OrderIntListData.integralList> mList,
			Context context) {
		super(mList, context);
		data =  mList;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_item,
					parent, false);
			holder = new ViewHolder();
			holder.serialNumTV = (TextView) convertView.findViewById(R.id.serial_num);
			holder.behaviorTV = (TextView) convertView.findViewById(R.id.behavior);
			holder.experienceValueTV = (TextView) convertView.findViewById(R.id.experienceValue);
			holder.numValueTV = (TextView) convertView.findViewById(R.id.numValue);
			holder.dataTV = (TextView) convertView.findViewById(R.id.data);
			
		  	convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The int sum is computed before the string concatenation, so position 0 shows "1".
		holder.serialNumTV.setText(position +1 +"");//编号
		holder.behaviorTV.setText(data.get(position).getAction());
		holder.experienceValueTV.setText(data.get(position).getChange());
		holder.numValueTV.setText(data.get(position).getDetail());
		
		// Keeps only the first ten characters of ctime; a ctime shorter than ten characters makes
		// substring throw StringIndexOutOfBoundsException.
		String timeStr =  data.get(position).getCtime().substring(0, 10);
		holder.dataTV.setText(timeStr);
		
		return convertView;
	}
	
	
	class ViewHolder {
		TextView serialNumTV;
		TextView behaviorTV;
		TextView experienceValueTV;
		TextView numValueTV;
		TextView dataTV;
	}
	

}
