/*
 * Builds Android drawables in code and attaches them to views: state-dependent backgrounds and
 * images from drawables the caller supplies, and a generated radio-button icon made of a ring and
 * a dot. The state helpers fill a StateListDrawable, whose entries are tried in the order they
 * were added, so the first matching state set wins and the empty set added last is the fallback.
 * The radio icon path runs setStateImage(Context, CompoundButton) to getRadioIcon to
 * getCheckedIcon or getNormalIcon, each stacking getNormal with getChecked or getUnchecked.
 * Nothing is cached, so each call creates new drawables.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

public class Decorator {

	/** 设置背景
	 * @param v View
	 * @param d 背景Drawable
	 */
	public static void setBackground(View v, Drawable d) {
		v.setBackgroundDrawable(d);
	}
	

	/** 设置图片
	 * @param iv Imageview
	 * @param d 图片Drawable
	 */
	public static void setImage(ImageView iv, Drawable d) {
		iv.setImageDrawable(d);
	}
	

	/** 设置状态图
	 * @param v 背景View
	 * @param enabled 正常图片（enabled表示正常）
	 * @param pressed 按下图片
	 * @param notEnabled 禁用图片（enabled表示正常）
	 */
	public static void setStateImage(View v, Drawable enabled, Drawable pressed, Drawable notEnabled) {
		v.setBackgroundDrawable(getStateListDrawable(enabled, pressed, notEnabled));
	}
	
	public static void setImage(ImageView iv, Drawable enabled, Drawable pressed, Drawable notEnabled) {
		iv.setImageDrawable(getStateListDrawable(enabled, pressed, notEnabled));
	}
	
	/**
	 * Resolution order: pressed and enabled, or focused and enabled, give pressed; enabled alone
	 * gives enabled; a disabled but focused view also gets pressed; a disabled, unfocused view
	 * falls to notEnabled. Example: an enabled view that is neither pressed nor focused skips the
	 * first two entries and matches the third.
	 */
	public static StateListDrawable getStateListDrawable(Drawable enabled, Drawable pressed, Drawable notEnabled) {
		StateListDrawable slDrawable = new StateListDrawable();
		slDrawable.addState(new int[] {    
		            android.R.attr.state_pressed,
		            android.R.attr.state_enabled },    
		       pressed); 
		slDrawable.addState(new int[] {    
		            android.R.attr.state_focused,
		            android.R.attr.state_enabled },    
		       pressed);
		slDrawable.addState(new int[] {
		            android.R.attr.state_enabled },
		       enabled);
		// Because it comes after the plain enabled entry, this only matches views that are focused
		// but not enabled.
		slDrawable.addState(new int[] {
		            android.R.attr.state_focused },
		       pressed);
		slDrawable.addState(
		            new int[] {},
		       notEnabled);
		return slDrawable;
	}
	
	/**
	 * Same table as the three-drawable version with one extra entry in front, so a selected,
	 * enabled view shows checked even while pressed or focused. A selected but disabled view does
	 * not match that entry and falls through to the later ones.
	 */
	public static StateListDrawable getStateListDrawable(Drawable enabled, Drawable pressed, Drawable notEnabled, Drawable checked) {
		StateListDrawable slDrawable = new StateListDrawable();
		slDrawable.addState(new int[] {
		            android.R.attr.state_selected,
		            android.R.attr.state_enabled },
		       checked);
	    slDrawable.addState(new int[] {
	            android.R.attr.state_pressed,
	            android.R.attr.state_enabled },
		       pressed); 
		slDrawable.addState(new int[] {
		            android.R.attr.state_focused,
		            android.R.attr.state_enabled },
		       pressed);
		slDrawable.addState(new int[] {
		            android.R.attr.state_enabled },
		       enabled);
		slDrawable.addState(new int[] {
		            android.R.attr.state_focused },
		       pressed);
		slDrawable.addState(
		            new int[] {},
		       notEnabled);
		return slDrawable;
	}
	
	
	// 选中状态图
	public static void setStateImage(View v, Drawable enabled, Drawable pressed, Drawable notEnabled, Drawable checked) {
		// Builds the same five-entry table as the four-drawable getStateListDrawable and sets it
		// as the background of v.
		StateListDrawable slDrawable = new StateListDrawable();
		slDrawable.addState(new int[] {
		            android.R.attr.state_selected,
		            android.R.attr.state_enabled },
		       checked);
	    slDrawable.addState(new int[] {    
	            android.R.attr.state_pressed,
	            android.R.attr.state_enabled },    
		       pressed); 
		slDrawable.addState(new int[] {    
		            android.R.attr.state_focused,
		            android.R.attr.state_enabled },    
		       pressed);
		slDrawable.addState(new int[] {
		            android.R.attr.state_enabled },
		       enabled);
		slDrawable.addState(new int[] {
		            android.R.attr.state_focused },
		       pressed);
		slDrawable.addState(
		            new int[] {},
		       notEnabled);
		v.setBackgroundDrawable(slDrawable);
	}

	
	/** 设置RadioButton按钮图标
	 */
	public static void setStateImage(Context context, CompoundButton button) {
		button.setButtonDrawable(getRadioIcon(context));
	}
	
	/**
	 * A negative attribute matches when that state is absent, so the first two entries cover both
	 * checked and unchecked buttons.
	 */
	private static StateListDrawable getRadioIcon(Context context){
		StateListDrawable stateListDrawable = new StateListDrawable();
		// 选中的状态
		stateListDrawable.addState(new int[] { android.R.attr.state_checked },  
				getCheckedIcon(context));
		// 没有选中的状态
		stateListDrawable.addState(new int[] { -android.R.attr.state_checked },  
				getNormalIcon(context));
		// 默认的状态图标
		stateListDrawable.addState(
				new int[] {},
				getNormalIcon(context));
		return stateListDrawable;
	}

	/**
	 * Outer ring: a transparent oval with a grey stroke of getDip(1), with its intrinsic size set
	 * to getDip(15). Both icons use it, so checked and unchecked share the same ring.
	 */
	private static GradientDrawable getNormal(Context context) {
		int size = MetricUtil.getDip(context, 15);			// 大小
		int strokeWidth = MetricUtil.getDip(context, 1);		// 边框宽度
		int strokeColor = Color.parseColor("#c4c4c4");			// 边框颜色
		int fillColor = Color.TRANSPARENT;			// 内部填充颜色
		
		GradientDrawable gDrawable = new GradientDrawable();
		gDrawable.setSize(size, size);
		gDrawable.setShape(GradientDrawable.OVAL);
		gDrawable.setColor(fillColor);
		gDrawable.setStroke(strokeWidth, strokeColor);
		return gDrawable;
	}
	/**
	 * Filled inner dot with no intrinsic size set, so it takes whatever bounds the enclosing
	 * LayerDrawable gives it.
	 */
	private static GradientDrawable getChecked() {
		int fillColor = Color.parseColor("#00b6f1");		// 内部填充颜色
		
		GradientDrawable gDrawable = new GradientDrawable();
		gDrawable.setShape(GradientDrawable.OVAL);
		gDrawable.setColor(fillColor);
		return gDrawable;
	}

	/**
	 * Same dot in a pale fill, shown when the button is unchecked.
	 */
	private static GradientDrawable getUnchecked() {
		int fillColor = Color.parseColor("#eaeef2");		// 内部填充颜色
		
		GradientDrawable gDrawable = new GradientDrawable();
		gDrawable.setShape(GradientDrawable.OVAL);
		gDrawable.setColor(fillColor);
		return gDrawable;
	}
	
	/**
	 * Stacks the ring as layer 0 and the dot as layer 1. The ring is inset getDip(6) and the dot
	 * getDip(10) on every side, so the dot sits centred inside the ring with a getDip(4) gap on
	 * each side.
	 */
	private static LayerDrawable getNormalIcon(Context context){
		Drawable[] drawables = {getNormal(context), getUnchecked()};  
		LayerDrawable layerDrawable = new LayerDrawable(drawables);
		int d = MetricUtil.getDip(context, 6); 
		layerDrawable.setLayerInset(0, d, d, d, d);
		int i = MetricUtil.getDip(context, 10);
		layerDrawable.setLayerInset(1, i, i, i, i);
		return layerDrawable;
	}
	
	/**
	 * Same layout as getNormalIcon, with the filled checked dot as layer 1.
	 */
	private static LayerDrawable getCheckedIcon(Context context){
		Drawable[] drawables = {getNormal(context), getChecked()};  
		LayerDrawable layerDrawable = new LayerDrawable(drawables);
		int d = MetricUtil.getDip(context, 6); 
		layerDrawable.setLayerInset(0, d, d, d, d);
		int i = MetricUtil.getDip(context, 10);
		layerDrawable.setLayerInset(1, i, i, i, i);
		return layerDrawable;
	}
	
}
