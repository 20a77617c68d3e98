/*
 * Computes Monday-to-Sunday weeks from yyyy-MM-dd strings in the default time zone. The
 * current-week getters snap a calendar to Monday or Sunday, then format it and parse it back
 * through parseDateToMillis to drop the time of day, which gives local midnight in millis.
 * buildWeekList steps week by week from a start date up to today and turns each Monday into a
 * TopicWeek range via getWeekRange.
 */
package app.feed.text

import co.evterix.topic.bean.TopicWeek
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TopicWeekUtils {
    
    /**
     * 默认本周开始时间
     */
    val currentWeekStart: Long
        get() {
            val cal = Calendar.getInstance()
            cal.firstDayOfWeek = Calendar.MONDAY //设置周一为第一天
            cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
            // Formatting and then reparsing truncates the value to local midnight of that Monday.
            return parseDateToMillis(sdf.format(cal.time))
        }
    
    fun buildWeekList(startDate: String): List<TopicWeek> {
        var weekList: ArrayList<TopicWeek> = ArrayList<TopicWeek>()
        try {
            val cal = Calendar.getInstance()
            val today = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
            val start = sdf.parse(startDate)
            if (start != null) {
                cal.time = start
                // Moves the start date to the Monday of its week before iterating, with Monday
                // as the first day of week, so a Sunday maps back six days.
                cal.firstDayOfWeek = Calendar.MONDAY
                cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                weekList = ArrayList<TopicWeek>()
                // The loop stops once the stepped Monday is after now, so the last entry is the
                // current week. For example, a start two weeks before this week adds three
                // entries; dropping the last and reversing leaves the two past weeks, newest
                // first.
                while (!cal.after(today)) {
                    val dateStr1 = sdf.format(cal.time)
                    val week = getWeekRange(dateStr1)
                    weekList.add(week)
                    cal.add(Calendar.WEEK_OF_YEAR, 1)
                }
                
                //把本周拿掉
                if (!weekList.isEmpty()) {
                    weekList.removeAt(weekList.size - 1)
                }
                weekList.reverse()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            // A bad start string, or a ParseException from getWeekRange, yields an empty list; a
            // null parse result likewise returns the initial empty list.
            weekList = ArrayList<TopicWeek>()
        }
        return weekList
    }
    
    /**
     * 本周结束时间
     */
    val currentWeekEnd: Long
        get() {
            val cal = Calendar.getInstance()
            cal.firstDayOfWeek = Calendar.MONDAY //设置周一为第一天
            cal[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
            // Sunday's midnight plus 86,400,000 ms (one day) gives the midnight that begins the
            // next Monday, so this end point is exclusive.
            return parseDateToMillis(sdf.format(cal.time)) + 24 * 60 * 60 * 1000
        }
    
    /**
     * 将 yyyy-MM-dd 格式的日期转为毫秒，解析失败返回 0
     */
    fun parseDateToMillis(dateStr: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
        try {
            // On success the result is local midnight of that date in the default time zone.
            val d = sdf.parse(dateStr)
            if (d != null) {
                return d.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }
    
    /**
     * 获取日期所在周的开始时间和结束时间
     * @param dataStr 日期格式 yyyy-MM-dd
     * @return 周一至周日的日期范围
     */
    @Throws(ParseException::class)
    fun getWeekRange(dataStr: String): TopicWeek {
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
        val date = sdf.parse(dataStr)
        // If parsing returns null, the calendar keeps the current time, so the current week is
        // returned.
        if (date != null) {
            cal.time = date
        }
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so only Sunday gives 0 here.
        val day_of_week = cal[Calendar.DAY_OF_WEEK] - 1 //1=周一
        if (day_of_week == 0) {
            // Sunday goes back six days to its Monday, which treats Sunday as the last day of the
            // week.
            cal.add(Calendar.DAY_OF_WEEK, -6)
        } else {
            // For Monday to Saturday, adding 2 minus DAY_OF_WEEK lands on Monday; Wednesday (4)
            // moves by -2.
            cal.add(Calendar.DAY_OF_WEEK, 2 - cal[Calendar.DAY_OF_WEEK])
        }
        val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
        val imptimeBegin = sdf1.format(cal.time)
        // Six days after Monday is the Sunday that closes the range.
        cal.add(Calendar.DAY_OF_WEEK, 6)
        val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
        val imptimeEnd = sdf2.format(cal.time)
        return TopicWeek(imptimeBegin, imptimeEnd)
    }
}
