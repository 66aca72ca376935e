/*
 * Static helpers that build explicit Intents for app screens and launch them from a given Context,
 * attaching extras under string keys such as "type", "id", "title" and the PAGE key. No state is
 * kept, and each call creates and starts exactly one Intent, so the receiving screen must read
 * back the same keys. Only jumpToSelectBelong launches for a result, which is why it takes an
 * Activity rather than a plain Context.
 */
package com.brarolor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarolor.bean.AnswerResult;
import com.brarolor.bean.VoiceTestResult;
import com.brarolor.ui.BuyActivity;
import com.brarolor.ui.ErrorParseActivity;
import com.brarolor.ui.EvaluateListActivity;
import com.brarolor.ui.SelectBelongActivity;
import com.brarolor.ui.VoiceTestParsePageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentHelper {

    /**
     * Extra key for the page number sent by the page-taking jumpTo and by jumpToLoginPage; it is a
     * mutable static, so any reassignment changes the key every sender and receiver uses.
     */
    public static String PAGE = "page";

    public static void jumpTo(Context from, Class<?> to) {
        from.startActivity(new Intent(from, to));
    }
    public static void jumpTo(Context from, Class<?> to, int page) {
        from.startActivity(new Intent(from, to).putExtra(PAGE, page));
    }
    /**
     * 前往登录页面
     */
    public static void jumpToLoginPage(Context from, Class<?> to){
        // Always sends page 1 and first_in set to false, whatever Activity class is passed as the
        // target.
        from.startActivity(new Intent(from, to).putExtra(PAGE, 1).putExtra("first_in", false));
    }

    /**
     * 前往商城
     */
    public static void jumpTo(Context from, String id, int type) {
        // Starts BuyActivity with the same "id" and "type" extras as jumpToShop.
        from.startActivity(new Intent(from, BuyActivity.class).putExtra("id", id).putExtra("type", type));
    }
    /**
     * 前往评估页
     */
    public static void jumpTo(Context from, String type ) {
        from.startActivity(new Intent(from, EvaluateListActivity.class).putExtra("type", type));
    }

    /**
     * 前往技术评估的解析页面
     */
    public static void jumpToParse(Context from, String title, String type,int index, List<AnswerResult.ErrorItem> list){
        // The list is cast to ArrayList for putParcelableArrayListExtra, so callers must pass an
        // actual ArrayList whose ErrorItem elements can be stored as Parcelables; any other List
        // implementation fails with ClassCastException.
        from.startActivity(new Intent(from, ErrorParseActivity.class)
                .putExtra("type", type).putExtra("title", title).putExtra("index", index)
                .putParcelableArrayListExtra("list", (ArrayList) list ));
    }


    /**
     * 前往口语评估的解析页面
     */
    public static void jumpToParse(Context from, String title, String path,VoiceTestResult.VoiceResult source ){
        from.startActivity(new Intent(from, VoiceTestParsePageActivity.class)
                .putExtra("title", title).putExtra("obj", source).putExtra("path", path));
    }


    /**
     * 前往繁写页面
     */
    public static void jumpToWrite(Context from, Class<?> to ,int title ,Serializable id) {
        // The title argument is a string resource id resolved through from.getString here, so the
        // target screen receives the text, not the id.
        from.startActivity(new Intent(from, to).putExtra("title", from.getString(title)).putExtra("id", id));
    }

    /**
     * 前往选择归属
     */
    public static void jumpToSelectBelong(Activity from, String type ,int requestCode) {
        // The chosen result comes back to from's onActivityResult tagged with requestCode, so the
        // caller must check that same code.
        from.startActivityForResult(new Intent(from, SelectBelongActivity.class).putExtra("type", type),requestCode);
    }

    /**
     * 前往商城
     */
    public static void jumpToShop(Context from, String id, int type) {
        from.startActivity(new Intent(from, BuyActivity.class).putExtra("id", id).putExtra("type", type));
    }

    /**
     * 前往个人主页
     */
    public static void PersonHomejump(Context context, Class<?> theClass,String title, String hisUid) {
        Intent intent = new Intent(context, theClass);
        intent.putExtra("title", title);
        // hisUid is stored under the key "hisuid".
        intent.putExtra("hisuid", hisUid);
        context.startActivity(intent);
    }
}
