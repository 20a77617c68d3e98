package app.util;

/**
 * UnitConverter offers formatKilometers and formatMeters with the same bodies.
 */
@Deprecated
public class DistanceUnits {

	/**
	 * 根据米数得到千米的文本描述
	 * @param meters
	 * @return
	 */
	public static String formatMetersAsKilometers(double meters){
		double kilometers = meters / (double) 1000;
		return ChineseNumberUtils.toThreeDecimals(kilometers);
	}
	
	/**
	 * 格式化以米为单位的距离
	 * @param meters
	 * @return
	 */
	public static String formatMeters(double meters){
		return ChineseNumberUtils.formatDecimal(meters);
	}

	/**
	 * 米到千米的转换
	 * @param meters
	 * @return
	 */
	public static float toKilometers(int meters) {
		// Float division. For example, 1500 gives 1.5.
		return (meters / 1000f);
	}

	public static float meterToKm(int meters) {
		return toKilometers(meters);
	}
}
