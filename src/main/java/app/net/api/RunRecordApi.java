/*
 * Declares the run-record operations: uploads in three variants, paged listing, listing by mode,
 * lookups by record id, updates and deletes. Results arrive as JSONObject, String, RunRecord or
 * lists of RunRecord.
 */
package app.net.api;

import co.evterix.app.domain.RunRecord;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface RunRecordApi {

    /**
     * 上传跑步记录
     */
    Observable<JSONObject> uploadRecord(RunRecord record);


    /**
     * 上传跑步记录
     */
    Observable<JSONObject> uploadRecordWithType(RunRecord record, int type);

    /**
     * 上传跑步记录
     */
    Observable<JSONObject> uploadRecordWithRange(RunRecord record, int useAudio, int cruise);


    /**
     * Unlike the other lookups, this returns the response as raw text for a URL and a type code.
     */
    Observable<String> getRecordText(String url, int type);

    /**
     * 获取跑步记录列表
     */
    Observable<List<RunRecord>> getRecords(int page);

    Observable<JSONObject> deleteRecord(int uid, int recordId);

    Observable<JSONObject> updateRecord(RunRecord mRecord);

    Observable<JSONObject> getRecordDetail(int recordId);

    Observable<JSONObject> getRecordMap(int recordId);

    /**
     * Paged like getRecords, with page as the page index.
     */
    Observable<List<RunRecord>> getRecordList(int page);

    Observable<List<RunRecord>> getRecordsByType(int mode, String extra);

    /**
     * 获取跑步记录摘要信息
     */
    Observable<JSONObject> getRecordSummary(int recordId, int type);

    /**
     * 获取单条跑步记录
     */
    Observable<RunRecord> getRecord(int recordId);
}
