/*
 * A Handler subclass that stores the given Context and overrides no message handling.
 */
package com.brarolor.utils;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

	Context context;
	public CycleViewPagerHandler(Context context) {
		super();
		this.context = context;
	}
}
