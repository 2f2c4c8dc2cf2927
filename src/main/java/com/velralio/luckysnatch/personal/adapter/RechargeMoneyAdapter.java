/*
 * Lists recharge options of two row kinds, a preset amount shown as text and an amount input
 * field, and outlines one selected position in pink. MultiItemCommonAdapter asks the anonymous
 * MultiItemTypeSupport for a view type and a layout per item. convert then branches on the layout
 * id the holder was built with. The selection lives in selectedPosition and is compared with each
 * holder's position on every bind.
 */
package com.velralio.luckysnatch.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.MultiItemCommonAdapter;
import com.velralio.luckysnatch.adapter.MultiItemTypeSupport;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.personal.bean.ReCharge;
import com.umeng.socialize.utils.Log;

import java.util.List;

/**
 * 充值金额列表适配器
 */
public class RechargeMoneyAdapter extends MultiItemCommonAdapter<ReCharge> {
    /**
     * Defaults to 0, so the first row starts out selected.
     */
    private int selectedPosition = 0;// 选中的位置
    private Context context;

    public RechargeMoneyAdapter(Context context, List<ReCharge> datas) {
        super(context, datas, new MultiItemTypeSupport<ReCharge>() {
            @Override
            public int getItemViewType(int postion, ReCharge t) {
                // Type 1 maps to view type 1; every other type, 2 included, maps to view type 0.
                int type = 0;
                switch (t.getType()) {
                    case 1:
                        type = 1;
                        break;
                    default:
                        break;
                }
                return type;
            }

            @Override
            public int getLayoutId(int position, ReCharge msg) {
                // The preset layout is the default, and only type 2 switches to the layout that
                // holds an EditText.
                int layoutId = R.layout.personal_item_recharge_select_money;
                switch (msg.getType()) {
                    case 2:
                        layoutId = R.layout.personal_item_recharge_select_input_money;
                        break;
                    default:
                        break;
                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                // This count covers the view types getItemViewType can return, which are 0 and 1.
                return 2;
            }
        });
        this.context = context;
    }

    public void convert(final ViewHolder holder, ReCharge t) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The branch follows the inflated layout rather than the bean's type, so each case only
        // touches views that exist in that layout.
        switch (holder.getLayoutId()) {
            case R.layout.personal_item_recharge_select_money:
                holder.setText(R.id.text1, t.getMoney());
                TextView t1 = (TextView) holder.getView(R.id.text1);
                // Each preset row hides the soft keyboard on bind, using its own text view's
                // window token.
                imm.hideSoftInputFromWindow(t1.getWindowToken(), 0);
                // Preset rows are highlighted only when their adapter position equals the stored
                // selection.
                if (holder.getPosition() == selectedPosition) {
                    Log.i("a-------" + holder.getPosition() + "-----" + selectedPosition);
                    t1.setBackgroundResource(R.drawable.pink_transparent_round_rect);
                } else {
                    t1.setBackgroundResource(R.drawable.gray_white_round_rect);
                }
                break;
            case R.layout.personal_item_recharge_select_input_money:
                EditText t2 = (EditText) holder.getView(R.id.edittext1);
                Log.i("b-------" + holder.getPosition() + "-----" + selectedPosition);
                if (holder.getPosition() == selectedPosition) {
                    // The selected input row also takes focus, so typing goes into the amount
                    // field.
                    t2.requestFocus();
                    t2.setBackgroundResource(R.drawable.pink_transparent_round_rect);
                } else {
                    t2.setBackgroundResource(R.drawable.gray_white_round_rect);
                }
                t2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }

    /**
     * This only stores the index; rows repaint after the caller calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
