package com.shizhefei.view.mvc;

public final class R {
	public static final class anim {
		public static final int slide_in_from_bottom = 0x7f040012;
		public static final int slide_in_from_top = 0x7f040013;
		public static final int slide_out_to_bottom = 0x7f040014;
		public static final int slide_out_to_top = 0x7f040015;
	}
	public static final class attr {
		public static final int layoutManager = 0x7f01002d;
		/** <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		*/
		public static final int loadingText = 0x7f01002b;
		/** <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		*/
		public static final int loadingTextAppearance = 0x7f01002c;
		/**  Whether the layout should be laid out in reverse child order.
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
		*/
		public static final int reverseLayout = 0x7f01002f;
		/**  When using grid layout, number of columns or rows in the grid.
		*/
		public static final int spanCount = 0x7f01002e;
		/**  When set to true, anything added to this layout will be laid out from end to
 start. For vertical layout, the layout start is at top, and for horizontal layouts,
 it depends if the layout is right to left or not.

 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
		*/
		public static final int stackFromEnd = 0x7f010030;
		/** Reference to a drawable to be used as the content of PtrFrameLayout.
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		*/
		public static final int ptr_content = 0x7f010032;
		/** Resistance when pull down the header for refresh.  Set to 1.2 by default.  Original value will
 result in a "hard"
 feeling.
		*/
		public static final int ptr_resistance = 0x7f010033;
		public static final int ptr_duration_to_close = 0x7f010035;
		/** Reference to a drawable to be used as the header of PtrFrameLayout.
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		*/
		public static final int ptr_header = 0x7f010031;
		/** Ratio of header height, if exceed this offset, refresh will begin. Set to 1.2v by default.
		*/
		public static final int ptr_ratio_of_header_height_to_refresh = 0x7f010034;
		public static final int ptr_duration_to_close_header = 0x7f010036;
		public static final int ptr_pull_to_fresh = 0x7f010037;
		/** if implement <code>PtrUIHandler</code> interface, decide whether keep header when refresh end. Set to false by default.
		*/
		public static final int ptr_keep_header_when_refresh = 0x7f010038;
		public static final int ptr_rotate_ani_time = 0x7f010039;
		/**  Optional background drawable for the Refreshable View. 
		*/
		public static final int ptrRefreshableViewBackground = 0x7f01003a;
		/**  Drawable to use as the Background of the Header and Footer Loading 
		*/
		public static final int ptrHeaderBackground = 0x7f01003b;
		/**  Text Color of the Header and Footer Loading Views 
		*/
		public static final int ptrHeaderTextColor = 0x7f01003c;
		/**  Text Color of the Header and Footer Loading Views Sub Header 
		*/
		public static final int ptrHeaderSubTextColor = 0x7f01003d;
		/**  Whether the user can use Pull-to-Refresh. 
		*/
		public static final int ptrMode = 0x7f01003e;
		/**  Whether the Indicator overlay(s) should be used 
		*/
		public static final int ptrShowIndicator = 0x7f01003f;
		/**  Drawable to display the use for Pulling Down / Releasing 
		*/
		public static final int ptrDrawable = 0x7f010040;
		/**  Drawable to display at the Start of the Header 
		*/
		public static final int ptrDrawableStart = 0x7f010041;
		/**  Drawable to display at the End of the Header 
		*/
		public static final int ptrDrawableEnd = 0x7f010042;
		/**  Whether Android's built-in Over Scroll should be utilised for Pull-to-Refresh. 
		*/
		public static final int ptrOverScroll = 0x7f010043;
		/**  Base text color, typeface, size, and style for Header and Footer Loading Views 
		*/
		public static final int ptrHeaderTextAppearance = 0x7f010044;
		/**  Base text color, typeface, size, and style for Header and Footer Loading Views Sub Header 
		*/
		public static final int ptrSubHeaderTextAppearance = 0x7f010045;
		/**  Style of Animation should be used displayed when pulling. 
		*/
		public static final int ptrAnimationStyle = 0x7f010046;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010047;
		/**  Whether Pull-to-Refresh should automatically add OnLastItemVisibleListener
 to the View
		*/
		public static final int ptrListViewExtrasEnabled = 0x7f010048;
		/**  Whether the Drawable should be continually rotated as you pull.
		*/
		public static final int ptrRotateDrawableWhilePulling = 0x7f010049;
		public static final int ptrAdapterViewBackground = 0x7f01004a;
		/**  Drawable to display when puller on Top 
		*/
		public static final int ptrDrawableTop = 0x7f01004b;
		/**  Drawable to display when puller on Bottom 
		*/
		public static final int ptrDrawableBottom = 0x7f01004c;
	}
	public static final class color {
		public static final int circle = 0x7f07002c;
		public static final int dialog_bg = 0x7f070030;
		public static final int light_black = 0x7f070033;
		public static final int light_red = 0x7f070032;
		public static final int pink = 0x7f070031;
		public static final int rect = 0x7f07002d;
		public static final int shadow = 0x7f07002f;
		public static final int triangle = 0x7f07002b;
		/**  背景色 
		*/
		public static final int view_bg = 0x7f07002e;
	}
	public static final class dimen {
		public static final int header_footer_left_right_padding = 0x7f080027;
		public static final int header_footer_top_bottom_padding = 0x7f080028;
		/**  indicator 圆角大小 
		*/
		public static final int indicator_corner_radius = 0x7f080025;
		public static final int indicator_internal_padding = 0x7f080026;
		public static final int indicator_right_padding = 0x7f080024;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080023;
	}
	public static final class drawable {
		public static final int aa_dialog_bg = 0x7f020000;
		public static final int btn_pink_2_deep_round_rect_selector = 0x7f020064;
		public static final int deep_pink_round_rect = 0x7f020086;
		public static final int default_ptr_flip = 0x7f020089;
		public static final int default_ptr_rotate = 0x7f02008a;
		public static final int empty = 0x7f02008f;
		public static final int img_net_work_error = 0x7f0200ab;
		public static final int indicator_arrow = 0x7f0200ac;
		public static final int indicator_bg_bottom = 0x7f0200ad;
		public static final int indicator_bg_top = 0x7f0200ae;
		public static final int pink_round_rect = 0x7f0200dd;
		public static final int ptr_rotate_arrow = 0x7f0200df;
		public static final int shadow = 0x7f0200ef;
	}
	public static final class id {
		public static final int both = 0x7f0c0022;
		public static final int button1 = 0x7f0c0157;
		public static final int disabled = 0x7f0c0023;
		public static final int fl_inner = 0x7f0c01cf;
		public static final int flip = 0x7f0c0029;
		public static final int gridview = 0x7f0c0001;
		public static final int indication = 0x7f0c0159;
		public static final int item_touch_helper_previous_elevation = 0x7f0c0000;
		public static final int loadView = 0x7f0c014a;
		public static final int loadingView = 0x7f0c00ab;
		public static final int manualOnly = 0x7f0c0024;
		public static final int promptTV = 0x7f0c015a;
		public static final int ptr_classic_header_rotate_view = 0x7f0c00a4;
		public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f0c00a3;
		public static final int ptr_classic_header_rotate_view_header_text = 0x7f0c00a1;
		public static final int ptr_classic_header_rotate_view_header_title = 0x7f0c00a2;
		public static final int ptr_classic_header_rotate_view_progressbar = 0x7f0c00a5;
		public static final int pullDownFromTop = 0x7f0c0025;
		public static final int pullFromEnd = 0x7f0c0026;
		public static final int pullFromStart = 0x7f0c0027;
		public static final int pullUpFromBottom = 0x7f0c0028;
		public static final int pull_to_refresh_image = 0x7f0c01d0;
		public static final int pull_to_refresh_progress = 0x7f0c01d1;
		public static final int pull_to_refresh_sub_text = 0x7f0c01d3;
		public static final int pull_to_refresh_text = 0x7f0c01d2;
		public static final int rotate = 0x7f0c002a;
		public static final int scrollview = 0x7f0c0003;
		public static final int shapeLoadingView = 0x7f0c015b;
		public static final int textView1 = 0x7f0c0158;
		public static final int webview = 0x7f0c0002;
	}
	public static final class layout {
		public static final int cube_ptr_classic_default_header = 0x7f030025;
		public static final int cube_ptr_simple_loading = 0x7f030026;
		public static final int layout_dialog = 0x7f03004b;
		public static final int layout_listview_foot = 0x7f03004d;
		public static final int load_empty = 0x7f030051;
		public static final int load_error = 0x7f030052;
		public static final int load_ing = 0x7f030053;
		public static final int load_view = 0x7f030054;
		public static final int pull_to_refresh_header_horizontal = 0x7f030086;
		public static final int pull_to_refresh_header_vertical = 0x7f030087;
	}
	public static final class string {
		public static final int cube_ptr_hours_ago = 0x7f06007c;
		public static final int cube_ptr_last_update = 0x7f060079;
		public static final int cube_ptr_minutes_ago = 0x7f06007b;
		public static final int cube_ptr_pull_down = 0x7f060074;
		public static final int cube_ptr_pull_down_to_refresh = 0x7f060075;
		public static final int cube_ptr_refresh_complete = 0x7f060078;
		public static final int cube_ptr_refreshing = 0x7f060077;
		public static final int cube_ptr_release_to_refresh = 0x7f060076;
		public static final int cube_ptr_seconds_ago = 0x7f06007a;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f06007d;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f06007f;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f06007e;
		public static final int pull_to_refresh_pull_label = 0x7f06002d;
		public static final int pull_to_refresh_refreshing_label = 0x7f06002f;
		public static final int pull_to_refresh_release_label = 0x7f06002e;
	}
	public static final class style {
		public static final int custom_dialog = 0x7f09002d;
	}
	public static final class styleable {
		/** Attributes that can be used with a LoadingView.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #LoadingView_loadingText com.shizhefei.view.mvc:loadingText}</code></td><td></td></tr>
	   <tr><td><code>{@link #LoadingView_loadingTextAppearance com.shizhefei.view.mvc:loadingTextAppearance}</code></td><td></td></tr>
	   </table>
	   @see #LoadingView_loadingText
	   @see #LoadingView_loadingTextAppearance
		 */
		public static final int[] LoadingView = {
			0x7f01002b, 0x7f01002c
		};
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#loadingText}
		  attribute's value can be found in the {@link #LoadingView} array.


		  <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:loadingText
		 */
		public static final int LoadingView_loadingText = 0;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#loadingTextAppearance}
		  attribute's value can be found in the {@link #LoadingView} array.


		  <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:loadingTextAppearance
		 */
		public static final int LoadingView_loadingTextAppearance = 1;
		/** Attributes that can be used with a PtrClassicHeader.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #PtrClassicHeader_ptr_rotate_ani_time com.shizhefei.view.mvc:ptr_rotate_ani_time}</code></td><td></td></tr>
	   </table>
	   @see #PtrClassicHeader_ptr_rotate_ani_time
		 */
		public static final int[] PtrClassicHeader = {
			0x7f010039
		};
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_rotate_ani_time}
		  attribute's value can be found in the {@link #PtrClassicHeader} array.

		  @attr name com.shizhefei.view.mvc:ptr_rotate_ani_time
		 */
		public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
		/** PtrFrameLayout
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #PtrFrameLayout_ptr_content com.shizhefei.view.mvc:ptr_content}</code></td><td></td></tr>
	   <tr><td><code>{@link #PtrFrameLayout_ptr_duration_to_close com.shizhefei.view.mvc:ptr_duration_to_close}</code></td><td></td></tr>
	   <tr><td><code>{@link #PtrFrameLayout_ptr_duration_to_close_header com.shizhefei.view.mvc:ptr_duration_to_close_header}</code></td><td></td></tr>
	   <tr><td><code>{@link #PtrFrameLayout_ptr_header com.shizhefei.view.mvc:ptr_header}</code></td><td></td></tr>
	   <tr><td><code>{@link #PtrFrameLayout_ptr_keep_header_when_refresh com.shizhefei.view.mvc:ptr_keep_header_when_refresh}</code></td><td></td></tr>
	   <tr><td><code>{@link #PtrFrameLayout_ptr_pull_to_fresh com.shizhefei.view.mvc:ptr_pull_to_fresh}</code></td><td></td></tr>
	   <tr><td><code>{@link #PtrFrameLayout_ptr_ratio_of_header_height_to_refresh com.shizhefei.view.mvc:ptr_ratio_of_header_height_to_refresh}</code></td><td></td></tr>
	   <tr><td><code>{@link #PtrFrameLayout_ptr_resistance com.shizhefei.view.mvc:ptr_resistance}</code></td><td></td></tr>
	   </table>
	   @see #PtrFrameLayout_ptr_content
	   @see #PtrFrameLayout_ptr_duration_to_close
	   @see #PtrFrameLayout_ptr_duration_to_close_header
	   @see #PtrFrameLayout_ptr_header
	   @see #PtrFrameLayout_ptr_keep_header_when_refresh
	   @see #PtrFrameLayout_ptr_pull_to_fresh
	   @see #PtrFrameLayout_ptr_ratio_of_header_height_to_refresh
	   @see #PtrFrameLayout_ptr_resistance
		 */
		public static final int[] PtrFrameLayout = {
			0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
			0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038
		};
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_content}
		  attribute's value can be found in the {@link #PtrFrameLayout} array.

		  <p>Reference to a drawable to be used as the content of PtrFrameLayout.
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptr_content
		 */
		public static final int PtrFrameLayout_ptr_content = 1;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_duration_to_close}
		  attribute's value can be found in the {@link #PtrFrameLayout} array.

		  @attr name com.shizhefei.view.mvc:ptr_duration_to_close
		 */
		public static final int PtrFrameLayout_ptr_duration_to_close = 4;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_duration_to_close_header}
		  attribute's value can be found in the {@link #PtrFrameLayout} array.

		  @attr name com.shizhefei.view.mvc:ptr_duration_to_close_header
		 */
		public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_header}
		  attribute's value can be found in the {@link #PtrFrameLayout} array.

		  <p>Reference to a drawable to be used as the header of PtrFrameLayout.
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptr_header
		 */
		public static final int PtrFrameLayout_ptr_header = 0;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_keep_header_when_refresh}
		  attribute's value can be found in the {@link #PtrFrameLayout} array.

		  <p>if implement <code>PtrUIHandler</code> interface, decide whether keep header when refresh end. Set to false by default.

		  @attr name com.shizhefei.view.mvc:ptr_keep_header_when_refresh
		 */
		public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_pull_to_fresh}
		  attribute's value can be found in the {@link #PtrFrameLayout} array.

		  @attr name com.shizhefei.view.mvc:ptr_pull_to_fresh
		 */
		public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_ratio_of_header_height_to_refresh}
		  attribute's value can be found in the {@link #PtrFrameLayout} array.

		  <p>Ratio of header height, if exceed this offset, refresh will begin. Set to 1.2v by default.

		  @attr name com.shizhefei.view.mvc:ptr_ratio_of_header_height_to_refresh
		 */
		public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptr_resistance}
		  attribute's value can be found in the {@link #PtrFrameLayout} array.

		  <p>Resistance when pull down the header for refresh.  Set to 1.2 by default.  Original value will
 result in a "hard"
 feeling.

		  @attr name com.shizhefei.view.mvc:ptr_resistance
		 */
		public static final int PtrFrameLayout_ptr_resistance = 2;
		/** Attributes that can be used with a PullToRefresh.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.shizhefei.view.mvc:ptrAdapterViewBackground}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.shizhefei.view.mvc:ptrAnimationStyle}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrDrawable com.shizhefei.view.mvc:ptrDrawable}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.shizhefei.view.mvc:ptrDrawableBottom}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.shizhefei.view.mvc:ptrDrawableEnd}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.shizhefei.view.mvc:ptrDrawableStart}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.shizhefei.view.mvc:ptrDrawableTop}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.shizhefei.view.mvc:ptrHeaderBackground}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.shizhefei.view.mvc:ptrHeaderSubTextColor}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.shizhefei.view.mvc:ptrHeaderTextAppearance}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.shizhefei.view.mvc:ptrHeaderTextColor}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.shizhefei.view.mvc:ptrListViewExtrasEnabled}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrMode com.shizhefei.view.mvc:ptrMode}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.shizhefei.view.mvc:ptrOverScroll}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.shizhefei.view.mvc:ptrRefreshableViewBackground}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.shizhefei.view.mvc:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.shizhefei.view.mvc:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.shizhefei.view.mvc:ptrShowIndicator}</code></td><td></td></tr>
	   <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.shizhefei.view.mvc:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
	   </table>
	   @see #PullToRefresh_ptrAdapterViewBackground
	   @see #PullToRefresh_ptrAnimationStyle
	   @see #PullToRefresh_ptrDrawable
	   @see #PullToRefresh_ptrDrawableBottom
	   @see #PullToRefresh_ptrDrawableEnd
	   @see #PullToRefresh_ptrDrawableStart
	   @see #PullToRefresh_ptrDrawableTop
	   @see #PullToRefresh_ptrHeaderBackground
	   @see #PullToRefresh_ptrHeaderSubTextColor
	   @see #PullToRefresh_ptrHeaderTextAppearance
	   @see #PullToRefresh_ptrHeaderTextColor
	   @see #PullToRefresh_ptrListViewExtrasEnabled
	   @see #PullToRefresh_ptrMode
	   @see #PullToRefresh_ptrOverScroll
	   @see #PullToRefresh_ptrRefreshableViewBackground
	   @see #PullToRefresh_ptrRotateDrawableWhilePulling
	   @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
	   @see #PullToRefresh_ptrShowIndicator
	   @see #PullToRefresh_ptrSubHeaderTextAppearance
		 */
		public static final int[] PullToRefresh = {
			0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
			0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041,
			0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
			0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
			0x7f01004a, 0x7f01004b, 0x7f01004c
		};
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrAdapterViewBackground}
		  attribute's value can be found in the {@link #PullToRefresh} array.

<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrAdapterViewBackground
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrAnimationStyle}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Style of Animation should be used displayed when pulling. 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrAnimationStyle
		 */
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrDrawable}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Drawable to display the use for Pulling Down / Releasing 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrDrawable
		 */
		public static final int PullToRefresh_ptrDrawable = 6;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrDrawableBottom}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Drawable to display when puller on Bottom 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrDrawableBottom
		 */
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrDrawableEnd}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Drawable to display at the End of the Header 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrDrawableEnd
		 */
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrDrawableStart}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Drawable to display at the Start of the Header 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrDrawableStart
		 */
		public static final int PullToRefresh_ptrDrawableStart = 7;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrDrawableTop}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Drawable to display when puller on Top 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrDrawableTop
		 */
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrHeaderBackground}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Drawable to use as the Background of the Header and Footer Loading 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrHeaderBackground
		 */
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrHeaderSubTextColor}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Text Color of the Header and Footer Loading Views Sub Header 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrHeaderSubTextColor
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrHeaderTextAppearance}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Base text color, typeface, size, and style for Header and Footer Loading Views 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrHeaderTextColor}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Text Color of the Header and Footer Loading Views 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrHeaderTextColor
		 */
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrListViewExtrasEnabled}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Whether Pull-to-Refresh should automatically add OnLastItemVisibleListener
 to the View
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrListViewExtrasEnabled
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrMode}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Whether the user can use Pull-to-Refresh. 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrMode
		 */
		public static final int PullToRefresh_ptrMode = 4;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrOverScroll}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Whether Android's built-in Over Scroll should be utilised for Pull-to-Refresh. 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrOverScroll
		 */
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrRefreshableViewBackground}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Optional background drawable for the Refreshable View. 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrRefreshableViewBackground
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrRotateDrawableWhilePulling}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Whether the Drawable should be continually rotated as you pull.
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrRotateDrawableWhilePulling
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrScrollingWhileRefreshingEnabled}
		  attribute's value can be found in the {@link #PullToRefresh} array.

<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrScrollingWhileRefreshingEnabled
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrShowIndicator}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Whether the Indicator overlay(s) should be used 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrShowIndicator
		 */
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#ptrSubHeaderTextAppearance}
		  attribute's value can be found in the {@link #PullToRefresh} array.

		  <p> Base text color, typeface, size, and style for Header and Footer Loading Views Sub Header 
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		  @attr name com.shizhefei.view.mvc:ptrSubHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/** Attributes that can be used with a RecyclerView.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
	   <tr><td><code>{@link #RecyclerView_layoutManager com.shizhefei.view.mvc:layoutManager}</code></td><td></td></tr>
	   <tr><td><code>{@link #RecyclerView_reverseLayout com.shizhefei.view.mvc:reverseLayout}</code></td><td></td></tr>
	   <tr><td><code>{@link #RecyclerView_spanCount com.shizhefei.view.mvc:spanCount}</code></td><td></td></tr>
	   <tr><td><code>{@link #RecyclerView_stackFromEnd com.shizhefei.view.mvc:stackFromEnd}</code></td><td></td></tr>
	   </table>
	   @see #RecyclerView_android_orientation
	   @see #RecyclerView_layoutManager
	   @see #RecyclerView_reverseLayout
	   @see #RecyclerView_spanCount
	   @see #RecyclerView_stackFromEnd
		 */
		public static final int[] RecyclerView = {
			0x010100c4, 0x7f01002d, 0x7f01002e, 0x7f01002f,
			0x7f010030
		};
		/**
		  <p>This symbol is the offset where the {@link android.R.attr#orientation}
		  attribute's value can be found in the {@link #RecyclerView} array.


		  <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>horizontal</code></td><td>0</td><td></td></tr>
<tr><td><code>vertical</code></td><td>1</td><td></td></tr>
</table>

		  @attr name android:orientation
		 */
		public static final int RecyclerView_android_orientation = 0;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#layoutManager}
		  attribute's value can be found in the {@link #RecyclerView} array.

		  <p>Must be a string value, using '\;' to escape characters such as '\n' or '\uD83D'.

		  @attr name com.shizhefei.view.mvc:layoutManager
		 */
		public static final int RecyclerView_layoutManager = 1;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#reverseLayout}
		  attribute's value can be found in the {@link #RecyclerView} array.

		  <p>Whether the layout should be laid out in reverse child order.
<p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".

		  @attr name com.shizhefei.view.mvc:reverseLayout
		 */
		public static final int RecyclerView_reverseLayout = 3;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#spanCount}
		  attribute's value can be found in the {@link #RecyclerView} array.

		  <p>Must be an integer value, such as "<code>100</code>".

		  @attr name com.shizhefei.view.mvc:spanCount
		 */
		public static final int RecyclerView_spanCount = 2;
		/**
		  <p>This symbol is the offset where the {@link com.shizhefei.view.mvc.R.attr#stackFromEnd}
		  attribute's value can be found in the {@link #RecyclerView} array.

		  <p> When set to true, anything added to this layout will be laid out from end to
 start. For vertical layout, the layout start is at top, and for horizontal layouts,
 it depends if the layout is right to left or not.
<p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".

		  @attr name com.shizhefei.view.mvc:stackFromEnd
		 */
		public static final int RecyclerView_stackFromEnd = 4;
	};
}
