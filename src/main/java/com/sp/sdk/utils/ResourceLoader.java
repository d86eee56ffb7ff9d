/*
 * Loads images as Drawables, either from class loader resources or from the app's assets under
 * "zeyu/", decoding plain bitmaps with BitmapDrawable and nine-patches with NinePatchTool. Each
 * loader returns null instead of throwing when the resource is missing or decoding fails, and logs
 * the failure through LogUtil. Try-with-resources closes each stream.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class ResourceLoader {

	/**
	 * Returns null when the class loader finds no resource with that name.
	 */
	public static InputStream getInputStream(String resName) {
		return ResourceLoader.class.getClassLoader().getResourceAsStream(resName);
	}
	
	public static Drawable getBitmapDrawable(String resName){
		Drawable d = null;
		try(InputStream is = getInputStream(resName)){
			if(is != null){
				d=BitmapDrawable.createFromStream(is, resName);
			}
		}catch(Exception e){
			LogUtil.e("no resource :" + resName);
		}
		return d;
	}
	
	
	/** 从assets文件夹的zeyu目录下读取Drawable
	 */
	public static Drawable getBitmapDrawableFromAssets(Context context, String resName){
		Drawable d = null;
		// AssetManager.open throws for a missing file, and the catch turns that into a logged
		// null.
		try(InputStream is =context.getAssets().open("zeyu/" + resName)){
			if(is != null){
				d=BitmapDrawable.createFromStream(is, resName);
			}
		}catch(Exception e){
			LogUtil.e("no resource file from assets:" + resName);
		}
		return d;
	}
	
	
	public static Drawable getNinePatchDrawable(String resName){
		Drawable d = null;
		try(InputStream is = getInputStream(resName)){
			if(is != null){
				d = NinePatchTool.decodeDrawableFromStream(is);
			}
		}catch(Exception e){
			LogUtil.e("no resource:"  + resName);
		}
		return d;
	}


	/** 从assets文件夹的zeyu目录下读取Drawable
	 */
	public static Drawable getNinePatchDrawableFromAssets(Context context, String resName) {
		Drawable d = null;
		try(InputStream is = context.getAssets().open("zeyu/" + resName)){
			if(is != null){
				d = NinePatchTool.decodeDrawableFromStream(is);
			}
		}catch(Exception e){	
			LogUtil.e("no resource:"  + resName);
		}
		return d;
	}
}
