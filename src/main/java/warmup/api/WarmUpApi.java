package warmup.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.warmup.bean.WarmUp;

import api.meta.MethodDescription;

import org.json.JSONObject;

import rx.Observable;

/**
 * 热身与拉伸接口
 */

@PriradexHost(PriradexHost.Host.upyun_warmup)
public interface WarmUpApi {
    /**
     * 获取热身运动内容
     */
    @MethodDescription("group1/warmup.json")
    Observable<WarmUp> getWarmUpContent();


    /**
     * 获取拉伸内容
     */
    @MethodDescription("group2/warmup.json")
    Observable<WarmUp> getStrengthContent();

    /**
     * 获取公告
     */
    @MethodDescription("/notice.json")
    Observable<JSONObject> getNotice();
}
