/*
 * Holds process-wide state in static fields: a debug flag, the cached user, a device id, the
 * shared ImageLoader and eleven prebuilt Universal Image Loader display option sets. The option
 * sets are built once when the class loads. They differ mainly in the drawable shown while
 * loading, for an empty URI and on failure. Eight of them round the corners with a 6-pixel radius,
 * and the banner, public and create-act options keep square corners. The mutable fields are public
 * and static, so any class can read or replace them, and they stay null or false until assigned.
 */
package com.mobile.zhichun.free.system;

import android.graphics.Bitmap;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.UserData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SysEnv {
	/**
	 * 调试日志开关
	 */
	public static boolean DEBUG = false;
	/**
	 * 用户缓存对象
	 */
	public static UserData USER_DATA;
	/**
	 * Starts as null, so code that reads it must allow for that until a value is set.
	 */
	public static String deviceId;//设备特征码

	/**
	 * 图片缓存
	 */
	public static ImageLoader imageLoader;
	/**
	 * Head image options. The default head drawable serves as the placeholder, the empty-URI image
	 * and the failure image, and images are cached both in memory and on disk. EXACTLY scales the
	 * decoded bitmap down to the target view's size. RGB_565 stores 2 bytes per pixel with no
	 * alpha, so a 200x200 avatar takes 80,000 bytes instead of 160,000 under ARGB_8888.
	 * RoundedBitmapDisplayer(6) clips the corners to a 6-pixel radius.
	 */
	public static final DisplayImageOptions HEAD_IMG_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.def_headimg)          
											.showImageForEmptyUri(R.drawable.def_headimg)  
											.showImageOnFail(R.drawable.def_headimg)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.displayer(new RoundedBitmapDisplayer(6))
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
	
	/**
	 * Same settings as HEAD_IMG_OPTION_WITHMEMORY; only the placeholder, empty and failure
	 * drawable differs.
	 */
	public static final DisplayImageOptions HEAD_IMG_OPTION_WITHMEMORY_ACT = new DisplayImageOptions.Builder()
										.showStubImage(R.drawable.def_act_headimg)          
										.showImageForEmptyUri(R.drawable.def_act_headimg)  
										.showImageOnFail(R.drawable.def_act_headimg)      
										.cacheInMemory(true)                      
										.cacheOnDisc(true)                       
										.imageScaleType(ImageScaleType.EXACTLY)
										.displayer(new RoundedBitmapDisplayer(6))
										.bitmapConfig(Bitmap.Config.RGB_565)
										.build();
	
	/**
	 * Same setup with icon_def_act. Each option object is one shared static instance, so an edit
	 * to a chain here affects every caller that passes it.
	 */
	public static final DisplayImageOptions ACT_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_def_act)          
											.showImageForEmptyUri(R.drawable.icon_def_act)  
											.showImageOnFail(R.drawable.icon_def_act)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.displayer(new RoundedBitmapDisplayer(6))
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
	
	/**
	 * Same rounded, cached, RGB_565 setup, with the match drawable as fallback.
	 */
	public static final DisplayImageOptions MATCH_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_def_match)          
											.showImageForEmptyUri(R.drawable.icon_def_match)  
											.showImageOnFail(R.drawable.icon_def_match)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.displayer(new RoundedBitmapDisplayer(6))
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();

	/**
	 * Same setup, with the reply drawable as fallback.
	 */
	public static final DisplayImageOptions NEW_COMMENT_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_def_reply)          
											.showImageForEmptyUri(R.drawable.icon_def_reply)  
											.showImageOnFail(R.drawable.icon_def_reply)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.displayer(new RoundedBitmapDisplayer(6))
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
	
	/**
	 * Same setup, but the fallback is icon_notice_points rather than an icon_def drawable.
	 */
	public static final DisplayImageOptions NEW_POINTS_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_notice_points)          
											.showImageForEmptyUri(R.drawable.icon_notice_points)  
											.showImageOnFail(R.drawable.icon_notice_points)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.displayer(new RoundedBitmapDisplayer(6))
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
	
	/**
	 * Same setup, with the prize drawable as fallback.
	 */
	public static final DisplayImageOptions NEW_PRIZE_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_def_prize)          
											.showImageForEmptyUri(R.drawable.icon_def_prize)  
											.showImageOnFail(R.drawable.icon_def_prize)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.displayer(new RoundedBitmapDisplayer(6))
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
	
	/**
	 * Same rounded setup, with the icon_def_del fallback.
	 */
	public static final DisplayImageOptions DELTE_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_def_del)          
											.showImageForEmptyUri(R.drawable.icon_def_del)  
											.showImageOnFail(R.drawable.icon_def_del)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.displayer(new RoundedBitmapDisplayer(6))
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
	
	/**
	 * Banner options leave out the displayer call, so images show with square corners through the
	 * library's default displayer. Caching, scaling and RGB_565 match the other options.
	 */
	public static final DisplayImageOptions BANNER_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_def_banner)          
											.showImageForEmptyUri(R.drawable.icon_def_banner)  
											.showImageOnFail(R.drawable.icon_def_banner)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
	
	/**
	 * Square-cornered like the banner options, with the public drawable as fallback.
	 */
	public static final DisplayImageOptions PUBLIC_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_def_public)          
											.showImageForEmptyUri(R.drawable.icon_def_public)  
											.showImageOnFail(R.drawable.icon_def_public)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
	
	/**
	 * Also square-cornered; icon_default_add is shown while loading, for an empty URI and on
	 * failure.
	 */
	public static final DisplayImageOptions CREATE_ACT_OPTION_WITHMEMORY = new DisplayImageOptions.Builder()
											.showStubImage(R.drawable.icon_default_add)          
											.showImageForEmptyUri(R.drawable.icon_default_add)  
											.showImageOnFail(R.drawable.icon_default_add)      
											.cacheInMemory(true)                      
											.cacheOnDisc(true)                       
											.imageScaleType(ImageScaleType.EXACTLY)
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
}
