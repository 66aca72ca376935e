/*
 * Binds a list of evaluation entries to voice_test_item rows and starts an exam when a row is
 * tapped. getView fills each row's level label and name. It picks the begin button's background
 * from the entry's level and from the result's middle and height flags. onItemClick applies the
 * same level checks, then shows a countdown dialog whose Runnable opens ExamPageActivity with the
 * entry's name, its id and the type given at construction. The result passed to the two- and
 * three-argument constructors supplies both the list and those flags.
 */
package com.brarolor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarolor.bean.EvaluateListResult;
import com.brarolor.ui.ExamPageActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.DialogFactory;

import java.util.List;

/**
 * 评测
 */
public class EvaluateListAdapter extends DbaseAdapter<EvaluateListResult.EvaluateInfo> implements AdapterView.OnItemClickListener {

    /**
     * Source of the middle_show and height_show flags; only the constructors that take a result
     * set it.
     */
    private EvaluateListResult result;
    private String[] levelNames;
    /**
     * Sent as the "type" extra; it stays null with the two-argument constructors, and the extra
     * then carries null.
     */
    private String type;

    public EvaluateListAdapter(List<EvaluateListResult.EvaluateInfo> mList,
                               Context context) {
        super(mList, context);
        // Level labels are read by index 0 to 2, so getLevelName needs at least three entries here.
        levelNames = context.getResources().getStringArray(R.array.level);
    }

    public EvaluateListAdapter(EvaluateListResult result, Context context) {
        this(result.getList(), context);
        this.result = result;
    }

    public EvaluateListAdapter(EvaluateListResult result, Context context, String type) {
        this(result, context);
        this.type = type;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A recycled row reuses the holder stored in its tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.voice_test_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        EvaluateListResult.EvaluateInfo info = mList.get(position);
        holder.level.setText(getLevelName(info.getLevel()));
        holder.name.setText(info.getName());
        // The background is reset to enabled first because a recycled row may still show the
        // disabled background from an earlier entry; level "1" and any value other than "2" or "3"
        // keep this enabled look.
        holder.begin.setBackground(context.getResources().getDrawable(R.drawable.enable_evaluate_bg));
        // Level "2" stays enabled only when the middle flag is set, and level "3" below only when
        // the height flag is set; e.g. level "3" with isHeight_show false gets
        // disable_evaluate_bg.
        if (info.getLevel().equals("2")) {
            if (result.isMiddle_show()) {
                holder.begin.setBackground(context.getResources().getDrawable(R.drawable.enable_evaluate_bg));
            } else {
                holder.begin.setBackground(context.getResources().getDrawable(R.drawable.disable_evaluate_bg));
            }
        }
        if (info.getLevel().equals("3")) {
            if (result.isHeight_show()) {
                holder.begin.setBackground(context.getResources().getDrawable(R.drawable.enable_evaluate_bg));
            } else {
                holder.begin.setBackground(context.getResources().getDrawable(R.drawable.disable_evaluate_bg));
            }
        }
        return convertView;
    }

    private CharSequence getLevelName(String level) {
        // "1" maps to the first label, "2" to the second, and any other string, "3" included, to
        // the third.
        return level.equals("1") ? levelNames[0] : level.equals("2") ? levelNames[1] : levelNames[2];
    }

    static class Holder {
        TextView name;
        TextView level;
        TextView begin;

        public Holder(View v) {
            level = (TextView) v.findViewById(R.id.voice_test_grade);
            name = (TextView) v.findViewById(R.id.voice_test_name);
            begin = (TextView) v.findViewById(R.id.voice_test_begin);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        final EvaluateListResult.EvaluateInfo info = mList.get(position);
        // Taps on rows drawn as disabled are ignored, using the same level and flag pairs as
        // getView.
        if (info.getLevel().equals("2") && !result.isMiddle_show()) {
            return;
        }
        if (info.getLevel().equals("3") && !result.isHeight_show()) {
            return;
        }
        // The exam screen opens only when the countdown dialog runs this Runnable; info is final
        // so the anonymous class can capture it.
        DialogFactory.showCountDownDialog(context, new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, ExamPageActivity.class).putExtra("title", info.getName()).putExtra("id", info.getId())
                        .putExtra("type", type));
            }
        });

    }
}
