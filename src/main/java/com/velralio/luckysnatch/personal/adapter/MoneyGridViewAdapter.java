/*
 * Renders a list of amount strings as grid cells with exactly one highlighted position.
 * ArrayAdapter builds or recycles each cell's TextView, and getView then gives the cell at
 * selectedPosition white text on a pink background and every other cell black text on a gray
 * background.
 */
package com.velralio.luckysnatch.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velralio.luckysnatch.R;

import java.util.List;

public class MoneyGridViewAdapter extends ArrayAdapter<String> {
    /**
     * Starts at 0, so the first cell is highlighted until a caller picks another.
     */
    private int selectedPosition = 0;// 选中的位置
    private List<String> list;
    private View v;
    private Context context;

    public MoneyGridViewAdapter(Context context, int textViewResourceId,
                                List<String> objects) {
        super(context, textViewResourceId, objects);
        list = objects;
        this.context = context;
    }

    /**
     * Only records the index; cells already on screen keep their old colours until the caller
     * calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;


    }

    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        v = super.getView(position, convertView, parent);
        // This cast requires the layout passed to the constructor to be a bare TextView.
        TextView t = (TextView) v;
        if (position == selectedPosition) {
            t.setTextColor(context.getResources().getColor(R.color.white));
            t.setBackgroundResource(R.drawable.pink_rect);
        } else {
            t.setTextColor(context.getResources().getColor(R.color.black));
            t.setBackgroundResource(R.drawable.gray_white_rect);
        }
        return t;
    }
}
