package com.brarolor.widget;

/**
 * Only onListItemClick is called, with the position and the city name.
 */
public interface PickDialogListener {

    public void onCancel();
    public void onListItemClick(int position, String name);
    public void onListItemLongClick(int position, String name);

}
