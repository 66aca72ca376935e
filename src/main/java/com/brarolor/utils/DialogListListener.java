/*
 * Receives the position and the string of the item picked in showPickListDialog.
 */
package com.brarolor.utils;

public interface DialogListListener {
    void itemAction(int which, Object item);
}
