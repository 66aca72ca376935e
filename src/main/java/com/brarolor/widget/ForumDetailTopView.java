/*
 * Builds the header shown above a forum post's details: the constructor inflates the layout and
 * looks up its views, and setData fills them from one PostInfo. The post body is HTML rendered in
 * a WebView, the avatar opens the author's home page, and the voice bar appears only when the post
 * has a voice URL.
 */
package com.brarolor.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolor.bean.ForumDetailResult;
import com.brarolor.common.TextHelper;
import com.brarolor.ui.PersonalHomeActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.DateUtils;
import com.brarolor.utils.WebUtils;
import com.squareup.picasso.Picasso;

public class ForumDetailTopView {

	private Context context;
	private CircleImageView iconIv;
	private TextView titleTv;
	private TextView levelTv;
	private TextView nameTv;
	private TextView timeTv;
	private WebView contentTv;
	private VoiceSeekBarLayout voiceLayout;
	private TextView weiBarNameTv;
	private View headView;

	public ForumDetailTopView(Context context) {
		this.context = context;
		headView = LayoutInflater.from(context).inflate(
				R.layout.forum_detail_top, null, false);

		titleTv = getView(headView, R.id.forum_detail_title);
		levelTv = getView(headView, R.id.forum_detail_level);
		contentTv = getView(headView, R.id.forum_detail_content);
		// Set up on the WebView once here, before setData loads any content into it.
		WebUtils.addWebImageShow(context, contentTv);
		timeTv = getView(headView, R.id.forum_detail_time);
		iconIv = getView(headView, R.id.forum_detail_icon);
		nameTv = getView(headView, R.id.forum_detail_name);
		weiBarNameTv = getView(headView, R.id.forum_detail_weibar_name);
		voiceLayout = getView(headView, R.id.forum_detail_voice_layout);
	}

	public View getHeadView() {
		return headView;
	}

	public void setData(final ForumDetailResult.PostInfo info) {
		// The level is appended to a literal prefix, so level 3 shows as Lv3.
		TextHelper.setText(levelTv, "Lv" +info.getAuthority_level());
		TextHelper.setText(titleTv, info.getTitle());
		TextHelper.setText(nameTv, info.getUname());
		String content = info.getContent();
		content = WebUtils.getWrapHtml(content);
		contentTv.loadDataWithBaseURL(null, content,
				"text/html", "utf-8", null);
		contentTv.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		// The raw post time is first turned into a date string, then into a friendly relative form
		// by DateUtils.
		TextHelper.setText(timeTv,
				DateUtils.friendly_time(DateUtils.getDateString(info
						.getPost_time())));
		TextHelper.setText(weiBarNameTv,
				context.getString(R.string._weibar_, info.getWeiba_name()));

		String iconPath = info.getAvatar();
		// An empty avatar path shows the default drawable directly; otherwise Picasso fetches an
		// image sized to distance_40 on both sides and shows the same drawable while loading or on
		// error.
		if (TextUtils.isEmpty(iconPath)) {
			iconIv.setImageResource(R.drawable.me);
		} else {
			Picasso.with(context).load(iconPath)
					.resizeDimen(R.dimen.distance_40, R.dimen.distance_40)
					.centerInside().placeholder(R.drawable.me)
					.error(R.drawable.me).into(iconIv);
		}
		// Each setData call replaces this listener, so the profile opened belongs to the latest
		// post passed in.
		iconIv.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, PersonalHomeActivity.class).putExtra("title", info.getUname()).putExtra("hisuid", info.getPost_uid()));
			}
		});
		
		String voiceUrl = info.getVoice_url();
		if(TextUtils.isEmpty(voiceUrl)){
			// GONE rather than INVISIBLE, so the bar takes no space when the post has no voice.
			voiceLayout.setVisibility(View.GONE);
		}else{
			voiceLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVoiceUrl(voiceUrl);
			voiceLayout.setTimeText(info.getVoice_time_long());
		}
	}

	/**
	 * The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
	 * caller's assignment, not inside this method.
	 */
	protected <T extends View> T getView(View parent, int viewId) {
		return (T) parent.findViewById(viewId);
	}
}
