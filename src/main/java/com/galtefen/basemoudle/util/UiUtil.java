/*
 * Static screen-scaling and view helpers. init must run first: it stores the application context
 * and computes, once, the screen size in portrait orientation and scale factors against a
 * 1080-pixel design width. i and getTextSize convert design values using those factors. getColor,
 * getDrawable and getString read resources through the stored context, which onDestroy clears. The
 * remaining methods are visibility, focus and keyboard helpers, plus a cached status bar height.
 */
package com.galtefen.basemoudle.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class UiUtil {


	/**
	 * All the scaling values stay at -1 until init runs.
	 */
	public static float SCALEDDENSITY = -1;
	private static float SCALE_X = -1;
	private static float SCALE_Y = -1;
	public static int SCREEN_WIDTH = -1;
	public static int SCREEN_HEIGHT = -1;
	/**
	 * Both SCALE_X and SCALE_Y divide by this design width.
	 */
	public static float WIDTH_DEFAULT = 1080;
	public static int barHeight;
	private static Context context;

	public static void init(Context con) {
	    // The context is replaced on every call, before the guard, while the metrics below are
	    // computed only on the first call.
	    context=con.getApplicationContext();
		if (SCALE_X > 0) {
			return;
		}
		DisplayMetrics displayMetrics = con.getResources()
				.getDisplayMetrics();
		SCREEN_WIDTH = displayMetrics.widthPixels;
		SCREEN_HEIGHT = displayMetrics.heightPixels;
		// The swap makes the width the shorter side whatever the orientation at init; for example,
		// 2400x1080 becomes a width of 1080 and a height of 2400.
		if (SCREEN_WIDTH > SCREEN_HEIGHT) {
			int temp = SCREEN_WIDTH;
			SCREEN_WIDTH = SCREEN_HEIGHT;
			SCREEN_HEIGHT = temp;
		}
		// With 1080x2400, SCALE_X is 1.0 and SCALE_Y is about 2.22, since the height is also
		// divided by the design width.
		SCALE_X = SCREEN_WIDTH / WIDTH_DEFAULT;
		SCALE_Y = SCREEN_HEIGHT / WIDTH_DEFAULT;
		SCALEDDENSITY = displayMetrics.scaledDensity;
	}
	public static void onDestroy(){
		context=null;
	}


	public static float getSCALE_X() {
		return SCALE_X;
	}

	public static float getSCALE_Y() {
		return SCALE_Y;
	}

	private static int getIntForScalX(int i) {
		// The cast truncates: on a 720-wide screen the scale is 0.667, so i(100) gives 66. Before
		// init the scale is -1, which gives negative results.
		return (int) (i *  getSCALE_X());
	}

	public static int i(int i) {
		return getIntForScalX(i);
	}

	public static int getScreenWidth() {
		return SCREEN_WIDTH;
	}

	public static int getScreenHeight() {
		return SCREEN_HEIGHT;
	}

	public static float getTextSize(int textsize) {
		// This converts a design size to sp. For example, a width of 1080 and a scaledDensity of 3
		// turn 48 into 16.
		return textsize * getSCALE_X() / SCALEDDENSITY;
	}

	public static int getColor(int id) {

		return ContextCompat.getColor(context,id);
	}
	public static Drawable getDrawable(int id) {

		return ContextCompat.getDrawable(context,id);
	}

	// 灰色 153 153 153
	// 白色 255 255 255

	public static int getColor(int r, int g, int b) {
		// For example, (153, 153, 153) becomes "#999999" before parsing.
		return getColor(toColorString(r, g, b));
	}



	public static String toColorString(int r, int g, int b) {
		return "#" + toHexString(r) + toHexString(g) + toHexString(b);
	}

	public static String toHexString(int data) {
		String temp = Integer.toHexString(data);
		// Padding keeps each channel at two digits for values 0 to 255; for example, 9 becomes
		// "09".
		if (temp.length() == 1)
			temp = "0" + temp;
		return temp;
	}


	public static int getColor(String color) {

		return Color.parseColor(color);
	}

	public static String getString(int resId) {
		return context.getResources().getString(resId);
	}


	public static Drawable getOvalDrawable(int color) {
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(color);
		return drawable;
	}


	/** 关闭键盘 */
	public static void hideEdit(Activity con) {
		InputMethodManager imm = (InputMethodManager) con
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(con.getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏键盘
	 *
	 */
	public static void hideEdit(EditText editText) {
		// 如果有获得焦点的控件,还可以这样来隐藏键盘
		InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}


	/**
	 * 动态设置编辑框最大长度
	 *
	 * @param view
	 * @param maxLength
	 *            最大长度
	 */
	public static void setTextViewMaxlength(TextView view, int maxLength) {

		try {
			// This replaces every existing filter on the view with a single length filter.
			InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
			view.setFilters(filters);
		} catch (Exception e) {
		}
	}

	/**
	 * 显示键盘
	 */
	public static void showInputMethod(View editText) {
		if (editText == null)
			return;
		// The view is made focusable first, because requestFocus does nothing on a view that
		// cannot take focus.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) (editText.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.showSoftInput(editText, 0);
	}

	public static void gone(View v) {

		if (v != null) {
			v.setVisibility(View.GONE);

		}
	}

	public static void visible(View v) {

		if (v != null) {
			v.setVisibility(View.VISIBLE);

		}
	}
	public static boolean isVisible(View v) {
		if (v != null) {
			return	v.getVisibility()==View.VISIBLE;
		}
		return  false;
	}
	public static void invisible(View v) {

		if (v != null) {
			v.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * true makes the view INVISIBLE, so it keeps its layout space, and false makes it VISIBLE.
	 */
	public static void setInVisible(View v,boolean visble) {
		if(visble){
			invisible(v);

		}else{

			visible(v);
		}
	}

	/**
	 * Unlike setInVisible, false here uses GONE, which removes the view from the layout.
	 */
	public static void setVisible(View v, boolean visble) {
		if(visble){
			visible(v);

		}else{

			gone(v);
		}
	}

	/**
	 * 请求焦点
	 *
	 * @param editText
	 */
	public static void requestFocus(View editText) {
		if (editText != null) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
		}
	}


	/**获取状态栏高度
	 * */
	public static int getBarHeight(Context context) {
		// Only a positive value is cached; if the system resource is missing the height stays 0
		// and the lookup repeats on every call.
		if(barHeight>0){return barHeight;}

		int resourceId = context.getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			barHeight = context.getResources()
					.getDimensionPixelSize(resourceId);
		}
		return barHeight;
	}

}
