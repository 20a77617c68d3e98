/*
 * Plain holder for one weather reading: update time, condition name and code, air quality text,
 * temperature, wind, PM2.5 and image addresses, plus separate V4 icon and code fields.
 */
package co.evterix.weather.bean;

public class Weather {


	/**
	 * Strings start as "" and time starts at 0L, so a fresh instance returns no null from its
	 * getters until a setter or a field write stores one.
	 */
	public Long time = 0L;// 气象更新时间

	public String weather = "";

	// 空气质量，如良、不健康、严重污染
	public String quality = "";
	
	public int temp;//气温
	public String weatherCode = "";//气象代码
	public String wind = "";//风向
	public int pm25;//PM2.5
	
	public String bgurl="";//背景图片
	public String imgurl="";//图标
	public String imgurlV4 = "";//V4.0图标
	public String weatherCodeV4 = "";//V4.0的气象代号

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
	
	public String getImgurlV4() {
		return imgurlV4;
	}
	public String getBgurl() {
		return bgurl;
	}
	
	public int getPm25() {
		return pm25;
	}
	public String getQuality() {
		return quality;
	}
	
	public String getImgurl() {
		return imgurl;
	}

	public int getTemp() {
		return temp;
	}
	
	public String getWeatherCode() {
		return weatherCode;
	}
	public String getWind() {
		return wind;
	}
	 
	/**
	 * 气象名称，如晴
	 */
	public String getWeather() {
		return weather;
	}

	public String getWeatherCodeV4() {
		return weatherCodeV4;
	}

	public void setWeatherCodeV4(String weatherCodeV4) {
		this.weatherCodeV4 = weatherCodeV4;
	}
}
