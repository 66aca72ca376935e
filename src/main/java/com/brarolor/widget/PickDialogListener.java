package com.brarolor.widget;

/**
 * In the code shown, only onListItemClick is called, with the position and the city name.
 */
public interface PickDialogListener {

    public void onCancel();
    public void onListItemClick(int id, String Tag);
    public void onListItemLongClick(int id, String Tag);

}
