/*
 * Shows a drop-down menu of three order filters (all, not paid and paid), one third of the screen
 * wide. Each tap reads the current page of the ViewPager given through setPager, posts a numeric
 * event key for that filter and page, and closes the menu. Keys are posted as strings through
 * EventManager from a new thread. setPager must be called before any option is tapped, since every
 * click handler reads the pager.
 */
package com.brarolor.mvp_model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brarolor.common.EventManager;
import com.brarolor.ui.R;

public class OrderPopWindow extends PopupWindow {

        /**
         * Picks which event key a click posts, and only pages 0 and 1 map to keys.
         */
        ViewPager pager;
        private View contentView;

    public ViewPager getPager() {
        return pager;
    }

    public void setPager(ViewPager pager) {
         this.pager = pager;
    }

    public OrderPopWindow(final Activity context) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.add_popup_dialog, null);
            int h = context.getWindowManager().getDefaultDisplay().getHeight();
            int w = context.getWindowManager().getDefaultDisplay().getWidth();
            // 设置弹出窗体的View
            this.setContentView(contentView);
            // 设置弹出窗体的宽
            this.setWidth(w / 3);
            // 设置弹出窗体的高
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // Together with focusable, this lets a touch outside close the window. The transparent
            // background set below is what makes outside touches dismiss it on older Android
            // releases.
            this.setOutsideTouchable(true);
            //刷新状态
            this.update();
            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimationPreview);
            LinearLayout all=(LinearLayout) contentView.findViewById(R.id.all);
            LinearLayout not_paid=(LinearLayout) contentView.findViewById(R.id.not_paid);
            LinearLayout paid=(LinearLayout) contentView.findViewById(R.id.paid);
            all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // For all, page 0 posts key 21 and page 1 posts key 20. Any other page posts
                    // nothing but still dismisses.
                    if(pager.getCurrentItem()==0){
                        postEvent(21);
                        }else if(pager.getCurrentItem()==1){
                            postEvent(20);
                            }
                    dismiss();
                }
            });
            not_paid.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For not paid, page 0 posts 23 and page 1 posts 24.
                    if(pager.getCurrentItem()==0){
                        postEvent(23);
                        }else if(pager.getCurrentItem()==1){
                            postEvent(24);
                            }
                    dismiss();
                }
            });
            paid.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For paid, page 0 posts 25 and page 1 posts 26.
                    if(pager.getCurrentItem()==0){
                        postEvent(25);
                        }else if(pager.getCurrentItem()==1){
                            postEvent(26);
                            }
                    dismiss();
                }
            });
        }

        /**
         * 显示popupWindow
         *
         * @param parent 弹出窗体所依附的View
         */
        public void showPopupWindow(View parent) {
            // Acts as a toggle: a second call while the window is showing closes it instead. The x
            // offset is half the anchor's layout-params width, so width 200 opens it 100 px to the
            // right and 5 px below. Integer division turns MATCH_PARENT (-1) into 0 and
            // WRAP_CONTENT (-2) into -1.
            if (!this.isShowing()) {
                // 以下拉方式显示popupwindow
                this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
            } else {
                this.dismiss();
            }
        }
    /**
     * Posts the key as a string with a null payload from a new thread, so the click handler does
     * not wait on subscribers. For example, key 21 is posted as "21".
     */
    private void postEvent(final int key) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                EventManager.getDefualt().post(key+"", null);
            }
        }).start();
    }
    }
