/*
 * Sets up process-wide services once when the app starts: the Volley request queue, the shared
 * preferences wrapper and the Universal Image Loader singleton. The activities call
 * VolleyUtil.getRequestQueue() and PrefsUtil.getInstance() without setting them up themselves, so
 * they depend on onCreate having run first.
 */
package com.velralio.luckysnatch;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.io.File;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		VolleyUtil.init(getApplicationContext());
		initPrefs();
		initImageLoader(this);
	}

	/**
	 * 配置Prefs
	 */
	protected void initPrefs() {
		// All preference reads and writes go to one file named after the package plus
		// "_preference", for example "com.velralio.luckysnatch_preference", opened in
		// multi-process mode.
		PrefsUtil.init(getApplicationContext(), getPackageName() + "_preference",
				Context.MODE_MULTI_PROCESS);
	}

	/**
	 * 配置UniversalImageLoader
	 * */
	public void initImageLoader(Context context) {
		// The cache folder is given as a path relative to the storage that StorageUtils picks.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "LuckySnatch/imgCache");

		// Decoded images are held in memory at up to 1280x1920, one size per image. Three
		// below-normal-priority threads load them, newest request first (LIFO). Disk files are
		// named by MD5 hash, with no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(1280, 1920)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiskCache(cacheDir))
				.writeDebugLogs()
				.build();
		// Must run before any ImageLoader display call.
		ImageLoader.getInstance().init(config);
	}

}
