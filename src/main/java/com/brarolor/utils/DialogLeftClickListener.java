/*
 * Callback for a dialog's left button; the clicked view is passed along.
 */
package com.brarolor.utils;

import android.view.View;

public interface DialogLeftClickListener {
    void onLeftClick(View v);
}
