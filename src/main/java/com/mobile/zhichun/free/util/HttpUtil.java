package com.mobile.zhichun.free.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Blocking client of the REST server at ConstantUtil.BASE_URL. Every answer is a Result
 * (status + entity); the signed-in user's token goes with each request in the "token" header.
 * A request that does not reach the server gives status 500.
 */
public class HttpUtil {

	/** Path of the photo upload; the server answers the stored names joined by "#%#". */
	public static final String UPLOAD_PATH = "/file/upload";
	private static final String BOUNDARY = "----free-upload-boundary";
	private static final int TIMEOUT = 15000;

	public Result doGet(String path) {
		return JSON.parseObject(send(path, "GET", null, null), Result.class);
	}

	public Result doPost(String path, String body) {
		byte[] data = body == null ? new byte[0] : utf8(body);
		return JSON.parseObject(send(path, "POST", "application/json; charset=utf-8", data), Result.class);
	}

	/** Uploads one image; returns the Result JSON text of the server. */
	public String uploadFile(Bitmap bitmap, Context context) {
		Map<Integer, Bitmap> bitmaps = new TreeMap<Integer, Bitmap>();
		bitmaps.put(0, bitmap);
		return uploadMutiFiles(bitmaps);
	}

	/** Uploads the images in key order in one request; returns the Result JSON text of the server. */
	public String uploadMutiFiles(Map<Integer, Bitmap> bitmaps) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Map.Entry<Integer, Bitmap> entry : new TreeMap<Integer, Bitmap>(bitmaps).entrySet()) {
				out.write(utf8("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file" + entry.getKey()
						+ "\"; filename=\"" + entry.getKey() + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n"));
				entry.getValue().compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.write(utf8("\r\n"));
			}
			out.write(utf8("--" + BOUNDARY + "--\r\n"));
		} catch (IOException e) {
			return failure(e);
		}
		return send(UPLOAD_PATH, "POST", "multipart/form-data; boundary=" + BOUNDARY, out.toByteArray());
	}

	private String send(String path, String method, String contentType, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ConstantUtil.BASE_URL + path).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			if (SysEnv.USER_DATA != null && !TextUtils.isEmpty(SysEnv.USER_DATA.getToken())) {
				conn.setRequestProperty("token", SysEnv.USER_DATA.getToken());
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; in != null && (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			String text = new String(buf.toByteArray(), "UTF-8");
			if (TextUtils.isEmpty(text)) {
				Result result = new Result();
				result.setStatus(code);
				return JSON.toJSONString(result);
			}
			return text;
		} catch (IOException e) {
			return failure(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String failure(IOException e) {
		Result result = new Result();
		result.setStatus(500);
		result.setEntity(e.getMessage());
		return JSON.toJSONString(result);
	}

	private static byte[] utf8(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
