/*
 * Picks a number format from the decimal marker found in the pattern, handing decimal output to
 * ChineseNumberUtils and grouping whole numbers itself.
 */
package app.util;

/**
 * 按格式串选择数字的格式化方式
 */
public class NumberFormatter {

  public final String pattern;

  static {
    new NumberFormatter("");
  }

  public NumberFormatter(String pattern) {
    this.pattern = pattern;
  }

  /**
   * 格式化数字
   *
   * @param value 待格式化的数字
   * @return 格式化后的字符串
   */
  public String format(double value) {
    // 1. 格式串带小数位配置
    if (pattern.contains(".00")) {
      // ".00" must be tested before ".0", because any pattern containing ".00" also contains ".0".
      // For example, "#.00" gets three decimals.
      return ChineseNumberUtils.toThreeDecimals(value);
    } else if (pattern.contains(".0")) {
      return ChineseNumberUtils.toTwoDecimals(value);
    } else if (pattern.contains(".#")) {
      return ChineseNumberUtils.toTwoDecimals(value);
    }
    // 2. 无小数位配置：取整后添加千分位
    else {
      // The cast truncates toward zero, so 1234.9 becomes "1,234".
      return formatWithCommas((int) value);
    }
  }

  /**
   * 千分位格式化，只在最后三位前加一个逗号
   */
  public String formatWithCommas(int value) {
    String intStr = String.valueOf(value);
    int length = intStr.length();
    if (length <= 3) {
      return intStr;
    }

    StringBuilder sb = new StringBuilder();
    // Only one comma goes in, before the last three digits, so 1234567 becomes "1234,567".
    sb.append(intStr.substring(0, length - 3));
    sb.append(',');
    sb.append(intStr.substring(length - 3, length));
    return sb.toString();
  }
}
