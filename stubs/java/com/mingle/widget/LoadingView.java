// Stand-in for the mingle LoadingView widget, which no registry here serves: the members this app calls.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Shows that a screen's data is loading; the screens hide it once the data has come. */
public class LoadingView extends TextView {

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setText("加载中...");
	}
}
