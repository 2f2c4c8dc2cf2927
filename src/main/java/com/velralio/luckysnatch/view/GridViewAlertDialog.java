/*
 * Chained builder around a Dialog: builder() inflates the layout, makes the untitled dialog and
 * wires the close button, and it has to run first, since setTitle, setMsg, setList and show all
 * use the view or dialog it creates.
 */
package com.velralio.luckysnatch.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velralio.luckysnatch.R;

/**
 * 显示标题、说明和一组号码的对话框
 */
public class GridViewAlertDialog {

	private final Context context;
	private Dialog dialog;
	private View view;

	public GridViewAlertDialog(Context context) {
		this.context = context;
	}

	public GridViewAlertDialog builder() {
		view = LayoutInflater.from(context).inflate(R.layout.view_gridview_alert_dialog, null);
		dialog = new Dialog(context);
		// Must come before setContentView, because Android refuses window features once content is
		// set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public GridViewAlertDialog setTitle(String title) {
		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		return this;
	}

	public GridViewAlertDialog setMsg(String msg) {
		((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
		return this;
	}

	/**
	 * An ArrayAdapter given only a layout id expects that item layout's root to be a TextView, and
	 * it makes one cell per string.
	 */
	public GridViewAlertDialog setList(String[] items) {
		((GridView) view.findViewById(R.id.gv_numbers)).setAdapter(
				new ArrayAdapter<String>(context, R.layout.view_gridview_alert_dialog_item, items));
		return this;
	}

	public void show() {
		dialog.show();
	}
}
