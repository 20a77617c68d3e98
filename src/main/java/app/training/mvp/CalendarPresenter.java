/*
 * Syncs a training plan into the device calendar through the Android calendar provider. It checks
 * and requests calendar permissions, creates a per-user calendar when none exists, inserts one
 * timed event per training day and deletes all events of that calendar. Every public entry point
 * calls requestCalendarPermissions first and returns early, with false or nothing, while any
 * permission is missing, so the user must retry after granting. Insert and clear run the provider
 * work on an IO thread and report the outcome on the main thread through DataChangeListener. Each
 * call finds the calendar again by resolving getAccountName into a calendar id through
 * CalendarUtils.
 */
package app.training.mvp;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlan;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.util.calendar.CalendarUtils;
import app.training.listener.DataChangeListener;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CalendarPresenter extends BaseRxPresenter implements CalendarView2 {

    /**
     * Progress UI, set only by the three-argument constructor; insertTrainEvents uses it without a
     * null check, so that method needs this constructor.
     */
    public LoadingView loader;
    /**
     * Receives insert and delete outcomes; it may be null, and every use checks for that.
     */
    public DataChangeListener callback;

    public Activity activity;

    private static final String[] EVENT_PROJECTION = new String[]{
            Events._ID,                           // 0
            Events.DTSTART,                       // 1
            Events.DTEND,                         // 2
            Events.TITLE,                         // 3
            Events.EVENT_TIMEZONE,                // 4
    };

    /**
     * Request code passed with each calendar permission request; the activity's permission result
     * callback receives it back.
     */
    private static final int REQUEST_ACCOUNT_CODE = 1001;


    public CalendarPresenter(Activity activity, DataChangeListener callback, LoadingView loader) {
        this.activity = activity;
        this.callback = callback;
        this.loader = loader;
    }

    /**
     * Leaves callback and loader null, so only methods that avoid loader fit this form.
     */
    public CalendarPresenter(Activity activity){
        this.activity = activity;
    }

    /**
     * Checks write and then read permission and asks for each missing one as its own request. It
     * returns true only when both were already granted. Because the request is asynchronous, a
     * false result makes the current call give up even if the user grants access moments later.
     */
    public final boolean requestCalendarPermissions(){
        boolean accessPermission = true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_ACCOUNT_CODE);
            accessPermission = false;
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_ACCOUNT_CODE);
            accessPermission = false;
        }

        return accessPermission;
    }

    @Override
    public boolean hasCalendarEvents(int planId) {
        if(!requestCalendarPermissions()){
            return false;
        }

        // Counts every event row whose calendar_id matches the user's calendar. A null cursor
        // counts as no events, and the cursor is closed before the count is returned.
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(Events.CONTENT_URI, null,
                "(calendar_id = ?)", new String[]{CalendarUtils.queryCalendarId(getAccountName())}, null);
        if (cursor == null) {
            return false;
        }

        int count = cursor.getCount();
        cursor.close();

        return count > 0;
    }

    @Override
    public void addCalendarEvent(int planId) {
        if(!requestCalendarPermissions()){
            return;
        }

        // createCalendar does not look for an existing calendar; addEventIfAbsent is the path that
        // guards it with hasCalendarAccount.
        createCalendar(planId);
    }


    @Override
    public void clearCalendarEvents(int planId) {
        if(!requestCalendarPermissions()){
            return;
        }

        // The delete runs on an IO thread. Completion reports true and any thrown exception
        // reports false, both on the main thread.
        Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            clearAccountEvents(planId);
            emitter.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (null != callback) {
                            callback.onEventDelete(true);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (null != callback) {
                            callback.onEventDelete(false);
                        }
                    }

                    @Override
                    public void onNext(Object object) {}
                });
    }

    @Override
    public boolean hasCalendarAccount(int planId) {
        if(!requestCalendarPermissions()){
            return false;
        }

        ContentResolver contentResolver = activity.getContentResolver();
        // Looks the resolved id up in the Calendars table; a matching row means the per-user
        // calendar exists.
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null,
                "(_id = ?)", new String[]{CalendarUtils.queryCalendarId(getAccountName())}, null);

        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();

            return count > 0;
        }

        return false;
    }

    @Override
    public void insertTrainEvents(final int planId, final String calendarTitle, final UserTrainPlan plan,
                                  final List<TrainData> datas, final int hourOfDay, final int minute) {
        if(!requestCalendarPermissions()){
            return;
        }

        // Progress is shown before the work is scheduled; the RxObserver built with this loader
        // later receives completion or error.
        loader.showProgress("正在同步..");

        Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            // Makes sure the calendar exists before any event is inserted, creating it when
            // hasCalendarAccount finds no row.
            addEventIfAbsent(planId);

            Calendar calendar = Calendar.getInstance();
            // The plan start is in epoch seconds. Its clock time is replaced with the chosen hour
            // and minute, and seconds are zeroed, so every event starts at the same time of day.
            calendar.setTimeInMillis(plan.getTrainStartDateline() * 1000L);
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            for (int i = 0; i < datas.size(); i++) {
                TrainData data = datas.get(i);
                // Items whose detail type is 2 get no event, but the calendar still advances one
                // day below, so day numbers stay aligned with list positions. With a Monday 07:30
                // start and types [1, 2, 1], events land on Monday as day 1 and Wednesday as day
                // 3.
                if (data.getPlanDetail().getDetailType() != 2) {
                    // The detail name is appended to a title format with two %d slots. Doubling
                    // each % keeps a name like "50% run" from being read as a format specifier,
                    // and String.format in insertEvent turns it back into a single %.
                    String calendarStr = "【动力营】第%d/%d天-"
                            + String.valueOf(data.getPlanDetail().getDetailName()).replace("%", "%%");
                    insertEvent(planId, calendarStr, calendar.getTimeInMillis(),
                            i + 1, plan.getTimeSpan());
                }

                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            emitter.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Object>(loader) {

            @Override
            public void onCompleted() {
                // The base observer's handling runs first; then the listener gets true.
                super.onCompleted();

                if (null != CalendarPresenter.this.callback) {
                    CalendarPresenter.this.callback.onEventInsert(true);
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);

                if (null != CalendarPresenter.this.callback) {
                    CalendarPresenter.this.callback.onEventInsert(false);
                }
            }

            @Override
            public void onNext(Object object) { }
        });
    }

    /**
     * Creates the calendar only when no calendar row has the resolved id; both calls repeat the
     * permission check.
     */
    public final void addEventIfAbsent(int planId) {
        if (!hasCalendarAccount(planId)) {
            addCalendarEvent(planId);
        }
    }

    /**
     * Deletes every event row in the user's calendar, the same rows hasCalendarEvents counts.
     */
    public final void clearAccountEvents(int planId) {
        activity.getContentResolver().delete(Events.CONTENT_URI, "(calendar_id = ?)",
                new String[]{CalendarUtils.queryCalendarId(getAccountName())});
    }

    /**
     * Registers a red calendar under the per-user account name through CalendarUtils.
     */
    public final void createCalendar(int planId) {
        CalendarUtils.addCalendar("动力营训练", getAccountName(), Color.RED);
    }

    public final String getAccountName() {
        // Appends the current user's uid to a fixed prefix, so each user gets a separate calendar
        // account. This needs UserManager to hold user info.
        return "train@fitapp.example" + UserManager.getUserInfo().getUid();
    }

    public final long insertEvent(int planId, String titleFormat, long startMillis, int dayNumber, int timeSpan) {
        // Fills the two %d slots with the day number and the plan's time span; for example,
        // dayNumber 3 and timeSpan 21 fill them as 3 and 21. The end time is the start plus
        // 3,600,000 ms, so each event lasts one hour.
        String title = String.format(titleFormat, dayNumber, timeSpan);
        return CalendarUtils.insertEvent(title, "", CalendarUtils.queryCalendarId(getAccountName()),
                startMillis, startMillis + 3600000L, false);
    }

}
