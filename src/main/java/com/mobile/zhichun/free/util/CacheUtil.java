package com.mobile.zhichun.free.util;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 图片磁盘缓存（ImageLoader 的缓存目录）的大小统计与清理
 */
public class CacheUtil {

	/**
	 * 缓存目录里所有文件的字节数；ImageLoader 未初始化时为 0
	 */
	public static long calculateSpaceUsed() {
		File dir = cacheDir();
		return dir == null ? 0 : sizeOf(dir);
	}

	/**
	 * 删除缓存目录里的文件
	 */
	public static void clearCache() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().getDiskCache().clear();
		}
	}

	/**
	 * 例如 0B、512.0K、1.25M、1.5G
	 */
	public static String formatSpaceSize(long size) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	private static File cacheDir() {
		if (!ImageLoader.getInstance().isInited()) {
			return null;
		}
		return ImageLoader.getInstance().getDiskCache().getDirectory();
	}

	private static long sizeOf(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
