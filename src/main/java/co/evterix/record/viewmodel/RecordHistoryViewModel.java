/*
 * Requests a user's best records for one year from RunRecordApi and publishes the result as a
 * RecordInfo on recordInfoLiveData. The subscriber is handed that live data's errorLiveData to
 * report failures. The flag passed to initForHistory comes from comparing the requested uid with
 * myUid.
 */
package co.evterix.record.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.record.bean.RecordInfo;

import app.core.UserManager;
import app.api.ApiFactory;
import treasure.api.RunRecordApi;

import org.json.JSONObject;

public class RecordHistoryViewModel extends RxViewModel {

    public RunRecordApi historyService = ApiFactory.create(RunRecordApi.class);
    public RxLiveData<RecordInfo> recordInfoLiveData = new RxLiveData<>();

    /**
     * This is read once, when the view model is built, so loadHistory does not see a later change
     * of signed-in user.
     */
    public int myUid = UserManager.getUserInfo().getUid();

    public void loadHistory(int uid, Integer year) {
        String yearText = "当前年份：" + year;

        historyService.getUserBest(uid, year).subscribe(new RequestSubscriber<JSONObject>(recordInfoLiveData.errorLiveData) {
            @Override
            public void onNext(JSONObject data) {

                RecordInfo recordInfo = new RecordInfo(true);

                // Records of the signed-in user are loaded as their own history
                if (uid == myUid) {
                    recordInfo.initForHistory(data, true);
                } else {

                    recordInfo.initForHistory(data, false);
                }

                recordInfoLiveData.postValue(recordInfo);
            }
        });
    }
}
