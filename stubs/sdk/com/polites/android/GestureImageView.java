package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replacement for the GestureImageView library: a plain ImageView (no pinch or drag zoom), as
 * inflated from a layout.
 */
public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
