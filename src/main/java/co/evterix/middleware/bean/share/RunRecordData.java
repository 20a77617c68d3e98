/*
 * Turns a RunRecord into formatted strings for a run share page: duration, distance, speed, pace,
 * calories and the page URL, all built by getShareData.
 */
package co.evterix.middleware.bean.share;

import android.text.TextUtils;

import co.evterix.app.domain.RunRecord;

import app.util.TestEnvUtils;
import app.util.TimeUtils;
import app.util.UnitConverter;

import java.io.Serializable;

public class RunRecordData implements Serializable {

    public String time;// 跑步时长
    public String kilos;// 公里数
    public String speed;// 速度
    public String pace;// 配速
    public String kilocalorie;//卡路里
    public String url;

    public static RunRecordData getShareData(RunRecord runRecord) {
        RunRecordData shareData = new RunRecordData();

        String domain = TestEnvUtils.isDebugTestServer() ? "http://wap-test.sharepages.example" : "http://wap.sharepages.example";
        // The record's own weixinurl wins; otherwise the URL is built from the domain, user id and
        // record id, and on the test server any production host is rewritten to the test host.
        String url = TextUtils.isEmpty(runRecord.weixinurl) ? String.format("%s/po_%s_%s.html", domain, runRecord.getUid(), runRecord.getFid()) : runRecord.weixinurl;
        if (TestEnvUtils.isDebugTestServer()) { //测试版
            url = url.replace("wap.sharepages.example", "wap-test.sharepages.example");
        }
        if (TextUtils.isEmpty(url)) {
            return shareData;
        }

        double meter = runRecord.getMeter();
        double km = meter / 1000d;
        int second = runRecord.getSecond();
        // Pace and speed guard against zero: 5000 m in 1500 s gives 300 s per km and 12 km/h,
        // while 0 m gives a pace of 0.
        int secondPerKm = km > 0 ? (int) (second / km) : 0;
        double speed = second > 0 ? km * 3600 / second : 0;// 公里/小时
        int kcal = runRecord.getDaka();

        shareData.kilos = UnitConverter.formatKilometers(runRecord.getMeter());
        shareData.time = TimeUtils.formatHms(second);
        shareData.speed = UnitConverter.formatMeters(speed);
        shareData.pace = TimeUtils.formatMinuteSecondQuoted(secondPerKm);
        shareData.kilocalorie = kcal > 999 ? ""+ UnitConverter.formatDistance((double) kcal) : ""+kcal;// 超过999时使用另一种格式
        shareData.url = url;

        return shareData;
    }

}
