/*
 * Lists posts with title, author, praise and reply counts and last-reply time, and supports a
 * delete mode in which removable rows show a checkbox. Check states live in isCheckMap keyed by
 * list position, so they outlive row recycling; getCheckMap and getDatas let callers see which
 * positions are checked. With isDel off, a tap opens the post through ForumDetailActivity. With it
 * on, a tap toggles the checkbox reached through the PostHolder in the row's tag.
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

public class MinePostAdapter extends DbaseAdapter<MinePostData.list> implements AdapterView.OnItemClickListener {
	/**
	 * Delete-mode switch read by getView and onItemClick; a change shows only after rows are bound
	 * again.
	 */
	public boolean isDel = false;
	public PostHolder holder = null;
	private String uidStr="";
	/**
	 * Holds the same list reference the constructor passes to super; add and remove act on it.
	 */
	private List<MinePostData.list> datas = null;
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	public MinePostAdapter(List<MinePostData.list> mList, Context context,String uid) {
		super(mList, context);
		datas = mList;
		uidStr=uid;
		configCheckMap(false);
	}
	
	/**
	 * Sets every position from 0 to datas.size()-1 to the given value. For example, with 3 posts,
	 * configCheckMap(true) marks positions 0, 1 and 2.
	 */
	public void configCheckMap(boolean checked) {
		for (int i = 0; i < datas.size(); i++) {
			isCheckMap.put(i, checked);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No holder is reused here: the views are looked up on every bind, and the tag only marks
		// rows that can be toggled.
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
		time.setText(item.getLast_reply_time());
		// The listener is attached before the setChecked calls below, so those calls also write
		// their value into isCheckMap for this position.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckMap.put(position, isChecked);
			}
		});
		if (canRemove&&isDel) {
			cb.setVisibility(View.VISIBLE);
			// A position beyond those filled by configCheckMap gets false before it is read,
			// because unboxing a missing entry would throw.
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
			// Clearing the tag makes onItemClick skip rows that are not removable or not in delete
			// mode.
			layout.setTag(null);
		}
		
		return layout;
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MinePostData.list item = mList.get(position);
		if (isDel) {
			// Only rows tagged in getView toggle. The toggle fires the checked listener, which
			// records the new state.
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
	 * The new post goes to position 0, which shifts every other post down one, so all check states
	 * are reset to false.
	 */
	public void add(MinePostData.list bean){
		datas.add(0,bean);
		configCheckMap(false);
	}
	/**
	 * Removes from datas only; isCheckMap is left as it is.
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
