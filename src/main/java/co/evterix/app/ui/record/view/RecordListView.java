/*
 * Shows run records grouped by year in an expandable list, and turns a tap or long press on a
 * record into an action on the hosting RecordHistoryActivity. setData sorts the year groups newest
 * first and hands them to HistoryRecordAdapter2. It expands the first group only on the first
 * non-empty load. A child tap picks one path from the activity's flags: return a share URI or a
 * record fid as the activity result, send the record through SupportChatHelper, open the watermark
 * camera, or open RecordDataActivity. Every listener casts the view's context to
 * RecordHistoryActivity, so the view must be created with that activity as its context.
 */
package co.evterix.app.ui.record.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.record.RecordDataActivity;
import co.evterix.app.activity.tools.CameraActivityV2;
import co.evterix.app.bean.HistoryRecordMonthRecord;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.record.RecordHistoryActivity;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.common.ui.record.history.HistoryRecordAdapter2;
import app.util.ActivityUtils;
import app.util.DistanceUnits;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import app.util.TimeUtils;
import app.support.chat.SupportChatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordListView extends FrameLayout {
    /**
     * Kept from construction and read by every listener and by getHostContext; the casts below
     * need it to be the RecordHistoryActivity.
     */
    public Context mContext;
    @BindView(R.id.rc_record_history_year)
    public ExpandableListView myExpandableListView;
    public HistoryRecordAdapter2 adapter;
    /**
     * Year groups most recently passed to setData; the listeners index into it with the group and
     * child positions, so it has to match what the adapter shows.
     */
    public List<HistoryRecordMonthRecord> records = new ArrayList<>();
    /**
     * Stays true until the first call to setData with a non-empty list, so an empty first load
     * does not use up the initial expand.
     */
    public boolean isfirst = true;
    /**
     * Shown whenever records is non-empty and hidden when it is empty.
     */
    @BindView(R.id.tv_no_more)
    public TextView mTvNoMore;

    public RecordListView(Context context) {
        this(context, null);
    }

    public RecordListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated before ButterKnife.bind so the bound ids exist among the
        // children, and initAdapter runs last because it uses the bound list view and mContext.
        inflate(context, R.layout.view_record_history_list, this);
        mContext = context;
        ButterKnife.bind(this);
        initAdapter();
    }

    public final void initAdapter() {
        // The adapter starts with the empty list created with the field; later data reaches it
        // through setInitialData or updateData.
        adapter = new HistoryRecordAdapter2(mContext, records);
        myExpandableListView.setAdapter(adapter);
        myExpandableListView.setOnChildClickListener(new ChildClickListener());
        myExpandableListView.setOnItemLongClickListener(new ItemLongClickListener());
    }

    public void setData(List<HistoryRecordMonthRecord> data) {
        // A null list is ignored and leaves the current records and the no-more label as they are.
        if (data == null) {
            return;
        }
        records = data;
        // Sorts the caller's list in place, largest year first; for groups of 2021, 2023 and 2022,
        // o2.year - o1.year gives the order 2023, 2022, 2021.
        Collections.sort(records, new Comparator<HistoryRecordMonthRecord>() {
            @Override
            public int compare(HistoryRecordMonthRecord o1, HistoryRecordMonthRecord o2) {
                return o2.year - o1.year;
            }
        });
        // Only the first non-empty load goes through setInitialData and expands group 0, the
        // newest year; every later call, and an empty first call, uses updateData instead.
        if (isfirst && records.size() > 0) {
            adapter.setInitialData(records);
            //展开第一条目
            myExpandableListView.expandGroup(0);
            adapter.notifyDataSetChanged();
            isfirst = false;
        } else {
            adapter.updateData(records);
        }

        mTvNoMore.setVisibility(records.size() <= 0 ? View.GONE: View.VISIBLE);
    }

    public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The flat position from AdapterView is converted to a packed group/child position; a
            // group header yields child -1.
            long packedPosition = myExpandableListView.getExpandableListPosition(position);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

            // 点击的是第一级条目
            if (childPosition == -1) {
                // Returning false leaves a long press on a year header unconsumed.
                return false;
            } else {
                // The record is looked up in records, so the deletion the activity confirms relies
                // on records still matching the rows shown; the group and child indexes go along
                // with it.
                RunRecord runRecord = records.get(groupPosition).getList().get(childPosition);
                ((RecordHistoryActivity) mContext).confirmDeleteRecord(runRecord, groupPosition, childPosition);
                return true;
            }
        }

    }

    /**
     * True when either content or step content is non-empty; launchCamera is stricter and checks
     * the field that matches the run type.
     */
    public boolean hasContent(RunRecord runRecord) {
        return !TextUtils.isEmpty(runRecord.getContent()) || !TextUtils.isEmpty(runRecord.getStepcontent());
    }

    public class ChildClickListener implements ExpandableListView.OnChildClickListener {

        @SensorsDataInstrumented
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
            // The branches below are checked in order, and only the first matching flag of
            // RecordHistoryActivity is acted on; with no flag set, the record detail screen opens.
            final RunRecord config = records.get(groupPosition).getList().get(childPosition);
            if (config != null) {
                if (((RecordHistoryActivity) mContext).isFromRongConversation) {
                    new MyMaterialDialog.SafeBuilder(getContext())
                            .title(R.string.sure2share_record)
                            .content(getHostContext(RecordListView.this).getString(R.string.i_have_run_use,
                                    DistanceUnits.formatMetersAsKilometers(config.getMeter()),
                                    TimeUtils.formatHms(config.getSecond(), " ")
                                    ))
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancel)
                            .callback(new MyMaterialDialog.SafeButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    Uri uri = Uri.parse("rong://" + getHostContext(RecordListView.this).getApplicationInfo().packageName).buildUpon()
                                            .scheme("record")
                                            .appendQueryParameter("fid", String.valueOf(config.getFid()))
                                            .appendQueryParameter("meter", String.valueOf(config.getMeter()))
                                            .appendQueryParameter("second", String.valueOf(config.getSecond()))
                                            .appendQueryParameter("daka", String.valueOf(config.getCalorie()))
                                            .build();
                                    ((RecordHistoryActivity) getHostContext(RecordListView.this)).setResult(Activity.RESULT_OK,
                                            new Intent().setData(uri));
                                    ((RecordHistoryActivity) getHostContext(RecordListView.this)).finish();
                                }
                            })
                            .show();
                } else if (((RecordHistoryActivity) mContext).isFromSolnoLioEdit) {
                    // Records with runType 7 or a positive is_fraud value are refused with a
                    // toast; each early exit calls the tracking helper itself, because the call at
                    // the end would be skipped.
                    if (config.runType == 7) {
                        Toast.makeText(getHostContext(RecordListView.this), "请选择户外跑步记录", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                        return false;
                    }
                    if (config.getIs_fraud() > 0) {
                        Toast.makeText(getHostContext(RecordListView.this), "请选择正常跑步记录", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                        return false;
                    }
                    // Only the fid goes back, as an extra of the result intent, before the
                    // activity finishes.
                    Intent intent = new Intent();
                    intent.putExtra("fid", config.getFid());
                    ((RecordHistoryActivity) getHostContext(RecordListView.this)).setResult(Activity.RESULT_OK, intent);
                    ((RecordHistoryActivity) getHostContext(RecordListView.this)).finish();
                } else if (((RecordHistoryActivity) mContext).isFromQiyu) {
                    // Hands the whole record to SupportChatHelper, then closes the activity with
                    // no result set here.
                    SupportChatHelper.sendRunRecordProduct(config);
                    ((RecordHistoryActivity) mContext).finish();
                } else if (((RecordHistoryActivity) mContext).isFromWatermark) {
                    // With content or step content already loaded, the camera opens at once;
                    // otherwise a progress dialog is kept in the activity's materialDialog field
                    // and the activity's historyViewModel is asked to load the record detail.
                    if (hasContent(config)) {
                        launchCamera(config);
                    } else {
                        ((RecordHistoryActivity) mContext).materialDialog = ((RecordHistoryActivity) mContext).showProgressDialog(ResourceUtils.getString(R.string.getting_record, new Object[0]), false, 0);
                        ((RecordHistoryActivity) mContext).historyViewModel.loadRecordDetail(config);
                    }
                } else {
                    // Default path: opens RecordDataActivity for result with request code 0,
                    // passing the record's fid, fraud flag and privacy flag plus the signed-in uid
                    // from MyInfo.
                    Bundle bundle = new Bundle();
                    bundle.putInt("fid", config.getFid());
                    bundle.putInt("is_fraud", config.getIs_fraud());
                    bundle.putInt("uid", MyInfo.getInstance().getUid());
                    bundle.putInt("IS_PRIVATE", config.getIs_private());
                    ActivityUtils.startActivityForResult((Activity) getHostContext(RecordListView.this), RecordDataActivity.class, bundle, 0);
                }
            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
            // Always returns false, so the click is never reported as handled.
            return false;
        }
    }

    public void launchCamera(RunRecord record) {
        // The bundle is built first but is only used if both content checks and the permission
        // check pass.
        Bundle bundle = new Bundle();
        bundle.putInt("fid", record.getFid());// 跑步记录ID
        bundle.putString("ACTIVITY_FROMV2", "watermark");// 表示来自分享水印活动
        // A runType 1 record needs content and a runType 7 record needs step content; for example,
        // a runType 1 record with only step content passes hasContent yet is refused here with a
        // toast. Other run types skip both checks.
        if (record.runType == 1 && TextUtils.isEmpty(record.getContent())) {
            Toast.makeText(mContext, R.string.load_fail2use_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        if (record.runType == 7 && TextUtils.isEmpty(record.stepcontent)) {
            Toast.makeText(mContext, R.string.load_fail2use_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // When requestPermissionDefault returns true, the camera is not started in this call.
        if (SystemUtils.requestPermissionDefault((Activity) mContext, "android.permission.CAMERA", null)) {
            return;
        }
        ActivityUtils.startActivity((Activity) mContext, CameraActivityV2.class, 1, bundle, true);
    }

    /**
     * Static accessor for the stored context, through which the click listeners reach the host
     * activity.
     */
    public static Context getHostContext(RecordListView view) {
        return view.mContext;
    }

    /**
     * Returns the live records list itself, not a copy, typed as a raw List.
     */
    public static List getRecords(RecordListView view) {
        return view.records;
    }
}
