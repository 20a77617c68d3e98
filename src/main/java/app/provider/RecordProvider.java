package app.provider;

import android.content.Context;

import co.evterix.app.bean.KmNode;
import co.evterix.app.domain.RunRecord;

import app.provider.task.RunSession;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * ProviderManager returns this under the key "record". getRecord takes a long localId while
 * deleteRecord takes an int, so the two ids are not interchangeable here.
 */
public interface RecordProvider {

    /**
     * 通过id获取跑步记录
     */
    RunRecord getRecord(long localId);

    /**
     * 通过id获取跑步记录名称
     */
    String getRecordName(int id);

    /**
     * 获取公里节点
     */
    List<KmNode> getKmNodes(RunRecord record);

    /**
     * 获取跑步会话
     */
    RunSession getSession();

    /**
     * 判断是否为跑步记录相关的key
     */
    boolean isRecordKey(String key);

    /**
     * 是否正在跑步
     */
    boolean isRunning();

    /**
     * 是否在同步跑步记录
     */
    boolean isSyncing();

    /**
     * 打开跑步记录详情(从时间的某个点开)
     */
    void openRecordAt(Context context, int type, int sId, long point);

    /**
     * 打开跑步记录详情(通过过滤的内容)
     */
    void openRecordFiltered(Context context, int type, int sId, boolean isNext, int resId);

    /**
     * 打开所有跑步记录
     */
    void openRecordList(Context context, boolean saveOpen);

    /**
     * Opens the run screen for a run with a target distance in metres and a target time in
     * seconds (0 for none).
     */
    void startRun(Context context, int targetMeter, int targetSeconds);

    /**
     * As above; countdown says whether the start countdown runs, and type is the kind of run the
     * target comes from (1 for a bet task).
     */
    void startRun(Context context, int targetMeter, int targetSeconds, boolean countdown, int type);

    /**
     * 打开跑步记录详情
     */
    void openRecords(Context context, int type, int sId);

    /**
     * 删除跑步记录
     */
    void deleteRecord(int localId);

    /**
     * 监听record相关数据
     */
    Observable<JSONObject> observeRecords(Context context);

    /**
     * 获取日期范围内的跑步记录
     */
    List<RunRecord> getRecords(long fromTime, long toTime);

    /**
     * 提取跑步记录Id
     */
    List<Integer> getRecordIds(RunRecord runRecord);

    /**
     * 保存跑步记录
     */
    void saveRecord(RunRecord runRecord);

    /**
     * 轨迹(由多个点组成),点(由经度纬度组成)
     * 需要提取轨迹
     */
    List<double[]> getTrackPoints(RunRecord runRecord);

    /**
     * 解析跑步记录
     */
    RunRecord parseRecord(JSONObject jsonObject);

    /**
     * 打开线上马拉松的跑步页(目标距离、目标时间、马拉松id)
     */
    void startMarathonRecord(Context context, int targetMeter, int targetSeconds, int marathonId);

    /**
     * 从服务器拉取跑步记录(取到后发出RunRecordDownLoadEvent)
     */
    void fetchRecord(int fid);

    /**
     * 米数格式化为公里文字
     */
    String formatDistance(int meter);

    // the names other callers use

    default boolean isRecording() {
        return isRunning();
    }

    default RunSession getRunSession() {
        return getSession();
    }

    default void startRun(Context context, boolean countdown) {
        startRun(context, 0, 0, countdown, 0);
    }

    default void startRecord(Context context, int targetMeter, int targetSeconds) {
        startRun(context, targetMeter, targetSeconds);
    }
}
