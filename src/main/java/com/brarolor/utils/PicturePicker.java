/*
 * Lets an Activity obtain an image path from the gallery or the camera, optionally passing it
 * through CropActivity first. Callers create an instance with init, open the chooser with
 * showPickDialog or call selectImage or initCamera directly, and forward the host Activity's
 * onActivityResult to this object's onActivityResult. The request codes PICK_SYSTEM_PHOTO,
 * PICK_TACK_PHOTO and CUTCLIP tie each launched screen to its result branch; with cropping on, a
 * pick or capture starts the crop screen and only its CUTCLIP result yields a path. fileName
 * carries the camera output path from initCamera to the result, so the same instance must receive
 * that result.
 */
package com.brarolor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brarolor.common.ToastUtilts;
import com.brarolor.ui.CropActivity;
import com.brarolor.ui.R;

import java.io.File;

public class PicturePicker {

    /**
     * Crop height as a fraction of the crop width: 160 times 0.5625 gives 90, a 16:9 frame.
     */
    private float scale = 0.5625f;
    public static final int PICK_SYSTEM_PHOTO = 0;
    public static final int PICK_TACK_PHOTO = 1;
    public static final int CUTCLIP = 2;
    public static final int NONE = 3;
    private Activity act;

    public static final String IMG_PATH = "/braroLor/image/";
    public static final String CACHE_PATH = "/braroLor/cache/";
    public static final String ICON_TYPE = ".png";//icon图片格式
    public static final String IMAGE_SUBFIX = ".png";
    //剪切裁剪参数
    public static final String INTENT_CROP_X = "INTENT_CROP_X";
    public static final String INTENT_CROP_Y = "INTENT_CROP_Y";
    //剪切裁剪图片地址
    public static final String INTENT_IMAGE_URI = "INTENT_IMAGE_URI";
    public static final String INTENT_IMAGE_PATH = "INTENT_IMAGE_PATH";
    //剪切宽度
    private int referWidth = 160;
    //是否需要剪切.默认为true;
    private boolean isNeedCut = true;
    //拍照返回的path
    private String fileName = "";
    private Uri fileUri;

    /**
     * 初始化
     */

    private PicturePicker(Activity activity) {
        this.act = activity;
    }
    public static PicturePicker init(Activity act){
        return new PicturePicker(act);
    }
    /**
     * 图库中选择图片
     */
    public void selectImage() {
        Intent innerIntent = new Intent();
        innerIntent.setType("image/*");
        innerIntent.setAction(Intent.ACTION_PICK);
        act.startActivityForResult(innerIntent, PICK_SYSTEM_PHOTO);
    }

    /**
     * 初始化拍照
     */
    public void initCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Output file is the cache directory plus "android", the current milliseconds and ".png",
        // so each capture gets a new name.
        fileName = FileUtils.getApkFile(CACHE_PATH) + "android"
                + System.currentTimeMillis() + PicturePicker.IMAGE_SUBFIX;
        //下面这句指定调用相机拍照后的照片存储的路径
        Uri fileUri = Uri.fromFile(new File(fileName));
        // With EXTRA_OUTPUT set the camera writes to fileName, which is why the result branch
        // reads the path from fileName rather than the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        act.startActivityForResult(intent, PICK_TACK_PHOTO);
    }

    /**
     * 获取图片在SD卡中的路径
     *
     * @param uri
     * @return
     */
    public String getPath(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the media provider for the DATA column of the picked Uri, which holds a file path.
        CursorLoader loader = new CursorLoader(act, uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }
        if (path == null) {
            path = uri.toString().substring(7, uri.toString().length());
        }
        return path;
    }


    /**
     * 选择图片后返回的图片地址
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的数据
     */
    public String onActivityResult(int requestCode, int resultCode, Intent data) {
        String returnPath = null;
        // A result code of NONE (3) returns null at once, before any branch runs.
        if (resultCode == NONE) {
            return returnPath;
        }
        // Camera branch: with cropping on it starts the crop screen and returns null for now; with
        // cropping off it returns fileName directly.
        if (requestCode == PICK_TACK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (TextUtils.isEmpty(fileName)) {
                    return returnPath;
                } else {
                    if (isNeedCut) {
                        startPhotoZoom(null, fileName);
                    } else {
                        returnPath = fileName;
                    }
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtilts.t(R.string.cancel_save_pic);
            }
        }
        // Camera results can arrive with no data because the photo went to EXTRA_OUTPUT; the value
        // chosen above is returned here in that case.
        if (data == null) {
            return returnPath;
        }
        // Gallery branch: with cropping on the picked Uri goes to the crop screen, otherwise its
        // file path is resolved through getPath.
        if (requestCode == PICK_SYSTEM_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (isNeedCut) {
                    startPhotoZoom(data.getData(), null);
                } else {
                    returnPath = getPath(data.getData());
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtilts.t(R.string.cancel_save_pic);
                return returnPath;
            }
        }
        // The crop screen returns the final path as the string extra "data"; this is the only
        // branch that yields a path when cropping is on.
        if (requestCode == CUTCLIP && resultCode == Activity.RESULT_OK) {
            returnPath = data.getStringExtra("data");
        } else if (requestCode == CUTCLIP && resultCode == Activity.RESULT_CANCELED) {
            ToastUtilts.t(R.string.cancel_save_pic);
        }

        return returnPath;
    }

    /**
     * @param data 剪切
     */
    private String getCutClipPath(Intent data) {

        //图片截取
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            return BitmapUtils
                    .saveBitmap("clip_temp", photo);
        } else {
            return null;
        }
    }

    /**
     * Exactly one source is set: the gallery passes a Uri and a null path, the camera a null Uri
     * and its file path.
     */
    private void startPhotoZoom(Uri uri, String imgPath) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_CROP_X, px2dp(referWidth));
        // At the default settings and scaledDensity 2.0, width becomes 320 and height 160 times
        // 0.5625, that is 90, becomes 180.
        intent.putExtra(INTENT_CROP_Y, px2dp((int) (referWidth * scale)));
        intent.putExtra(INTENT_IMAGE_URI, uri);
        intent.putExtra(INTENT_IMAGE_PATH, imgPath);
        intent.setClass(act, CropActivity.class);
        act.startActivityForResult(intent, CUTCLIP);
    }

    /**
     * Multiplies by scaledDensity and rounds half up: 160 at density 2.0 gives 320.5, truncated to
     * 320.
     */
    private int px2dp(int px) {
        DisplayMetrics metrics = act.getResources().getDisplayMetrics();
        float density = metrics.scaledDensity;
        return (int) (px * density + 0.5f);
    }

    public AlertDialog showPickDialog(Context context){
        final AlertDialog alertDialog =  new AlertDialog.Builder(context).create();
        // The dialog is shown first and then its window content, size and placement are set.
        alertDialog.show();
        final Window w = alertDialog.getWindow();
        w.setContentView(R.layout.select_pic_layout);
        // Full screen width and content height, anchored to the bottom with the up-down animation.
        w.setLayout(w.getContext().getResources().getDisplayMetrics().widthPixels,
                WindowManager.LayoutParams.WRAP_CONTENT);
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.dialog_up_down_animation);
        w.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.setCanceledOnTouchOutside(true);
        Button title = (Button) w.findViewById(R.id.pick_title);
        title.setText(R.string.add_pic);
        w.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Each option starts its screen before dismissing, and the result later reaches this
        // instance through onActivityResult.
        w.findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
                alertDialog.dismiss();
            }
        });
        w.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCamera();
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }

    /**
     * Takes effect on the next crop launch, since the height is computed in startPhotoZoom.
     */
    public void setScale(float scale){
        this.scale  = scale;
    };

    public boolean isNeedCut() {
        return isNeedCut;
    }

    /**
     * When false, onActivityResult returns the gallery or camera path directly and never opens the
     * crop screen.
     */
    public void setNeedCut(boolean isNeedCut) {
        this.isNeedCut = isNeedCut;
    }
}
