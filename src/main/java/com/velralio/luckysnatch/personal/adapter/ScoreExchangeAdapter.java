/*
 * Feeds an expandable list that always has one group whose children are the score-exchange
 * entries. The group header shows a fixed label and switches its icon between expanded and
 * collapsed. Each child row shows one entry's money and score amounts. Group and child rows use
 * separate layouts and separate holder classes, and ids are plain positions.
 */
package com.velralio.luckysnatch.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.personal.bean.ScoreExchange;

import java.util.List;

/**
 * 积分兑换列表适配器
 */
public class ScoreExchangeAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ScoreExchange> mDatas;

    public ScoreExchangeAdapter(Context context, List<ScoreExchange> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getGroupCount() {
        // Always one group, so every groupPosition argument below is 0 and is ignored.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group carries no data; its header text is set directly in getGroupView.
        return "";
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // All entries sit under the single group, so the child count is the whole list size, and
        // an empty list leaves an expandable header with no rows.
        return mDatas.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition indexes mDatas directly, since there is only one group.
        return mDatas.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids equal their positions, which hasStableIds below reports as stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The header layout is inflated only when no recycled group view is passed in.
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_item_score_exchage_parents, null);
            viewHolder = new ViewHolder();
            viewHolder.groupText = (TextView) convertView.findViewById(R.id.parent_text);
            viewHolder.groupImage = (ImageView) convertView.findViewById(R.id.partent_image);
            convertView.setTag(viewHolder);
        } else {
            // The cast relies on ExpandableListView passing back only group views here and only
            // child views to getChildView, since the two use different holder types.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.groupText.setText("兑换幸运币");
        if (isExpanded) {// 展开时和收起时显示不同的图标
            viewHolder.groupImage.setImageResource(R.drawable.s);
        } else {
            viewHolder.groupImage.setImageResource(R.drawable.d);
        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_item_score_exchage_children, null);
            viewHolder2 = new ViewHolder2();
            viewHolder2.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder2.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        ScoreExchange bean = mDatas.get(childPosition);
        // For example, money 10 and score 500 render as "幸运币10元" and "500积分".
        viewHolder2.tv_money.setText("幸运币" + bean.getMoney() + "元");
        viewHolder2.tv_score.setText(bean.getScore() + "积分");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the header's label and expand icon.
     */
    static class ViewHolder {
        TextView groupText;
        ImageView groupImage;
    }

    /**
     * Holds one child row's two text views.
     */
    static class ViewHolder2 {
        TextView tv_money;
        TextView tv_score;
    }
}
