/*
 * Joins the left and right button callbacks so one listener can serve both.
 */
package com.brarolor.utils;

public interface DialogCommonClickListener extends DialogLeftClickListener,
        DialogRightClickListener {
}
