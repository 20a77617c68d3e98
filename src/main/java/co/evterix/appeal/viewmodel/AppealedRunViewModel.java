/*
 * Loads a run's appeal records through the shared AppealPresenter and turns them into a flat list
 * of display rows. loadAppealedRuns maps each emitted list through convertToItems and hands either
 * the rows or the error to appealedRuns on the main thread. convertToItems interleaves date header
 * rows (view type 0) with record rows (view type 1), so a consumer tells them apart by
 * getViewType.
 */
package co.evterix.appeal.viewmodel;

import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.TimeUtils;
import app.util.UnitConverter;

import app.appeal.presenter.AppealPresenter;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;

import co.evterix.appeal.R;
import co.evterix.appeal.model.entity.AppealedRun;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AppealedRunViewModel extends RxViewModel {
    /**
     * Result of loadAppealedRuns: the row list on success, or the Throwable in its errorLiveData
     * on failure.
     */
    public RxLiveData<List<RecordItem>> appealedRuns = new RxLiveData<>();

    public void loadAppealedRuns(int runId) {
        // The map runs before any scheduler switch, so convertToItems executes on whatever thread
        // the presenter stream emits on; only the last observeOn decides delivery, which puts
        // setValue below on the main thread.
        AppealPresenter.getInstance().getAppealedRuns(runId).
                map(AppealedRunViewModel::convertToItems).
                observeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<RecordItem>>() {
                    @Override
                    public void onNext(List<RecordItem> list) {
                        if (appealedRuns != null) {
                            appealedRuns.setValue(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the error is also
                        // published so observers of appealedRuns can react to it.
                        super.onError(e);
                        if (appealedRuns != null) {
                            appealedRuns.errorLiveData.setValue(e);
                        }
                    }
                });
    }

    /**
     * Precondition: appealedRuns is non-null and every entry has a post run model, since both are
     * dereferenced unchecked. Timestamps are taken as seconds and multiplied by 1000L into the
     * milliseconds SimpleDateFormat expects; the long literal makes the product long, so
     * 1,500,000,000 seconds gives 1,500,000,000,000 ms without overflow.
     */
    public static List<RecordItem> convertToItems(List<AppealedRun> appealedRuns) {
        SimpleDateFormat detailFormat = DateUtils.getFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat dateFormat = DateUtils.getFormat("yyyy/MM/dd");

        List<RecordItem> list = new ArrayList<>();
        // lastDate starts as a value no formatted date can equal, so the first record always gets
        // a header; an empty input returns an empty list.
        String lastDate = "";
        for (AppealedRun run : appealedRuns) {
            RecordItem newItem = new RecordItem();
            newItem.setPosition(run.getPostId());
            newItem.setDistance(UnitConverter.formatKilometers(run.getPostRunModel().getMeter()));
            newItem.setStartTime(detailFormat.format(run.getPostRunModel().getDateline() * 1000L));

            String duration = TimeUtils.formatHms(run.getPostRunModel().getSecond(), "");
            newItem.setDuration(duration);
            newItem.setDate(dateFormat.format(run.getCreateTime() * 1000L));
            // Status 0, 1 and 2 map to the in-audit, passed and not-passed strings; any other
            // value leaves statusText null.
            if (run.getStatus() == 0) {
                newItem.setStatusText(ResourceUtils.getString(R.string.appeal_in_the_audit));
            } else if (run.getStatus() == 1) {
                newItem.setStatusText(ResourceUtils.getString(R.string.appeal_passed));
            } else if (run.getStatus() == 2) {
                newItem.setStatusText(ResourceUtils.getString(R.string.appeal_not_passed));
            }
            // a date header item precedes the first record of each day
            if (!newItem.getDate().equals(lastDate)) {
                // Only the previous record's date is compared, so headers group consecutive runs:
                // create dates A, A, B, A give header A, A, A, header B, B, header A, A. Input
                // must already be ordered by create time to get one header per day.
                RecordItem item = new RecordItem();
                item.setViewType(0);
                item.setDate(newItem.getDate());
                list.add(item);
            }
            newItem.setViewType(1);
            // Same string as newItem's date; it becomes the comparison key for the next run.
            lastDate = dateFormat.format(run.getCreateTime() * 1000L);
            list.add(newItem);
        }
        return list;
    }

    /**
     * One list row: header rows (view type 0) carry only date, record rows (view type 1) carry
     * every display field as preformatted text.
     */
    public static class RecordItem {

        public int viewType;
        public String date;
        public String distance;
        public String startTime;
        public String duration;
        public String statusText;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public void setPosition(int position) {
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }
    }
}
