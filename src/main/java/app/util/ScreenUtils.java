/*
 * Supplies screen sizes, density-based unit conversions and navigation-bar and status-bar
 * measurements. Width, height, density and scaled density are stored in static fields the first
 * time their getters run, with 0 meaning not yet read; the getters return the stored value after
 * that. Usable height and bottom offset combine the real display height or the decor view's
 * visible frame with a navigation-bar check that inspects the decor view's children.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {
	/**
	 * Filled by the matching getter; 0 means not yet computed.
	 */
	public static int screenHeight;
	public static int screenWidth;
	public static float density;
	public static float scaledDensity;
	
	/**
	 * @deprecated use {@link ScreenUtils#dp2px(float)} instead
	 */
	@Deprecated
	public static int dp2px(Context context,float dp){
		return dp2px(dp);
	}
	
	public static int getScreenHeight(Context context) {
		// A null context falls back to the application context.
		if(context == null){
			context = AppContextHolder.getContext();
		}
		if(screenHeight == 0){
			// Uses the default display's reported height and stores it; getRealScreenHeight reads
			// raw or real metrics instead.
			screenHeight = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		}
		return screenHeight;
	}

	/**
	 * 返回屏幕上可用的高度，即屏幕高度减去底部虚拟导航栏高度
	 *
	 * @param context 上下文
	 * @return 可用屏幕高度
	 */
	public static int getUsableScreenHeight(Context context) {
		int screenHeight = ScreenUtils.getRealScreenHeight(context);

		Activity activity = ActivityUtils.getActivity(context);
		// The navigation bar is subtracted only when the context leads to an Activity whose window
		// shows the bar; otherwise the real height is returned as is.
		if (activity != null && hasNavigationBar(activity.getWindow())) {
			screenHeight -= getNavigationBarHeight(context);
		}

		return screenHeight;
	}

	public static int getRealScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();

		// Below API 17 the hidden getRawHeight is called through reflection, and a failure falls
		// through to the stored getScreenHeight. From API 17 on, getRealMetrics gives the full
		// display height including system bars.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {//for old api versions.
			try {
				Method getRawH = Display.class.getMethod("getRawHeight");
				return (Integer) getRawH.invoke(display);
			} catch (Exception e) {
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {// for new api versions.
			display.getRealMetrics(displayMetrics);
			return displayMetrics.heightPixels;
		}

		return getScreenHeight(context);
	}

	public static int getScreenWidth(Context context) {
		if(context == null){
			context = AppContextHolder.getContext();
		}
		if(screenWidth == 0){
			screenWidth = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		}
		return screenWidth;
	}
	
	@Deprecated
	public static int getStatusBarHeight(Context context) {
		return getSystemStatusBarHeight();
	}
	
	/**
	 * dp 转成 px
	 * @return px
	 */
	public static int dp2px(float dp){
		// Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
		// 27.5 + 0.5 = 28.
		return (int) (dp * getDensity() + 0.5f);
	}
	
	public static float getDensity(){
		if(density == 0){
			density = Resources.getSystem().getDisplayMetrics().density;
		}
		return density;
	}
	
	/**
	 * px 转成 sp
	 * @return sp
	 */
	public static float px2sp(float  px){
		// No rounding is applied: 42px at scaled density 3 gives 14.0.
		return px / getScaledDensity();
	}

	public static boolean hasNavigationBar(@NonNull Window window) {
		boolean hasNavigationBar = false;
		ViewGroup decorView = (ViewGroup) window.getDecorView();
		// Looks for a visible decor child whose resource entry name is navigationBarBackground,
		// resolving the name through the application context's resources.
		for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
			View child = decorView.getChildAt(i);
			final int id = child.getId();
			if (id != View.NO_ID) {
				String resourceEntryName = AppContextHolder.getContext().getResources().getResourceEntryName(id);
				if ("navigationBarBackground".equals(resourceEntryName)
						&& child.getVisibility() == View.VISIBLE) {
					hasNavigationBar = true;
					break;
				}
			}
		}
		if (hasNavigationBar) {
			// 布局中存在名称为 navigationBarBackground 并且可见的 View 时
			// 还需要判断当前的 decorView 是否允许绘制到导航栏区域，因为有些时候即使屏幕底部有虚拟导航栏，
			// 那么应用也不一定会显示到导航栏区域，所以显示的内容高度还应该要增加导航栏的高度
			// 判断是否包含这个值：View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			hasNavigationBar = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
		}
		return hasNavigationBar;
	}

	/**
	 * 转换px为dip
	 */
	public static int px2dp(float pxValue) {
		final float scale = getDensity();
		// Rounds the same way as dp2px: 28px at density 2.75 is about 10.18, which becomes 10.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 获取系统状态栏的大小
	 * 
	 * @return 系统状态栏的大小
	 */
	public static int getSystemStatusBarHeight() {
		try {
			// Reads the internal status_bar_height dimen id through reflection; any failure,
			// including the class not being found, yields 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// 这里，id就是dimen中status_bar_height的映射值
			int id = Integer.parseInt(field.get(obj).toString());
			// 根据映射的id来获得字段的大小
			return ResourceUtils.getResources().getDimensionPixelSize(id);
		} catch (Exception e) {
			return 0;
		}
	}

	/*
	 * 字体的缩放比例
	 */
	public static float getScaledDensity(){
		if(scaledDensity == 0){
			scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
		}
		return scaledDensity;
	}

	/**
	 * sp 转成 px
	 */
	public static float sp2px(float spValue) {
		return spValue * getScaledDensity();
	}

	/**
	 * 底部虚拟导航栏高度
	 */
	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		// Looks up the framework dimen navigation_bar_height by name; its value is returned
		// whether or not a bar is currently shown.
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	/**
	 * 获取布局距离底部的偏移值，兼容底部有虚拟导航栏的情况
	 */
	public static int getBottomOffset(Activity activity) {
		//获取屏幕的高度
		Rect rect = new Rect();
		Window window = activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		int screenHeight = window.getDecorView().getHeight();
		// Gap between the decor view height and the visible frame bottom. For example, a decor
		// height of 2340 and a frame bottom of 2214 give 126; with a shown 126px navigation bar
		// the result becomes 0, leaving only other bottom insets such as a keyboard.
		int bottomOffset = screenHeight - rect.bottom;

		if(hasNavigationBar(window)){
			bottomOffset -= getNavigationBarHeight(activity);
		}

		return bottomOffset;
	}


	/**
	 * Alias of dp2px.
	 */
	public static int dpToPx(float dp) {
		return dp2px(dp);
	}

	/**
	 * Alias of dp2px.
	 */
	public static int dp2pxGlobal(float dp) {
		return dp2px(dp);
	}
}
