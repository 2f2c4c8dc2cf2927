package com.velralio.luckysnatch.goods.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.luckysnatch.R;

/**
 * 
 *         标题栏风格设计类
 * 
 */
public class TitleBarStyle {

	
	/**
	 * These views are static, so they belong to whichever activity last called setStyle or
	 * setStyleWithBack. setTitle and setIvTitleRightVisible act on that activity's title bar.
	 */
	private static TextView tv_titlebarLeft;
	
	private static TextView tv_titlebarTitle;
	
	private static TextView tv_titlebarRight;
	

	/**
	 * 标题栏风格: 左箭头 + 标题 + 图片或文本;
	 * @param context 当前 Activity
	 * @param left_visi 左箭头 设置是否显示 ( View.VISIBLE 显示 , View.GONE )
	 * @param title 标题内容 (title 必须是String 或 Integer 类型<br> 
	 * 				若是String 则显示文本  <br> 
	 * 				若是Integer 则显示图片 )
	 * @param right 标题栏右边的文本或图片 (right 必须是String 或 Integer 类型<br> 
	 * 				若是String 则显示文本  <br> 
	 * 				若是Integer 则显示图片 , 若是其他类型则不显示 )
	 */
	public static void setStyle(final Activity context , int left_visi , Object title , Object right){
		// This works only if the activity requested FEATURE_CUSTOM_TITLE before super.onCreate and
		// setContentView, as the callers here do. It must come before the findViewById calls
		// below, because those views come from this layout.
		context.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_titlebar);
		
		// Only View.VISIBLE shows the arrow and makes it finish the activity. Any other value
		// leaves the arrow as the layout defines it.
		if( left_visi == View.VISIBLE ){
			iv_titlebarLeft = (ImageView) context.findViewById(R.id.iv_titlebar_left);
			iv_titlebarLeft.setVisibility(left_visi);
			iv_titlebarLeft.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.finish();
				}
			});
		}

		// instanceof already rejects null. An empty string matches neither branch, so the title
		// keeps its layout default.
		if( title instanceof String &&  title != null && !title.equals("")){
			tv_titlebarTitle = (TextView) context.findViewById(R.id.tv_titlebar_title);
			tv_titlebarTitle.setText( title.toString() );
			
		}else if( title instanceof Integer){
			
			iv_titlebarTitle = (ImageView) context.findViewById(R.id.iv_titlebar_title);
			// An Integer is used as a drawable resource id.
			iv_titlebarTitle.setImageResource((Integer) title);
		}
		
		// Any other type, including null, leaves both right-hand views as the layout defines them.
		if( right instanceof String &&  right != null && !right.equals("")){
			tv_titlebarRight = (TextView) context.findViewById(R.id.tv_titlebar_right);
			tv_titlebarRight.setVisibility(View.VISIBLE);
			tv_titlebarRight.setText( right.toString() );
			
		}else if( right instanceof Integer){
			iv_titlebarRight = (ImageView) context.findViewById(R.id.iv_titlebar_right);
			iv_titlebarRight.setVisibility(View.VISIBLE);
			iv_titlebarRight.setImageResource((Integer) right);
		}
	}
	
	public static void setTitle(String title){
		// The title TextView is only set after a setStyle call with a non-empty String title.
		tv_titlebarTitle.setText(title);
	}
	
	/**
	 * 是否隐藏TitleRight
	 * @param visibility View.VISIBLE,View.INVISIBLE,View.GONE
	 */
	public static void setIvTitleRightVisible(int visibility){
		// The right ImageView is only set after a setStyle call whose right argument was an
		// Integer.
		iv_titlebarRight.setVisibility(visibility);
	}
	
	private static ImageView iv_titlebarLeft;
	private static ImageView iv_titlebarTitle;
	private static ImageView iv_titlebarRight;

	/**
	 * 标题栏风格: 左箭头 + 左文本 + 标题 + 图片或文本;
	 * @param context 当前 Activity
	 * @param left_visi 左箭头和左文本 设置是否显示 ( View.VISIBLE 显示 , View.GONE )
	 * @param back 左文本内容
	 * @param title 标题内容 (title 必须是String 或 Integer 类型<br> 
	 * 				若是String 则显示文本  <br> 
	 * 				若是Integer 则显示图片 )
	 * @param right 标题栏右边的文本或图片 (right 必须是String 或 Integer 类型<br> 
	 * 				若是String 则显示文本  <br> 
	 * 				若是Integer 则显示图片 , 若是其他类型则不显示 )
	 */
	public static void setStyleWithBack(final Activity context , int left_visi ,String back, Object title , Object right){
		context.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_titlebar);
		
		if( left_visi == View.VISIBLE ){
			iv_titlebarLeft = (ImageView) context.findViewById(R.id.iv_titlebar_left);
			iv_titlebarLeft.setVisibility(left_visi);
			iv_titlebarLeft.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.finish();
				}
			});
			
			tv_titlebarLeft = (TextView) context.findViewById(R.id.tv_titlebar_left);
			// back must not be null when left_visi is View.VISIBLE.
			tv_titlebarLeft.setText( back.toString() );
			tv_titlebarLeft.setVisibility(left_visi);
			tv_titlebarLeft.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.finish();
				}
			});
		}

		if( title instanceof String &&  title != null && !title.equals("")){
			tv_titlebarTitle = (TextView) context.findViewById(R.id.tv_titlebar_title);
			tv_titlebarTitle.setText( title.toString() );
			
		}else if( title instanceof Integer){
			
			iv_titlebarTitle = (ImageView) context.findViewById(R.id.iv_titlebar_title);
			iv_titlebarTitle.setImageResource((Integer) title);
		}
		
		if( right instanceof String &&  right != null && !right.equals("")){
			tv_titlebarRight = (TextView) context.findViewById(R.id.tv_titlebar_right);
			tv_titlebarRight.setVisibility(View.VISIBLE);
			tv_titlebarRight.setText( right.toString() );
			
		}else if( right instanceof Integer){
			iv_titlebarRight = (ImageView) context.findViewById(R.id.iv_titlebar_right);
			// Unlike setStyle, this does not make the right image visible, so it shows only if the
			// layout already shows it.
			iv_titlebarRight.setImageResource((Integer) right);
		}
	}
}
