/*
 * Builds and drives a list screen of DataInfo records whose layout depends on mode: mode 0 offers
 * per-row and select-all checkboxes plus a bottom sync bar, mode 1 hides those controls, and mode
 * 2 marks rows as invalid. The constructor inflates the layout, binds the widgets and applies
 * updateViewState. Callers then feed rows through setData or addData, prune them with removeRecord
 * or removeData, and read the choice back with getCheckedData. The outer class and the inner
 * DeviceDataAdapter share mode, checker and the DataInfo objects themselves, whose isCheck flag
 * holds the selection. A tap on the bottom bar switches to the syncing look and then calls the
 * listener given to setBottomClickListener.
 */
package co.evterix.app.watch.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.watch.R;
import co.evterix.app.watch.model.DataInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.DateUtils;
import app.util.TimeUtils;
import app.util.UnitConverter;
import watch.sync.SyncStatusStore;
import watch.sync.RunRecordDao;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataView implements AdapterView.OnItemClickListener {

    public Context context;

    public View allChoiceLayout;
    public View syncBottomLayout;
    public TextView topTipsText;
    public CheckBox selectAllCheckBox;
    public ProgressBar syncProgressBar;
    public TextView syncDataText;
    public ListView dataListView;
    public DeviceDataAdapter adapter;
    public View rootView;
    /**
     * Rows last passed to the constructor or setData. updateViewState reads its tips from this
     * list rather than from the adapter's list, so rows added through addData don't change the
     * tips.
     */
    public List<DataInfo> dataList;
    /**
     * Called only after setSyncing(true), and only when the bottom bar is tapped in mode 0 with at
     * least one checked row.
     */
    public View.OnClickListener bottomClickListener;
    /**
     * 0 同步界面 1 已同步界面 2 数据错误页面
     */
    public int mode;

    /**
     * Looked up by runid to pick the failure toast in onItemClick and the tip icon for reason 104
     * on mode 2 rows.
     */
    public SyncStatusStore checker = new SyncStatusStore();

    /**
     * The context must be an AppCompactBaseActivity, because the inflater comes from the cast in
     * getBaseActivity; any other context throws ClassCastException. The steps must run in this
     * order: initData sets the mode and dataList that updateViewState reads, and createView fills
     * the rootView that bindViews searches.
     */
    public DeviceDataView(Context context, int mode, List<DataInfo> dataList) {
        super();
        this.context = context;
        initData(mode, dataList);
        createView(getBaseActivity().getLayoutInflater(), null, null);
        bindViews(rootView);
    }

    public final void initData(int mode, List<DataInfo> dataList) {
        this.mode = mode;
        // A null list becomes an empty one, so hasLongMeter and hasLinkedRecord can iterate
        // without a null check.
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList = new ArrayList<>();
        }
    }

    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the caller attaches getRootView to its own
        // container.
        rootView = inflater.inflate(R.layout.view_device_data_r, null);
        return rootView;
    }

    public final void bindViews(View view) {
        topTipsText = (TextView) view.findViewById(R.id.tv_top_tips);
        allChoiceLayout = view.findViewById(R.id.layout_all_choice);
        syncBottomLayout = view.findViewById(R.id.layout_data_syc_bottom);
        selectAllCheckBox = (CheckBox) view.findViewById(R.id.chx_syc_all);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rows with a nonzero linkFid stay unchecked whatever the box says; see selectAll.
                getAdapter().selectAll(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        syncProgressBar = (ProgressBar) view.findViewById(R.id.pb_syc);
        syncDataText = (TextView) view.findViewById(R.id.tv_syc_data);
        dataListView = (ListView) view.findViewById(R.id.lv_device_data_list);
        // The adapter starts with its own empty list rather than dataList, so no rows show until
        // setData or addData. updateViewState below still reads the constructor's list for the
        // tips.
        adapter = new DeviceDataAdapter(new ArrayList<DataInfo>());
        dataListView.setAdapter(adapter);
        dataListView.setOnItemClickListener(this);
        updateViewState();
    }

    public void setBottomClickListener(View.OnClickListener onClickListener) {
        bottomClickListener = onClickListener;
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(List<DataInfo> dataList) {
        this.dataList = dataList;
        // The adapter takes the same list object, so later removals and additions through the
        // adapter also change dataList.
        adapter.setData(this.dataList);
        updateViewState();
    }

    public List<DataInfo> getAllData() {
        return adapter.getData();
    }

    public List<DataInfo> getCheckedData() {
        return adapter.getCheckedItems();
    }

    /**
     * Drops every row whose infoid or linkFid equals fid. For example, with fid 7, the record with
     * infoid 7 and any record with linkFid 7 both go. Only a non-"priradex" record whose own infoid
     * matches is returned, with syc_type set to 3. Otherwise the result is null, and if several
     * match, the last one wins.
     */
    public DataInfo removeRecord(int fid) {
        DataInfo removeData = null;
        for (int i = 0; i < adapter.getData().size(); i++) {
            DataInfo info = adapter.getData().get(i);
            if (info.infoid == fid || info.linkFid == fid) {
                if (info.infoid == fid && !"priradex".equals(info.from)) {
                    removeData = adapter.getData().get(i);
                    removeData.syc_type = 3;
                }
                adapter.getData().remove(info);
                // Stepping i back after the remove keeps the next row from being skipped, since it
                // has shifted into slot i. For example, removing index 2 of 5 rows moves the old
                // index 3 to index 2.
                i--;
            }
        }
        // The list is redrawn once after the loop rather than once per removed row.
        adapter.notifyDataSetChanged();
        return removeData;
    }

    public void removeData(DataInfo info) {
        adapter.getCheckedItems().remove(info);
        adapter.getData().remove(info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose syc_type is 3 react. The fail reason stored for their runid picks one of
        // five string toasts, and any other code shows nothing.
        DataInfo info = adapter.getData().get(position);
        if (info.syc_type == 3) {
            switch (checker.getFailReason(info.runid)) {
                case 103:
                    Toast.makeText(context, R.string.invalid_no_path, Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(context, R.string.invalid_not_from_stopwatch_or_run, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(context, R.string.invalid_distance_or_time_too_short, Toast.LENGTH_SHORT).show();
                    break;
                case 104:
                    Toast.makeText(context, R.string.invalid_synchronization_by_other, Toast.LENGTH_SHORT).show();
                    break;
                case 105:
                    Toast.makeText(context, R.string.invalid_chose_priradex_record, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public final AppCompactBaseActivity getBaseActivity() {
        return (AppCompactBaseActivity) context;
    }

    public final Resources getResources() {
        return context.getResources();
    }

    public DeviceDataAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets the visibility and text of the header tip, the select-all row and the bottom bar from
     * mode; any value other than 1 and 2 takes the mode 0 branch. For example, mode 2 with a
     * record of meter 150 shows the invalid_choice tip with an icon, while a list whose records
     * are all at or below 100 hides the tip.
     */
    public final void updateViewState() {
        if (mode == 1) {
            topTipsText.setVisibility(View.GONE);
            allChoiceLayout.setVisibility(View.GONE);
            syncBottomLayout.setVisibility(View.GONE);
        } else if (mode == 2) {
            if (hasLongMeter(dataList)) {
                topTipsText.setText(R.string.invalid_choice);
                topTipsText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_data_tips, 0, 0, 0);
                topTipsText.setVisibility(View.VISIBLE);
            } else {
                topTipsText.setVisibility(View.GONE);
            }
            allChoiceLayout.setVisibility(View.GONE);
            syncBottomLayout.setVisibility(View.GONE);
        } else {
            topTipsText.setVisibility(View.VISIBLE);
            // The conflict line is added only when some record has a positive linkFid that
            // RunRecordDao.findByFid resolves, so each call here may run one lookup per linked
            // record.
            if (hasLinkedRecord(dataList)) {
                topTipsText.setText(getResources().getText(R.string.conflict_data_tips) + "\n" + getResources().getText(R.string.no_longer_shared_by_default));
            } else {
                topTipsText.setText(getResources().getText(R.string.no_longer_shared_by_default));
            }
            allChoiceLayout.setVisibility(View.VISIBLE);
            syncBottomLayout.setVisibility(View.VISIBLE);
            // Each call sets a new listener that replaces the previous one, so repeated refreshAll
            // calls don't stack handlers.
            syncBottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when no rows are checked; getCheckedItems rebuilds its list
                    // on every tap.
                    if (bottomClickListener != null && getAdapter() != null && getAdapter().getCheckedItems().size() > 0) {
                        setSyncing(true);
                        bottomClickListener.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Returns true as soon as one record's meter exceeds 100; an empty list gives false.
     */
    public final boolean hasLongMeter(List<DataInfo> localRecordList) {
        for (DataInfo data : localRecordList) {
            if (data.meter > 100) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasLinkedRecord(List<DataInfo> localRecordList) {
        for (DataInfo data : localRecordList) {
            // Records with a linkFid of 0 or below are skipped without a lookup.
            if (data.linkFid > 0) {
                if (RunRecordDao.findByFid(data.linkFid) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public void refreshAdapter() {
        getAdapter().notifyDataSetChanged();
    }

    public void refreshAll() {
        getAdapter().notifyDataSetChanged();
        // Unlike refreshAdapter, this also reapplies the mode layout and tips, for example after
        // mode has changed.
        updateViewState();
    }

    /**
     * Holds the rows and draws them. The selection lives in each DataInfo.isCheck rather than in
     * the adapter, so selectAll, row taps and getCheckedItems all act on those shared objects.
     */
    public class DeviceDataAdapter extends BaseAdapter {

        public List<DataInfo> data;
        /**
         * The last holder used by getView; each call reassigns it before reading it.
         */
        public ViewHolder holder;
        /**
         * The linkFid of the last tapped row. On later redraws, the row whose infoid matches it is
         * unchecked; 0 means no row, since getView ignores 0.
         */
        public int selectedInfoId;

        public DeviceDataAdapter(List<DataInfo> data) {
            this.data = data;
        }

        public List<DataInfo> getData() {
            return data;
        }

        /**
         * Replaces the list reference without copying it, then redraws.
         */
        public void setData(List<DataInfo> data) {
            this.data = data;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated and its widgets are cached in its tag, while a recycled
            // view reuses that tag. Every widget below must therefore be reset for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_data_record_r, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.img_device_icon);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_record_time);
                holder.meterText = (TextView) convertView.findViewById(R.id.tv_item_record_meter);
                holder.durationText = (TextView) convertView.findViewById(R.id.tv_item_record_second);
                holder.syncTipsText = (TextView) convertView.findViewById(R.id.tv_item_syc_tips);
                holder.syncCheckBox = (CheckBox) convertView.findViewById(R.id.chx_item_syc);
                holder.boundaryView = convertView.findViewById(R.id.tv_record_boundry);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DataInfo info = (DataInfo) getItem(position);
            if (info != null) {
                if (!"priradex".equals(info.from)) {
                    holder.icon.setImageResource(R.drawable.ic_watch);
                } else {
                    holder.icon.setImageResource(R.drawable.ic_data_app);
                }
                // Unchecks the partner of the last tapped row. For example, tapping a row with
                // linkFid 7 sets selectedInfoId to 7, and on redraw the row with infoid 7 loses
                // its check.
                if (selectedInfoId != 0 && selectedInfoId == info.infoid) {
                    info.isCheck = false;
                }
                // startTime and lastTime are multiplied by 1000L, so they hold seconds while the
                // formatter takes milliseconds. The L suffix makes the product a long.
                String date = DateUtils.getFormat("yyyy/MM/dd HH:mm").format(info.startTime * 1000L);
                String endTime = DateUtils.getFormat("HH:mm").format(info.lastTime * 1000L);
                holder.timeText.setText(date + " - " + endTime);
                holder.meterText.setText(UnitConverter.formatKilometers(info.meter));
                holder.durationText.setText(TimeUtils.formatHms(info.second, ""));
                // Checkboxes show only in mode 0.
                holder.syncCheckBox.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
                if (mode == 2) {
                    holder.syncTipsText.setText(R.string.invalid_data);
                    if (checker.getFailReason(info.runid) == 104) {
                        holder.syncTipsText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_data_tips, 0, 0, 0);
                    } else {
                        holder.syncTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (mode == 1) {
                    holder.syncTipsText.setText(R.string.syc_ed);
                } else {
                    // In mode 0 the tip follows syc_type: 12 shows syc_fail, 10 shows syc_ing, and
                    // any other value shows syc_not.
                    if (12 == info.syc_type) {
                        holder.syncTipsText.setText(R.string.syc_fail);
                    } else {
                        holder.syncTipsText.setText(10 == info.syc_type ? R.string.syc_ing : R.string.syc_not);
                    }
                }
                // Set on every bind, because a recycled row would otherwise show the previous
                // row's check.
                holder.syncCheckBox.setChecked(info.isCheck);
                // The divider is hidden on the last row and under "priradex" records.
                if (position == getCount() - 1 || "priradex".equals(info.from)) {
                    holder.boundaryView.setVisibility(View.GONE);
                } else {
                    holder.boundaryView.setVisibility(View.VISIBLE);
                }
            }
            if (mode != 2) {
                // In modes 0 and 1 a tap toggles this row's check and records its linkFid. Each
                // bind creates a fresh listener that captures the current info.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        info.isCheck = !info.isCheck;
                        // 刷新时取消与所点记录关联的记录的勾选
                        selectedInfoId = info.linkFid;
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return convertView;
        }

        /**
         * Rows with a nonzero linkFid are always unchecked here, so select-all never picks a
         * linked record. For rows with linkFid 0 and 5, selectAll(true) checks only the first.
         */
        public void selectAll(boolean isChecked) {
            for (DataInfo info : data) {
                if (info.linkFid != 0) {
                    info.isCheck = false;
                } else {
                    info.isCheck = isChecked;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Builds a fresh list in data order on each call; changing the returned list leaves the
         * rows and their checks unchanged.
         */
        public List<DataInfo> getCheckedItems() {
            List<DataInfo> list = new ArrayList<>();
            for (DataInfo info : data) {
                if (info.isCheck) {
                    list.add(info);
                }
            }
            return list;
        }

        public class ViewHolder {

            public ImageView icon;
            public TextView timeText;
            public TextView meterText;
            public TextView durationText;
            public TextView syncTipsText;
            public CheckBox syncCheckBox;
            public View boundaryView;
        }
    }

    /**
     * Switches the bottom bar between the syncing look and the start look. Within this class only
     * setSyncing(true) is called, so callers must call setSyncing(false) when the sync ends.
     */
    public void setSyncing(boolean isSycing) {
        if (isSycing) {
            syncProgressBar.setVisibility(View.VISIBLE);
            syncDataText.setText(R.string.syc_ing);
            syncBottomLayout.setBackgroundColor(getResources().getColor(R.color.gray_load));
        } else {
            syncProgressBar.setVisibility(View.GONE);
            syncDataText.setText(R.string.syc_start);
            syncBottomLayout.setBackgroundColor(getResources().getColor(R.color.btn_blue_normal));
        }
    }

    /**
     * Appends to the adapter's list, which is the same object as dataList after setData, without
     * refreshing the tips.
     */
    public void addData(DataInfo data) {
        adapter.getData().add(data);
        adapter.notifyDataSetChanged();
    }
}
