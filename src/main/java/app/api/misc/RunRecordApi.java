/*
 * Client for run-record endpoints: uploading, listing, fetching, deleting and updating runs, and
 * turning server JSON into RunRecord objects. Every upload path goes through postRunRecord. It
 * builds a multipart parameter set from a RunRecord inside an Rx emitter, posts it to the chosen
 * endpoint and, for egg-mode records, reports the returned postRunId. Kilometre node times travel
 * as bracketed arrays joined by "]-[", e.g. "[1000,300]-[2000,610]". The parseNodeTimes methods
 * read that format, buildKilonNodeTime repairs or rebuilds it for uploads without a source, and
 * parseRunRecord produces it from server arrays.
 */
package app.api.misc;

import android.text.TextUtils;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.model.helper.RequestParams;
import co.evterix.app.util.RxJavaPluginUtils;

import com.alibaba.fastjson.JSON;
import com.torvador.GComponentCenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.core.UserInfo;
import app.http.client.UrlCache;
import app.util.KeyValueStore;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 跑步记录相关接口
 */
public class RunRecordApi extends BaseApi implements app.net.api.RunRecordApi {

    public RunRecordApi(UserInfo userInfo, UrlCache cache) {
        super(userInfo, cache);
    }

    @Override
    public Observable<JSONObject> updateRecord(RunRecord record) {
        // Same upload as uploadRecord, but to importPo.aspx, with fid and touid both 0 so neither
        // is sent.
        return postRunRecord(record, "importPo.aspx", 0, 0);
    }

    /**
     * Reads the "]-[" joined string as a list of two-int pairs. Empty or null input, or text that
     * is still not valid JSON after the rewrite, gives an empty list. A single entry that is not
     * an array is skipped on its own, and missing positions read as 0.
     */
    public static List<int[]> parseNodeTimesTwo(String nodeTime) {
        List<int[]> nodeTimesOld = new ArrayList<>();
        if (!TextUtils.isEmpty(nodeTime)) {
            nodeTime = nodeTime.trim();
            try {
                // Turning each "]-[" into "],[" and wrapping the whole string in brackets makes it
                // a JSON array of arrays. For example, "[5,3]-[6,4]" becomes [[5,3],[6,4]] and
                // yields {5,3} and {6,4}.
                JSONArray array = new JSONArray("[" + nodeTime.replace("]-[", "],[") + "]");
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONArray itemArray = array.getJSONArray(i);
                        final int[] ints = {itemArray.optInt(0), itemArray.optInt(1)};
                        nodeTimesOld.add(ints);
                    } catch (Exception ignored) {
                    }

                }
            } catch (Exception ignored) {
            }
        }
        return nodeTimesOld;
    }

    /**
     * Converts a JSON-style array of arrays into the "]-[" joined form and drops backslashes. For
     * example, "[[1,2],[3,4]]" becomes "[1,2]-[3,4]". Both null and the empty array "[]" give an
     * empty string. postRunRecord uses it for the pause field.
     */
    public final String normalizeNodeTime(String nodetime) {
        if ("[]".equals(nodetime)) {
            return "";
        }
        if (nodetime == null) {
            return "";
        }
        nodetime = nodetime.replace("[[", "[");
        nodetime = nodetime.replace("]]", "]");
        nodetime = nodetime.replace("],[", "]-[");
        nodetime = nodetime.replace("\\", "");
        return nodetime;
    }

    /**
     * The parameters are built inside the subscribe callback, whose try/catch turns any exception
     * into onError instead of throwing it to the caller. flatMap then posts the single emitted
     * parameter set to the brief-upload path.
     */
    public Observable<JSONObject> uploadRunBriefs(final String payload) {
        return SubscriberObservableEmitter
                .create(new ObservableOnSubscribe<RequestParams>() {
                    @Override
                    public void subscribe(ObservableEmitter<RequestParams> emitter) throws Exception {
                        try {
                            RequestParams params = newParams();
                            params.put("payload", payload);
                            emitter.onNext(params);
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                }).flatMap(new Func1<RequestParams, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(RequestParams params) {
                        String url = buildUrl("DataImport/uploadRunBriefs.aspx");
                        return getJson(url, params);
                    }
                });
    }

    /**
     * Like parseNodeTimesTwo, but keeps five ints per node: metres, elapsed seconds and three more
     * values, with missing ones read as 0. Input must contain both "[" and "]". Here one bad entry
     * ends the whole parse: a JSONException from getJSONArray leaves the loop, so only the entries
     * before it are kept.
     */
    public static List<int[]> parseNodeTimesFive(String nodeTime) {
        List<int[]> nodeTimesOld = new ArrayList<>();
        if (!TextUtils.isEmpty(nodeTime) && nodeTime.contains("[") &&
                nodeTime.contains("]")) {
            try {
                JSONArray array = new JSONArray("[" + nodeTime.replace("]-[", "],[") + "]");
                for (int i = 0; i < array.length(); i++) {
                    JSONArray itemArray = array.getJSONArray(i);
                    final int[] ints = {itemArray.optInt(0), itemArray.optInt(1),
                            itemArray.optInt(2), itemArray.optInt(3),
                            itemArray.optInt(4)};
                    nodeTimesOld.add(ints);
                }
            } catch (JSONException ignored) {
            }
        }
        return nodeTimesOld;
    }

    /**
     * Returns the nodetime upload string for a run, where track is the distance in metres and
     * trackTimes the total seconds. Nodes that look too fast are first re-timed at an even pace.
     * Then, if the node count does not match the distance, the nodes are rebuilt entirely. The
     * result is re-serialized in the "]-[" format, or is an empty string when there are no nodes.
     */
    public static String buildKilonNodeTime(RunRecord record, int track, int trackTimes) {
        // hasWrong only decides whether the final string is logged. It becomes true when a repair
        // happened and the record has no source.
        boolean hasWrong = false;
        String nodetime = record.getKilonNodeTime();
        List<int[]> nodeTimes = parseNodeTimesFive(nodetime);
        for (int i = 0; i < nodeTimes.size(); i++) {
            int[] item = nodeTimes.get(i);
            boolean strangt = false;
            // The first node is suspect if it was reached in under 40 seconds. A later node is
            // suspect if it comes less than 40 seconds after the previous one. Nodes next to the
            // 21097 or 42195 marks are exempt, because those gaps are shorter than a full
            // kilometre.
            if (i == 0) {
                if (item[1] < 40) {
                    strangt = true;
                }
            } else {
                int[] itemLast = nodeTimes.get(i - 1);
                if (item[0] != 21097 && item[0] != 42195 &&
                        itemLast[0] != 21097 && itemLast[0] != 42195 &&
                        (item[1] - itemLast[1]) < 40) {
                    strangt = true;
                }
            }
            if (strangt) {
                // 重新设置。
                int second = (int) (trackTimes / (track / 1000f));
                for (int[] node : nodeTimes) {
                    node[1] = (int) ((node[0] / 1000f) * second) - new Random()
                            .nextInt(25); // 加一点随机
                }
                // Only records without a source are flagged and reported; the re-timing above
                // applies either way.
                if (TextUtils.isEmpty(record.getSource())) {
                    hasWrong = true;
                    RxJavaPluginUtils.reportError(new Exception("公里节点的速度过快"));
                }
                // Every node has already been rewritten, so checking further nodes would add
                // nothing.
                break;
            }
        }

        // 半马和全马节点各多一个
        final int ex_km = track >= 42195 ? 2 : (track >= 21097 ? 1 : 0);
        int lengthExpect = ex_km + track / 1000;
        // Any mismatch discards all parsed nodes, including any re-timed above. This also covers
        // the case where nothing parsed at all.
        if (lengthExpect != nodeTimes.size()) {
            // 先清理掉。
            nodeTimes.clear();

            // 重新计算。
            int second = (int) (trackTimes / (track / 1000f));
            // The record content is read as pairs that supply the third and fourth value of each
            // rebuilt node.
            List<int[]> nodeTimesOld = parseNodeTimesTwo(record.getContent());
            for (int i = 1000; i <= track; ) {
                // 整理出来的速度。
                int advance_second = (int) ((i / 1000f) * second) - new Random().nextInt(25);
                // ci treats the content pairs as one entry per 5 seconds, so the pair nearest the
                // node's time is used. For example, advance_second 903 picks index 180. Past the
                // end of the content both values are 0, and the fifth value is always 0.
                int ci = advance_second / 5;
                if (ci < nodeTimesOld.size()) {
                    int[] item = nodeTimesOld.get(ci);
                    nodeTimes.add(new int[]{i, advance_second, item[0], item[1], 0});
                } else {
                    nodeTimes.add(new int[]{i, advance_second, 0, 0, 0});
                }
                // After 21000 comes 21097 and then 22000, and after 42000 comes 42195 and then
                // 43000; all other steps add 1000. The loop ends once i passes track. A 21050 m
                // run therefore stops at 21000 without the 21097 mark, which matches its expected
                // count of 21.
                if (i == 21000) {
                    i = 21097;
                } else if (i == 21097) {
                    i = 22000;
                } else if (i == 42000) {
                    i = 42195;
                } else if (i == 42195) {
                    i = 43000;
                } else {
                    i += 1000;
                }
            }
            if (TextUtils.isEmpty(record.getSource())) {
                hasWrong = true;
                RxJavaPluginUtils.reportError(new Exception("正常记录的节点发现缺失"));
            }
        }

        // fastjson writes an array of arrays such as [[1000,300,0,0,0],[2000,600,0,0,0]]. The
        // replacements collapse it to "[1000,300,0,0,0]-[2000,600,0,0,0]".
        String postNode = "";
        if (nodeTimes.size() > 0) {
            postNode = JSON.toJSONString(nodeTimes);
            postNode = postNode.replace("[[", "[");
            postNode = postNode.replace("]]", "]");
            postNode = postNode.replace("],[", "]-[");
            if (hasWrong) {
                Logger.log("公里节点纠正", postNode);
            }
        }

        return postNode;
    }


    @Override
    public Observable<JSONObject> uploadRecordWithRange(RunRecord record, int touid, int fid) {
        // A non-positive fid picks the admin import without fid and passes fid 0. Both admin paths
        // contain "Admin", so postRunRecord adds its extra admin field.
        if (fid <= 0) {
            return postRunRecord(record, "Admin/importPoAdmin.aspx", 0, touid);
        } else {
            return postRunRecord(record, "Admin/importPoAdminWithFid.aspx", fid, touid);
        }
    }

    @Override
    public Observable<JSONObject> getRecordDetail(int fid) {
        String url = buildUrl("Run/SetPublic.aspx");
        RequestParams params = newParams();
        params.put("fid", fid);
        return getJson(url, params);
    }

    @Override
    public Observable<List<RunRecord>> getRecordList(int touid) {
        String url = buildUrl("run/userRunListAll");
        RequestParams params = newParams();
        params.put("touid", touid);
        // parseData reads the "datas" array and converts each entry with parseRunRecord, keeping
        // the server's order.
        return super.fetchAsync(url, params, new BaseApiRequest<List<RunRecord>>() {
            @Override
            public List<RunRecord> parseData(JSONObject json, String data) {
                List<RunRecord> records = new ArrayList<>();
                JSONArray array = json.optJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    RunRecord record = parseRunRecord(object);
                    records.add(record);
                }
                return records;
            }
        });
    }

    @Override
    public Observable<JSONObject> uploadRecord(RunRecord record) {
        return postRunRecord(record, "po.aspx", 0, 0);
    }

    @Override
    public Observable<JSONObject> uploadRecordWithType(final RunRecord record, int fid) {
        return postRunRecord(record, "DataImport/dataImportWithFid.aspx", fid, 0);
    }

    @Override
    public Observable<JSONObject> getRecordMap(int fid) {
        String url = buildUrl("Run/SetPrivate.aspx");
        RequestParams params = newParams();
        params.put("fid", fid);
        return getJson(url, params);
    }

    @Override
    public Observable<RunRecord> getRecord(int fid) {
        String url = buildUrl("Run/GetInfo.aspx");
        RequestParams params = newParams();
        params.put("fid", fid);
        // wgs is sent as "1" here, the same value postRunRecord sends on upload.
        params.put("wgs", "1");
        return super.fetchAsync(url, params, new BaseApiRequest<RunRecord>() {
            @Override
            public RunRecord parseData(JSONObject json, String data) {
                JSONObject object = json.optJSONObject("runrecord");
                if (object != null) {
                    return parseRunRecord(object);
                }
                // A response without a runrecord object yields null instead of an empty RunRecord.
                return null;
            }
        });
    }

    @Override
    public Observable<JSONObject> deleteRecord(int fid, int postRunId) {
        String url = buildUrl("run/delete");
        RequestParams params = newParams();
        params.put("fid", fid);
        params.put("postRunId", postRunId);
        return getJson(url, params);
    }

    @Override
    public Observable<String> getRecordText(String selectedImg, int postRunId) {
        String url = buildUrl("run/update/coverImg");
        RequestParams params = newParams();
        params.put("coverImg", selectedImg);
        params.put("postRunId", postRunId);

        // parseData ignores the response body and returns the selectedImg argument that was sent.
        return super.fetchAsync(url, params, new BaseApiRequest<String>() {
            @Override
            public String parseData(JSONObject json, String data) {
                return selectedImg;
            }
        });
    }

    @Override
    public Observable<JSONObject> getRecordSummary(int touid, int year) {
        String url = buildUrl("run/best");
        RequestParams params = newParams();
        params.put("option", "record");
        params.put("touid", touid);
        // A year of 0 leaves the year parameter out entirely.
        if (year != 0) {
            params.put("year", year);
        }
        return getJson(url, params);
    }

    @Override
    public Observable<List<RunRecord>> getRecordsByType(int year, String month) {
        String url = buildUrl("userRunList.aspx");
        RequestParams params = newParams();
        params.put("year", year);
        params.put("month", month);
        return super.fetchAsync(url, params, new BaseApiRequest<List<RunRecord>>() {
            @Override
            public List<RunRecord> parseData(JSONObject json, String data) {
                List<RunRecord> records = new ArrayList<>();
                JSONArray array = json.optJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    records.add(parseRunRecord(object));
                }
                return records;
            }
        });
    }

    @Override
    public Observable<List<RunRecord>> getRecords(int shoeId) {
        String url = buildUrl("run/UserRunListGetByShoe.aspx");
        RequestParams params = newParams();
        params.put("user_shoe_id", shoeId);
        return super.fetchAsync(url, params, new BaseApiRequest<List<RunRecord>>() {
            @Override
            public List<RunRecord> parseData(JSONObject json, String data) {
                List<RunRecord> records = new ArrayList<>();
                JSONArray array = json.optJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    records.add(parseRunRecord(object));
                }
                return records;
            }
        });
    }

    /**
     * 请求合并到这里。
     */
    public Observable<JSONObject> postRunRecord(final RunRecord record, final String pathUrl, final int fid, int touid) {
        // Parameters are assembled in the subscribe callback, so the record's fields are read when
        // the Observable is subscribed, not when this method is called. The competitionId stored
        // below is also consumed at that point. Any exception while building becomes onError.
        return SubscriberObservableEmitter
                .create(new ObservableOnSubscribe<RequestParams>() {
                    @Override
                    public void subscribe(ObservableEmitter<RequestParams> emitter) throws Exception {
                        try {
                            final RequestParams params = newParams();
                            params.setForceMultipartEntityContentType(true);
                            // 校对后的里程优先
                            int meter = record.proofreadMeter > 0 ? record.proofreadMeter : record.meter;
                            if (touid > 0) {
                                params.put("touid", touid);
                            }
                            // Any path containing "Admin" gets the extra kouhao field. In this
                            // class, only uploadRecordWithRange passes such paths.
                            if (pathUrl.contains("Admin")) {
                                params.put("kouhao", "<ADMIN_PASSPHRASE>");
                            }
                            params.put("wgs", 1);
                            params.put("runid", record.getRunid());
                            params.put("type", record.getRunType());
                            params.put("meter", meter);
                            params.put("second", record.getSecond());
                            params.put("content", record.getContent());
                            // Records without a source send nodes repaired or rebuilt by
                            // buildKilonNodeTime. Records with a source send their stored node
                            // string unchanged.
                            if (TextUtils.isEmpty(record.getSource())) {
                                params.put("nodetime", buildKilonNodeTime(record, record.getMeter(), record.getSecond()));
                            } else {
                                params.put("nodetime", record.getKilonNodeTime());
                            }
                            params.put("pausetime", normalizeNodeTime(record.getPause()));
                            if (record.getStepcontent() != null) {
                                // Quotes and backslashes are stripped from stepcontent, and a null
                                // value is sent as an empty string.
                                params.put("stepcontent", record.getStepcontent().replace("\"", "")
                                        .replace("\\", ""));
                            } else {
                                params.put("stepcontent", "");
                            }
                            params.put("stepremark", record.getStepremark());
                            params.put("province", record.getProvince());
                            params.put("city", record.getCity());
                            params.put("memo", record.getMemo());

                            params.put("lasttime", record.getLasttime());
                            params.put("starttime", record.getStarttime());
                            params.put("private", record.getIs_private());
                            long gemId = record.getMarathonId();
                            // marathonId is sent only when positive.
                            if (gemId > 0) {
                                params.put("marathonId", record.getMarathonId());
                            }
                            // Altitude is sent only for run type 1.
                            if (record.getRunType() == 1) {
                                params.put("altitude", record.getAltitude());

                            }
                            if (!TextUtils.isEmpty(record.getAiTrainingId())) {
                                params.put("aiTrainingId", record.getAiTrainingId());
                            }
                            // 数据来源。
                            if (!TextUtils.isEmpty(record.getSource())) {
                                params.put("source", record.getSource());
                                params.put("daka", record.getDaka());
                            }
                            if (record.getEvent() > 0) {
                                params.put("event", "" + record.getEvent());
                            }
                            params.put("nomoment", record.getIs_nomoment());
                            if (record.userShoeId != 0) {
                                params.put("user_shoe_id", record.userShoeId);
                            }
                            if (fid > 0) {
                                params.put("fid", fid);
                            }
                            params.put("sampleinterval", record.getSampleinterval());

                            int stepCount = record.getTotalsteps();
                            Integer.valueOf(stepCount);
                            params.put("totalsteps", record.getTotalsteps());
                            params.put("heartrate", record.getHeartRate());
                            params.put("heartratesource", record.getHeartratesource());
                            if (record.getExtras() != null) {
                                params.put("extras", record.getExtras());
                            }
                            if (record.getTimeDistance() != null) {
                                params.put("timeDistance", record.getTimeDistance());
                            }
                            // The match fields are sent as a group, and only when matchid is
                            // positive.
                            if (record.getMatchid() > 0) {
                                params.put("matchid", record.getMatchid());
                                params.put("matchname", record.getMatchname());
                                params.put("courseid", record.getCourseid());
                                params.put("coursename", record.getCoursename());
                                params.put("ismatchcompleted", record.getIsmatchcompleted());
                            }

                            if (record.getTrackId() > 0) {
                                params.put("trackId", record.getTrackId());
                                params.put("turnSpeed", record.getTurnSpeed());
                            }

                            // 读取一次后重置比赛 id
                            int competitionId = KeyValueStore.open("RunningHorse").getInt("competitionId", -1);

                            if (competitionId != -1) {
                                params.put("competitionId", competitionId);
                                KeyValueStore.open("RunningHorse").putInt("competitionId", -1);
                            }

                            // 天气
                            if(!TextUtils.isEmpty(record.getWeather())){
                                params.put("weather",record.getWeather());
                            }


                            Logger.log("尝试提交跑步记录", String.format("[ fid : %s , runid : %s ]", record.fid, record.getRunid()));
                            // Exactly one parameter set is emitted, so flatMap makes a single
                            // request.
                            emitter.onNext(params);
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                })
                .flatMap(new Func1<RequestParams, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(RequestParams params) {
                        // pathUrl is relative, and buildUrl places it on the API host.
                        return getJson(buildUrl(pathUrl), params);
                    }
                })
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        // Only egg-mode records from paths other than the fid import notify the
                        // egg service, using the returned postRunId; optLong gives 0 when the
                        // field is absent. Any exception is printed and caught here, so the server
                        // response still reaches subscribers.
                        try {
                            if (pathUrl.equals("DataImport/dataImportWithFid.aspx")) return;
                            if (!record.isEggMode()) return;
                            if (!pathUrl.equals("DataImport/dataImportWithFid.aspx")) {
                                long postRunId = jsonObject.optLong("postRunId");
                                GComponentCenter.RunEggServiceImpl().onEvent(record.getTreasure(), postRunId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a RunRecord from one server JSON object. Unguarded fields take the optX defaults of
     * empty string or 0. Fields guarded by has() keep the RunRecord's initial value when absent.
     * If anything throws, the error is reported and the partly filled record is still returned.
     */
    public static RunRecord parseRunRecord(JSONObject object) {
        RunRecord runRecord = new RunRecord();
        try {
            runRecord.setRunid(object.optString("runid"));
            runRecord.setRunImg(object.optString("runImg"));
            runRecord.setWeather(object.optString("weather"));
            runRecord.setUserShoeInfo(object.optString("userShoeInfo"));
            // An explicit userShoeId wins. Otherwise user_shoe_id is read from the userShoeInfo
            // JSON string, and invalid JSON there leaves the id unset.
            if (object.has("userShoeId")) {
                runRecord.setUserShoeId(object.optInt("userShoeId"));
            } else if (!TextUtils.isEmpty(runRecord.getUserShoeInfo())) {
                try {
                    runRecord.setUserShoeId(new JSONObject(runRecord.getUserShoeInfo()).optInt("user_shoe_id"));
                } catch (JSONException ignored) {
                }
            }
            runRecord.fid = object.optInt("fid");
            if (object.has("postRunId")) {
                runRecord.postRunId = object.optInt("postRunId");
            }
            runRecord.uid = object.optInt("uid");
            runRecord.runType = object.optInt("type");
            runRecord.meter = object.optInt("meter");
            runRecord.second = object.optInt("second");
            runRecord.province = object.optString("province");
            runRecord.city = object.optString("city");
            runRecord.source = object.optString("source");
            runRecord.extras = object.optString("extras");

            // 赛事成绩
            runRecord.matchid = object.optInt("matchid");
            runRecord.matchname = object.optString("matchname");
            runRecord.courseid = object.optInt("courseid");
            runRecord.coursename = object.optString("coursename");
            runRecord.ismatchcompleted = object.optString("ismatchcompleted");


            if (object.has("trackId")) {
                runRecord.trackId = object.optInt("trackId");
            }

            if (object.has("turnSpeed")) {
                runRecord.turnSpeed = object.optString("turnSpeed");
            }
            if (object.has("personalBest")) {
                runRecord.personalBest = object.optString("personalBest");
            }
            runRecord.coverImg = object.optString("coverImg");
            if (object.has("altitude")) {
                runRecord.altitude = object.optString("altitude");
            }

            if (object.has("content")) {
                runRecord.content = object.optString("content");
            }
            if (object.has("stepcontent")) {
                runRecord.stepcontent = object.optString("stepcontent");
            }
            if (object.has("heartrate")) {
                runRecord.setHeartRate(object.optString("heartrate"));
            }
            runRecord.setHeartratesource(object.optString("heartratesource"));
            if (object.has("calorie")) {
                runRecord.setCalorie(object.optInt("calorie"));
            }
            if (object.has("daka")) {
                runRecord.setDaka(object.optInt("daka"));
            }
            // When calorie is 0, whether absent or zero, and daka is non-zero, calorie becomes
            // daka times 1000; for example, daka 3 gives 3000.
            if (runRecord.getCalorie() == 0
                    && runRecord.getDaka() != 0) {
                runRecord.setCalorie(runRecord.getDaka() * 1000);
            }
            if (object.has("url")) {
                runRecord.weixinurl = object.optString("url");
            }
            if (object.has("fraud")) {
                runRecord.setIs_fraud(object.optInt("fraud"));
            }
            if (object.has("fraudSubStatus")) {
                runRecord.setFraudSubStatus(object.optInt("fraudSubStatus"));

            }
            if (object.has("private")) {
                runRecord.setIs_private(object.optInt("private"));

            }
            runRecord.lasttime = object.optInt("lasttime");
            // lasttime falls back to endtime when it is missing or not positive.
            if (runRecord.lasttime <= 0) {
                runRecord.lasttime = object.optInt("endtime");
            }
            runRecord.starttime = object.optInt("starttime");
            if (object.has("node")) {
                try {
                    JSONArray kiloNodeTimes = object.optJSONArray("node");
                    JSONArray attachArray = object.optJSONArray("nodeattach");
                    JSONArray newItems = new JSONArray();

                    // node pairs are merged with nodeattach triples into five-value entries only
                    // when both arrays exist and have the same non-zero length. For example,
                    // [[1000,300]] with [[1,2,3]] gives [1000,300,1,2,3]. Otherwise only the node
                    // pairs are kept.
                    if (attachArray != null && kiloNodeTimes != null
                            && attachArray.length() == kiloNodeTimes.length() && kiloNodeTimes.length() > 0) {
                        int length = Math.min(attachArray.length(), kiloNodeTimes.length());
                        // 合并节点与附加数据。
                        for (int i = 0; i < length; i++) {
                            JSONArray itenKiloNodeTime = kiloNodeTimes.getJSONArray(i);
                            JSONArray attachNodeTime = attachArray.getJSONArray(i);

                            JSONArray newItem = new JSONArray();

                            newItem.put(itenKiloNodeTime.opt(0));
                            newItem.put(itenKiloNodeTime.opt(1));

                            newItem.put(attachNodeTime.opt(0));
                            newItem.put(attachNodeTime.opt(1));
                            newItem.put(attachNodeTime.opt(2));
                            newItems.put(newItem);
                        }
                    } else {
                        if (kiloNodeTimes != null && kiloNodeTimes.length() > 0) {
                            for (int i = 0; i < kiloNodeTimes.length(); i++) {
                                JSONArray itenKiloNodeTime = kiloNodeTimes.getJSONArray(i);
                                JSONArray newItem = new JSONArray();

                                newItem.put(itenKiloNodeTime.opt(0));
                                newItem.put(itenKiloNodeTime.opt(1));
                                newItems.put(newItem);
                            }
                        }
                    }
                    // Quotes are removed, inner separators become "]-[" and the outer brackets are
                    // cut off. For example, [[1000,300],[2000,610]] becomes
                    // "[1000,300]-[2000,610]". An empty result "[]" becomes an empty string. A
                    // failure in this block only leaves kilonNodeTime unset.
                    runRecord.kilonNodeTime = newItems.toString().replace("\"", "");
                    runRecord.kilonNodeTime = runRecord.kilonNodeTime.replace("],[", "]-[");
                    runRecord.kilonNodeTime = runRecord.kilonNodeTime.substring(1, runRecord.kilonNodeTime.length() - 1);
                } catch (Exception e) {
                }
            }
            if (object.has("pause")) {
                runRecord.setPause(object.optString("pause"));
            }
            if (object.has("stepremark")) {
                runRecord.setStepremark(object.optString("stepremark"));
            }
            runRecord.setSampleinterval(object.optInt("sampleinterval"));
            runRecord.setTotalsteps(object.optInt("totalsteps"));
        } catch (Exception e) {
            RxJavaPluginUtils.reportError(e);
        }
        return runRecord;
    }

    @Override
    public String getTestBaseUrl() {
        return "https://api-test.fitapp.example/";
    }

    @Override
    public String getBaseUrl() {
        return "https://api.fitapp.example/";
    }
}
