/*
 * Declares bet data: a refresh call, a refreshing flag, date-grouped bet runs, and setters for two
 * single-method listeners that receive the user's bet class and user stats.
 */
package app.provider;

import co.evterix.app.bean.PublicBetUserStat;
import co.evterix.app.bean.PublicUserBetClass;
import co.evterix.app.bean.bet.PublicDateBetRun;

import java.util.List;

public interface BetProvider2 {

    /**
     * Receives a PublicUserBetClass once registered through setUserBetClassListener.
     */
    interface UserBetClassListener {
        void onUserBetClass(PublicUserBetClass betClass);
    }

    interface BetUserStatListener {
        void onBetUserStat(PublicBetUserStat userStat);
    }

    /**
     * 设置刷新Bet
     */
    void setRefreshing(boolean refreshing);

    /**
     * 监听用户班级
     */
    void setUserBetClassListener(UserBetClassListener setUserBetClassListener);

    /**
     * 监听用户状态
     */
    void setUserStatListener(BetUserStatListener setUserStatListener);

    /**
     * Bet数据刷新
     */
    void refresh();

    /**
     * 获取按日期的Bet跑步数据
     */
    List<PublicDateBetRun> getDateBetRuns();
}
