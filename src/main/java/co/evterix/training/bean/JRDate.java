package co.evterix.training.bean;

/**
 * Training-module date that only delegates to the shared JRDate constructors.
 */
public class JRDate extends co.evterix.app.bean.JRDate {

    /**
     * @param millis 自1970/01/01 00:00:00 起所经历的毫秒数
     */
    public JRDate(long millis) {
        super(millis);
    }

    /**
     * @param date 要复制的日期
     */
    public JRDate(co.evterix.app.bean.JRDate date) {
        super(date);
    }

    /**
     * 创建日期
     *
     * @param year  year <code>0</code> is the year <code>1 BC</code>; <code> 1</code> is <code>1 AD</code>
     * @param month <code>start from 1</code>
     */
    public JRDate(int year, int month) {
        super(year, month);
    }

    /**
     * 创建日期
     *
     * @param year       year <code>0</code> is the year <code>1 BC</code>; <code> 1</code> is <code>1 AD</code>
     * @param month      <code>start from 1</code> !
     * @param dayOfMonth <code>start from 1</code> !
     */
    public JRDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

}
