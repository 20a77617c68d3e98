package app.location2;

import co.evterix.map.bean.LocationMessageBean;

/**
 * 定位消息监听
 */
public interface LocationReceiver {
    /**
     * 定位到消息
     */
    void onLocationReceived(LocationMessageBean bean);

    /**
     * 定位失败
     */
    void onFailure(String msg);
}
