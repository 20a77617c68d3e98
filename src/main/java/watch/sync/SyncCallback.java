package watch.sync;

/**
 * sync callback
 */
public interface SyncCallback {
    /**
     * 读取进度回调
     *
     * @param population 进度
     */
    void onProgress(int population);

    /**
     * 取得数据后回调
     *
     * @param runRecord
     */
    void onSuccess(Object runRecord);

    /**
     * 失败回调
     *
     * @param error   错误码
     * @param message <p>
     * code 详情
     * 101 distance or time is too small！<br/>
     * 102 This record comes from Stopwatch or other three parties software, can not synchronized！<br/>
     * 103 There is no route,cannot synchronized!<br/>
     * 104 This record has been synchronized by other devices or APP!<br/>
     * 105 This is another record in the APP,Please choose the priradex record!<br/>
     * </p>
     */
    void onFailure(int error, String message);
}
