/*
 * Turns a cache type number and a uri or name into a file path under one cache root, creating the
 * directories on the way. isCached tests whether that file exists. Every method is static and
 * synchronized on the class, so path building is serialized across threads.
 */
package com.brarano.app.logic;

import android.os.Handler;
import android.os.HandlerThread;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.NetworkState;

import java.io.File;
import java.net.URLEncoder;

public class MediaCache {
	/**
	 * Chosen on first use and kept for the rest of the process, even if external storage state
	 * changes later.
	 */
	private static String cacheRoot;

	private static Handler callbackHandler = null;
	private static HandlerThread workThread = null;
	private static Handler workHandler = null;

	// Sub-directory of a cache type; types without their own directory use "img".
	public synchronized static String getTypeDir(final int type) {
		String sub = "img";
		switch (type) {
		case 0:
			sub = "img";
			break;
		case 1:
			sub = "audio";
			break;
		case 2:
			sub = "video";
			break;
		case 3:
			sub = "data";
			break;
		case 7:
			sub = "cash";
			break;
		case 4:
			sub = "apk";
			break;
		case 21:
			sub = "chat/image";
			break;
		case 22:
			sub = "chat/video";
			break;
		case 5:
			sub = "gift";
			break;
		case 23:
			sub = "share/image";
			break;
		case 24:
			sub = "share/video";
			break;
		case 1000:
			sub = "pdata";
			break;
		case 8:
			sub = "other";
			break;
		default:
			sub = "img";
			break;
		}
		// Every call runs mkdirs, so the returned directory exists whenever mkdirs succeeds; its
		// result is not checked.
		String dir = getCacheRoot() + sub + File.separator;
		File fdir = new File(dir);
		fdir.mkdirs();
		return dir;
	}

	/**
	 * Any exception while building or checking the path counts as not cached.
	 */
	public synchronized static boolean isCached(int type, String uri) {
		try {
			String path = getCachePath(type, uri);
			if (path == null || path.length() == 0)
				return false;

			return (new File(path)).exists();
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Root of the cache: the external cache directory when available, else the internal one.
	 */
	public synchronized static String getCacheRoot() {
		if (cacheRoot == null) {
			if (NetworkState.isExternalStorageAvailable()) {
				cacheRoot = MeowApp.getAppContext().getExternalCacheDir() + File.separator + ".zumi" + File.separator;
			} else {
				cacheRoot = MeowApp.getAppContext().getCacheDir() + File.separator + ".zumi" + File.separator;
			}
		}

		// Runs on every call, so the root is recreated if it is deleted while the process is
		// running.
		new File(cacheRoot).mkdirs();
		return cacheRoot;
	}

	// URLs and names containing "/" are URL-encoded so they form a single file name.
	public synchronized static String getCachePath(final int type, final String uri) {
		String dir = getTypeDir(type);
		String fileName = uri;
        try {
            if (AppUtils.isHttpUrl(uri)) {
                fileName = URLEncoder.encode(uri, "UTF-8");
            } else if (uri.contains("/")) {
                fileName = URLEncoder.encode(uri, "UTF-8");
            }
        } catch (Exception ex) {

        }
		// Most types add ".mr", type 8 included, so the block list file is
		// "other/forbidden<uid>.mr". Types 21, 22 and 24 add ".jpeg" or ".mp4" only when the name
		// lacks it, and type 23 keeps ".png" or ".jpg" and otherwise adds ".png".
		switch (type) {
		case 0:
			return dir + fileName + "." + "mr";
		case 1:
			return dir + fileName + "." + "mr";
		case 2:
			return dir + fileName + "." + "mr";
		case 3:
			return dir + fileName + "." + "mr";
		case 7:
			return dir + fileName + "." + "mr";
		case 21:
			if (fileName.endsWith(".jpeg"))
				return dir + fileName;
			return dir + fileName + ".jpeg";
		case 4:
			return dir + fileName + "." + "mr";
		case 22:
			if (fileName.endsWith(".mp4"))
				return dir + fileName;
			return dir + fileName + ".mp4";
		case 23:
			if (fileName.endsWith(".png") || fileName.endsWith(".jpg"))
				return dir + fileName;
			return dir + fileName + ".png";
		case 24:
			if (fileName.endsWith(".mp4"))
				return dir + fileName;
			return dir + fileName + ".mp4";
		default:
			return dir + fileName + "." + "mr";
		}

	}

	/**
	 * Returns the first known name, in array order, that appears in the text:
	 * "java.lang.NullPointerException: x" gives "NullPointerException". Null text or no match
	 * gives "other".
	 */
	public synchronized static String classifyException(String ex) {
		if (ex == null)
			return "other";
		String[] known = new String[] { "IllegalStateException", "NullPointerException", "OutOfMemoryError",
				"IllegalArgumentException", "IndexOutOfBoundsException" };
		for (String str : known) {
			if (ex.contains(str)) {
				return str;
			}
		}
		return "other";
	}
}
