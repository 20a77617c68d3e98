/*
 * Holds a filter's from/to bounds for sign-up count, total distance and start time, plus the
 * selected position in each option list and whether the filter is being edited.
 */
package co.evterix.bet.ui.adapter.bean;

public class FilterParams {

    /**
     * 筛选的报名人数
     */
    public Integer runNumFrom;
    /**
     * Bounds are Integer rather than int, so each can be null, unlike the int positions, which
     * start at 0.
     */
    public Integer runNumTo;
    /**
     * 筛选的总跑量
     */
    public Integer runMeterFrom;
    public Integer runMeterTo;
    /**
     * 筛选的起跑时间
     */
    public Integer startRunTimeFrom;
    public Integer startRunTimeTo;

    /**
     * 记录筛选选中的位置
     */
    public int runNumSelectedPosition;
    public int runMeterSelectedPosition;
    public int startRunTimeSelectedPosition;
    /**是否是编辑状态的筛选 */
    public boolean isEditFilter;

    public boolean isEditFilter() {
        return isEditFilter;
    }

    public void setEditFilter(boolean editFilter) {
        isEditFilter = editFilter;
    }
}
