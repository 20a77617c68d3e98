/*
 * Builds today's exercise summary from the locally stored records and reports it to the server,
 * wrapped in an Observable. Nothing runs until subscription. The subscribe body then runs on the
 * subscriber's thread and blocks on the record query. It adds up distance, time, daka and steps
 * over the records that are not flagged as fraud, then sends them through HttpApiImpl.reportQqRun
 * and relays that call's items, completion or error. When the day has no counted distance, it
 * emits a MyException error with a localized message.
 */
package app.util;

import android.content.Context;

import co.evterix.app.R;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.exception.MyException;

import com.torvador.GComponentCenter;

import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.api.misc.HttpApiImpl;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取，转化，上传运动汇总
 */
public class JsonSender {

    public static Observable<JSONObject> loadTodaySummary(final Context context) {
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> e) {
                // 获取当天的日期
                Date date = new Date();
                // Sets today's local midnight. Both bounds are in seconds, like the records'
                // lasttime; dividing by 1000 also drops the milliseconds that setSeconds leaves.
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);

                long startTime = date.getTime() / 1000;
                // endTime starts as "now" in seconds. The loop may later replace it.
                long endTime = System.currentTimeMillis() / 1000;

                List<RunRecord> list = GComponentCenter.RecordDataServiceImpl().queryTimeRange(
                        startTime, endTime, false).queryList().toBlocking().value();

                int totaldista = 0;
                int totaltime = 0;
                int totalst = 0;
                int totalsteps = 0;

                for (RunRecord record : list) {
                    // Any non-zero fraud flag drops the whole record from every total and from the
                    // endTime choice.
                    if (record.getIs_fraud() != 0) {
                        continue;
                    }
                    totaldista += record.getMeter();
                    totaltime += record.getSecond();
                    totalst += record.getDaka();
                    // Each counted record overwrites endTime, so the last counted record in list
                    // order wins. If no record counts, endTime stays at the current time.
                    endTime = record.lasttime;// 以最后一条数据为准
                    totalsteps += record.getTotalsteps();
                }
                int steps;
                // Steps are trusted only when there are at least half as many as the metres;
                // otherwise the distance is sent as the step count. For example, 5000 m with 3000
                // steps sends 3000, while 5000 m with 2000 steps sends 5000, and 0 steps always
                // sends the distance.
                if (totalsteps == 0) {
                    steps = totaldista;
                } else if (totalsteps >= totaldista / 2) {
                    steps = totalsteps;
                } else {
                    steps = totaldista;
                }

                // A day with records whose counted distance totals 0 is handled like a day with no
                // records at all.
                if (totaldista > 0) {
                    (new HttpApiImpl()).reportQqRun(endTime, totaldista, steps, totaltime, totalst)
                            .subscribe(new Subscriber<JSONObject>() {
                                @Override
                                public void onCompleted() {
                                    e.onComplete();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    e.onError(throwable);
                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    e.onNext(jsonObject);
                                }
                            });
                } else {
                    e.onError(new MyException(context.getString(R.string.have_no_record_today)));
                }
            }
        });
    }
}
