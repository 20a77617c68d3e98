/*
 * Static unit conversions and number-to-text helpers. They cover integer division with a
 * zero-divisor guard, hundredths and thousandths scaling, and metre distances shown as whole
 * metres or as kilometres. The int and long overloads only widen to double and route to the double
 * versions, and text formatting is handed to ChineseNumberUtils.
 */
package app.util;

/**
 * 统一的单位转化
 */
public class UnitConverter {

	/**
	 * 商的安全处理，如果做除数为0，则返回0
	 *
	 * @param base
	 * @param division
	 * @return
	 */
	public static int divideSafe(int base, double division) {
		if (division == 0) {
			return 0;
		}
		// The cast truncates toward zero, so 7 over 2.0 gives 3.
		return (int) (base / division);
	}

	/**
	 * 除以100后保留2位小数，多余的截断，只有1位时补0
	 *
	 * @param value
	 * @return
	 */
	public static String formatHundredths(final int value) {
		String strMin = "";
		float speedMinF = 0;
		speedMinF = ((float) value) / 100;
		// The float's string form is trimmed or padded to two decimals. For example, 1234 becomes
		// "12.34", and 1230 becomes "12.3" and then "12.30".
		strMin = "" + speedMinF;

		int pointIndex = strMin.indexOf(".");
		if (pointIndex >= 0) {// 有小数位，没有则不处理
			if (pointIndex < strMin.length() - 3) {// 已经多于2位小数
				strMin = strMin.substring(0, pointIndex + 3);
			} else if (pointIndex == strMin.length() - 3) {// 2位小数
			} else {// 1位
				strMin = strMin + "0";
			}
		}

		return strMin;
	}


	/**
	 * @param value 整型数字
	 * @return value / 100
	 */
	public static Float fromHundredths(final int value) {
		return ((float) value) / 100;
	}

	/**
	 * 小于1000时直接取整显示，否则按千分位格式化
	 *
	 * @param distance
	 * @return
	 */
	public static String formatDistance(double distance) {
		if (distance < 1000) {
			return String.valueOf((int) distance);
		}
		// Below 1000 the value is shown as whole metres with the fraction dropped. From 1000 on,
		// the truncated int goes through formatThousands.
		return ChineseNumberUtils.formatThousands((int) distance);
	}

	/**
	 * 格式化以米为单位的距离
	 *
	 * @see ChineseNumberUtils#formatDecimal(double)
	 */
	public static String formatMeters(double meters) {
		return ChineseNumberUtils.formatDecimal(meters);
	}

	/**
	 * 米转千米
	 *
	 * @param meters 单位：米
	 * @return
	 */
	public static String formatKilometers(double meters) {
		return ChineseNumberUtils.toThreeDecimals(meters / 1000.0);
	}

	/**
	 * 除以1000
	 *
	 * @param value
	 * @return
	 */
	public static float toThousandths(long value) {
		return ((float) value) / 1000;
	}

	/**
	 * 避免除数出错
	 *
	 * @param base
	 * @param distance 单位：米
	 * @return
	 */
	public static int divideByDistance(int base, int distance) {
		// Divides by the distance in kilometres, so base 600 over 2500 m gives 600/2.5 = 240. A
		// zero distance returns 0 through divideSafe.
		return UnitConverter.divideSafe(base, UnitConverter.toThousandths(distance));
	}

	public static String formatMileage(double meters) {
		return formatKilometers(meters);
	}

	/**
	 * Each overload only widens meters to double before formatKilometers divides by 1000.
	 */
	public static String formatMileage(int meters) {
		return formatKilometers(meters);
	}

	public static String formatMileage(long meters) {
		return formatKilometers(meters);
	}

	public static String formatKilometers(int meters) {
		return formatKilometers((double) meters);
	}

	public static String formatKilometers(long meters) {
		return formatKilometers((double) meters);
	}
}
