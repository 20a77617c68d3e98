/*
 * Uploads offline run records one at a time, blocking the caller, and refreshes session data once
 * any upload succeeded. uploadOfflineRecords loads the stored records and passes them to
 * uploadRecords, which calls uploadRecord per record and rethrows the last failure after the
 * refresh.
 */
package j.b.b.launch;

import android.app.Activity;
import android.content.Context;

import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.exception.MyException;
import co.evterix.app.util.RxJavaPluginUtils;

import com.torvador.GComponentCenter;

import app.api.misc.RunRecordApi;
import app.vip.prefs.OfflineRecordStore;
import app.vip.prefs.RunRecordDao;
import app.util.AppConfig;
import app.util.Logger;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class RunRecordUploader {

  public int uploadOfflineRecords(Context context) throws Exception {

    // String literals are interned, so every instance locks the same object and two offline
    // uploads never overlap.
    synchronized ("RunRecordUploader") {
      List<RunRecord> runRecords = OfflineRecordStore.loadOfflineRecords();
      return uploadRecords(context, runRecords);
    }
  }


  /**
   * 上传离线记录完成后刷新信息
   */
  public final void refreshAfterUpload(Context context) {
    // An Activity context also gets the resume dialogs; any other context only syncs data.
    if (context instanceof Activity) {
      AppSessionManager.getInstance().onAppResumed((Activity) context);
    } else {
      AppSessionManager.getInstance().syncAfterLogin();
    }
  }


  /**
   * Example: three records where the second fails give uploadSize 2, run the refresh, then throw
   * that record's exception, so 2 is not returned.
   */
  public final int uploadRecords(Context context, List<RunRecord> runRecords) throws Exception {
    Exception exception = null;
    int size = runRecords.size();
    if (size == 0) {
      return 0;
    }
    int uploadSize = 0;
    for (RunRecord record : runRecords) {
      try {
        RunRecordUploader.uploadRecord(record);
        ++uploadSize;
      } catch (Exception e) {
        exception = e;
      }
    }
    if (uploadSize > 0) {
      refreshAfterUpload(context);
    }
    if (exception != null) {
      throw exception;
    }
    return uploadSize;
  }



  public static void uploadRecord(final RunRecord record) throws Exception {
    final int fid = record.getFid();
    final RunRecordApi recordApi = new RunRecordApi(MyInfo.getInstance(),null);
    recordApi.setDebugMode(AppConfig.getDevMode().isTestServer());
    // One-element arrays let the anonymous subscriber pass status and message out; toBlocking
    // makes the callbacks finish before the check below.
    final int[] result = new int[1];
    final String[] errMsg = new String[1];
    final RunRecordDao dao = GComponentCenter.RecordDataServiceImpl();

    recordApi.updateRecord(record).toBlocking().subscribe(new Subscriber<JSONObject>() {
         public void onError(Throwable throwable) {
          MyException ex = MyException.getException(throwable);
          Logger.log(String.format("离线-提交的记录-onFailed：ret:%s,msg:%s", ex.getStatusCode(), ex.getMessage()));
          // Status 1 counts as already uploaded: the local copy is deleted, the upload succeeds
          // and the duplicate is reported.
          if (ex.getStatusCode() == 1) {
          dao.deleteById(fid);
          result[0] = 1;
          RxJavaPluginUtils.report(new Throwable("跑步记录重复上传"));
        } else {
          result[0] = ex.getStatusCode();
            errMsg[0] = ex.getMessage();
          }
        }

       public void onCompleted() {

      }

        public void onNext(JSONObject jsonObject) {
          Logger.log("离线-记录上传成功后：" + jsonObject.toString());
          result[0] = 1;
            // 删除草稿箱中的数据并重新保存
            int newFid = jsonObject.optInt("fid");
            // Only a positive server fid replaces the local row: the old fid is deleted and the
            // record is saved again with the server's fields.
            if (newFid > 0) {
              dao.deleteById(fid);
              record.setFid(newFid);
            record.setLasttime(jsonObject.optInt("lasttime"));
            record.setUrl(jsonObject.optString("weixinurl"));
              record.setIs_fraud(jsonObject.optInt("fraud"));
              record.setPostRunId(jsonObject.optInt("postRunId"));
              dao.update(record);
            }
          }
        });
    // If neither callback set a status, result stays 0 and the exception carries a null message.
    if (result[0] != 1) {
      throw new Exception(errMsg[0]);
    }
  }
}
