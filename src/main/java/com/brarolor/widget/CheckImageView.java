/*
 * Keeps a checked flag and exposes it to drawables through onCreateDrawableState. Each click flips
 * the flag, and the view redraws only when the flag really changes.
 */
package com.brarolor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * 点击切换选中的图片。选中时带 state_checked，图片用含 android:state_checked 的 selector 即可随之切换。
 * 默认不选中。
 */
public class CheckImageView extends ImageView implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private boolean checked;

	public CheckImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clickable, so taps reach performClick.
		setClickable(true);
	}

	@Override
	public boolean performClick() {
		// Toggling before super means click listeners already see the new state.
		toggle();
		return super.performClick();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// The +1 reserves the slot that mergeDrawableStates fills with state_checked.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
