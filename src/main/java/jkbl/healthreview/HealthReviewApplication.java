/*
 * Initializes the shared image loader with default settings when the process starts, before any
 * screen calls ImageLoader.getInstance(), and holds static screen size fields.
 */
package jkbl.healthreview;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用：屏幕尺寸缓存，图片加载器初始化
 */
public class HealthReviewApplication extends Application {
	// 屏幕宽高，0表示尚未测量
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
