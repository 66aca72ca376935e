/*
 * Shows the user's posts with title, author, praise and reply counts, and the posting time, and
 * adds a delete mode in which removable rows carry a checkbox. Checked states are kept in
 * isCheckMap by list position rather than in the recycled rows; callers read them through
 * getCheckMap together with getDatas. Outside delete mode a tap opens the post via
 * ForumDetailActivity; inside it, a tap flips the checkbox found through the row's PostHolder tag.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brarolor.bean.MinePostData;
import com.brarolor.ui.ForumDetailActivity;
import com.brarolor.ui.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePostLeftAdapter extends DbaseAdapter<MinePostData.list> implements AdapterView.OnItemClickListener {
	/**
	 * getView and onItemClick both consult this flag; rows reflect a change only once they are
	 * rebound.
	 */
	public boolean isDel = false;
	public PostHolder holder = null;
	private String uidStr="";
	/**
	 * Same reference the constructor hands to super, so add and remove change the list getView
	 * reads.
	 */
	private List<MinePostData.list> datas = null;
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	public MinePostLeftAdapter(List<MinePostData.list> mList, Context context,String uid) {
		super(mList, context);
		datas = mList;
		uidStr=uid;
		configCheckMap(false);
	}
	
	/**
	 * Writes the given value for positions 0 through datas.size()-1. For example, with 2 posts,
	 * configCheckMap(false) stores false at 0 and 1.
	 */
	public void configCheckMap(boolean checked) {
		for (int i = 0; i < datas.size(); i++) {
			isCheckMap.put(i, checked);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are found on each bind instead of through a cached holder; the tag is set only for
		// toggleable rows.
		ViewGroup layout = null;
		if (convertView == null) {
			layout =  (ViewGroup)LayoutInflater.from(context).inflate(R.layout.mine_post_item, parent,false); 
		}else{
			layout=(ViewGroup) convertView;
		}
		MinePostData.list item = mList.get(position);
		boolean canRemove = item.isCanRemove();
		CheckBox cb = (CheckBox) layout.findViewById(R.id.delete_cb);
		TextView title = (TextView) layout.findViewById(R.id.title);
		TextView name = (TextView) layout.findViewById(R.id.name);
		TextView replyNum = (TextView) layout.findViewById(R.id.replyNum);
		TextView releaseNum = (TextView) layout.findViewById(R.id.releaseNum);
		TextView time = (TextView) layout.findViewById(R.id.time);
		
		name.setText(item.getUname());
		title.setText(item.getTitle());
		releaseNum.setText(item.getPraise()+"赞成");
		replyNum.setText(item.getReply_count()+"评论");
		time.setText(item.getPost_time());
		// Because this listener is set before setChecked runs below, the programmatic check also
		// stores its value in isCheckMap at this position.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckMap.put(position, isChecked);
			}
		});
		if (canRemove&&isDel) {
			cb.setVisibility(View.VISIBLE);
			// Positions that configCheckMap never filled get false first, so the unboxing in
			// setChecked does not hit null.
			if (isCheckMap.get(position) == null) {
			
				isCheckMap.put(position,false);
			}
			
			cb.setChecked(isCheckMap.get(position));
			PostHolder holder = new PostHolder();
			holder.cb=cb;
			holder.title=title;
			holder.name=name;
			holder.replyNum=replyNum;
			holder.releaseNum=releaseNum;
			holder.time=time;
			layout.setTag(holder);
		}else{
			cb.setVisibility(View.GONE);
			cb.setChecked(false);
			// A null tag tells onItemClick that this row cannot be toggled.
			layout.setTag(null);
		}
		
		return layout;
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MinePostData.list item = mList.get(position);
		if (isDel) {
			// The toggle triggers the checked listener, which updates isCheckMap for the row.
			if (view.getTag() instanceof PostHolder) {
				PostHolder holder = (PostHolder) view.getTag();
				holder.cb.toggle();
			}
		}
		else{
			ForumDetailActivity.jumpFromAdapterPostDetail(context, item, uidStr);
		}
		
	}
	public class PostHolder {
		CheckBox cb;
		TextView title;
		TextView name;
		TextView replyNum;
		TextView releaseNum;
		TextView time;
	}
	
	/**
	 * Inserting at the front moves every existing post down one position, so every check state is
	 * reset to false.
	 */
	public void add(MinePostData.list bean){
		datas.add(0,bean);
		configCheckMap(false);
	}
	/**
	 * Only the list entry is removed; isCheckMap is not changed.
	 */
	public void remove(int position){
		datas.remove(position);
	}
	public Map<Integer, Boolean> getCheckMap(){
		return isCheckMap;
	}
	public List<MinePostData.list> getDatas(){
		return datas;
	}
}
