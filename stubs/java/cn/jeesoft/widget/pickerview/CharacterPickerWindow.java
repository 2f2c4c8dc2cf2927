// Stand-in for the jeesoft pickerview library (CharacterPickerWindow), which no registry here serves: the members this app calls.
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup with three linked pickers: the second lists the items of the first's choice, the third
 * those of the second's. Its button hands the three indexes to the listener and closes it.
 */
public class CharacterPickerWindow extends PopupWindow {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final NumberPicker[] pickers = new NumberPicker[3];
	private List<String> items1;
	private List<List<String>> items2;
	private List<List<List<String>>> items3;
	private OnOptionsSelectListener listener;

	public CharacterPickerWindow(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(v -> {
			dismiss();
			if (listener != null) {
				listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue());
			}
		});
		root.addView(ok);
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < 3; i++) {
			pickers[i] = new NumberPicker(context);
			row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(row);
		pickers[0].setOnValueChangedListener((p, old, value) -> setSelectOptions(value, 0, 0));
		pickers[1].setOnValueChangedListener((p, old, value) -> setSelectOptions(pickers[0].getValue(), value, 0));
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
	}

	public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
		items1 = options1;
		items2 = options2;
		items3 = options3;
		setSelectOptions(0, 0, 0);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		show(pickers[0], items1, option1);
		show(pickers[1], items2.get(option1), option2);
		show(pickers[2], items3.get(option1).get(option2), option3);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	private static void show(NumberPicker picker, List<String> items, int selected) {
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(items.size() - 1);
		picker.setDisplayedValues(items.toArray(new String[0]));
		picker.setValue(selected);
	}
}
