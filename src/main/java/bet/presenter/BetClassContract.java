/*
 * Defines the two calls BetClassPresenter implements: loading a class's detail, optionally with
 * its diploma, and creating a class.
 */
package bet.presenter;

import app.base.Unsubscribable;

public interface BetClassContract extends Unsubscribable{

    void loadClassDetail(int classId, boolean needDiploma);

    void createClass(String title, String coverImgUrl, int startRunTime, int endRunTime,
                             String introInfo, int playRuleType, int runMeter, int runNum, int singleAmount, int isPrivate, int maxNum);

}
