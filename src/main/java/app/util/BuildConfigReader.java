/*
 * Reads build-time constants by reflection from the app's BuildConfig class, which it loads by
 * name. Each looked-up Field is cached in a shared concurrent map, and simple environment checks
 * are answered from those constants, the channel name and the os.name property.
 */
package app.util;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BuildConfigReader {

	/**
	 * BuildConfig字段缓存
	 */
	public static Map<String,Field> fieldCache = new ConcurrentHashMap<String,Field>();

	/**
	 * 获取BuildConfig中定义的字段
	 * @param fieldName
	 * @return
	 * @throws NoSuchFieldException
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 */
	public static Object getBuildConfigValue(String fieldName) throws NoSuchFieldException, ClassNotFoundException, IllegalAccessException{
		// Only the Field is cached, not its value. It is read with get(null), so the named field
		// must be static.
		Field field = fieldCache.get(fieldName);
		if(field==null){
			Class<?> clazz = Class.forName("co.evterix.app.BuildConfig");
			field = clazz.getField(fieldName);
			fieldCache.put(fieldName, field);
			return field.get(null);
		} else{
			return field.get(null);
		}

	}

	/**
	 * 是否是debug构建类型
	 * @return
	 */
	public static boolean isDebugBuildType(){
		try{
			// Any failure returns false, including a missing class or field or a value that is not
			// a String.
			String type = (String) getBuildConfigValue("BUILD_TYPE");
			return type.equals("debug");
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * 是否是桌面操作系统
	 * @return
	 */
	public static boolean isDesktopOs(){
		String s = System.getProperty("os.name");
		// Matching "Window" rather than "Windows" still covers every Windows os.name value.
		return s != null && (s.contains("Mac") || s.contains("Window"));
	}
	
	
	public static boolean isDebugMode() {
		try {
			// 方式1，渠道名
			String channelName = AppConfig.getChannel();
			// The channel is checked first, and a debug or alpha channel counts as debug whatever
			// BuildConfig says. Every exception falls through to false.
			if("debug".equals(channelName) || "alpha".equals(channelName)) {
				return true;
			}
			// 方式2通过buildConfig中的DEBUG变量
			return ((Boolean)getBuildConfigValue("DEBUG")).booleanValue();
		} catch (Exception e) {
			
		} 
		
		 
		return false;
	}
}
