/*
 * A dialog with three scrolling columns for picking hour (0–101), minute (0–61) and second (0–61)
 * as strings. onCreate calls init, which inflates the layout, builds the value arrays, and shows
 * each column at the position given to the constructor. Each column also gets a
 * ColumnSelectionListener that keeps its position field current. The sure button looks the chosen
 * strings up from the positions and passes them to the TimeSelectListener; cancel passes three
 * nulls. setTextBackListener must be called before either button is tapped.
 */
package co.evterix.app.ui.marathon;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.ui.marathon.widget.TimeListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.marathon.adapter.ValueAdapter;
import app.marathon.listener.IndexCallback;

import java.util.HashMap;
import java.util.Map;

public class TimeDialog extends AlertDialog implements View.OnClickListener {
    public int hourPosition;
    public int minutePosition;
    public int secondPosition;
    public String hour;
    public String minute;
    public String second;
    public String[] minutes;
    public String[] seconds;

    public TextView mTvCancel;
    public TextView mTvSure;

    public TimeSelectListener textBack;
    public Context context;
    /**
     * Each total is the length of a column's value array, so its values run from 0 to total − 1;
     * for example, hours run 0 to 101.
     */
    public static final int hourTotal = 102;
    public static final int minuteTotal = 62;
    public static final int secondTotal = 62;

    public String[] mHourDatas;

    /**
     * Keyed by the hour string. Every hour maps to its own array holding the same values "0" to
     * "61".
     */
    public Map<String, String[]> mMinutesDatasMap = new HashMap<String, String[]>();

    /**
     * Keyed by the minute string, so it ends with 62 entries, each holding "0" to "61".
     */
    public Map<String, String[]> mSecondDatasMap = new HashMap<String, String[]>();

    public TimeListView listView1;
    public TimeListView listView2;
    public TimeListView listView3;

    public ValueAdapter mAdapter1;
    public ValueAdapter mAdapter2;
    public ValueAdapter mAdapter3;


    /**
     * The positions index straight into the value arrays in selectMinuteDefult and onClick, so
     * each must lie within 0 to its total − 1.
     */
    public TimeDialog(Context context, int hourPosition, int minutePosition, int secondPosition) {
        super(context, R.style.mycustom_dialog);
        this.context = context;
        this.hourPosition = hourPosition;
        this.minutePosition = minutePosition;
        this.secondPosition = secondPosition;
    }


    /**
     * Runs from onCreate, so the views and adapters exist only once the dialog has been created.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hour_minute_second, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initDatas();

        listView1 = (TimeListView) view.findViewById(R.id.listview1);
        listView2 = (TimeListView) view.findViewById(R.id.listview2);
        listView3 = (TimeListView) view.findViewById(R.id.listview3);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);

        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        selectMinuteDefult();
    }

    private int getSelectPosition(int position, int valueSum) {
        return position;
    }

    /**
     * For every hour a fresh minute array is built, and for every minute a fresh seconds array is
     * stored under that minute's key. Each hour pass replaces the previous seconds arrays, so only
     * the last set is kept.
     */
    private void initDatas() {
        mHourDatas = new String[hourTotal];
        for (int i = 0; i < hourTotal; i++) {
            mHourDatas[i] = String.valueOf(i);
            final String[] minutes = new String[minuteTotal];

            for (int j = 0; j < minuteTotal; j++) {
                minutes[j] = String.valueOf(j);
                final String[] seconds = new String[secondTotal];
                for (int z = 0; z < secondTotal; z++) {
                    seconds[z] = String.valueOf(z);
                }
                mSecondDatasMap.put(String.valueOf(j), seconds);
            }
            mMinutesDatasMap.put(String.valueOf(i), minutes);
        }
    }


    private void selectMinuteDefult() {

        mAdapter1 = new ValueAdapter(mHourDatas, context, true);
        listView1.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetInvalidated();
        listView1.setSelection(getSelectPosition(hourPosition, hourTotal));
        listView1.setVisibleItems(3);

        // The minute values are looked up by the selected hour's string and the seconds by the
        // selected minute's string. Since all arrays hold the same values, the key only has to
        // exist.
        minutes = mMinutesDatasMap.get(mHourDatas[hourPosition]);
        mAdapter2 = new ValueAdapter(minutes, context, false);
        listView2.setAdapter(mAdapter2);
        listView2.setSelection(getSelectPosition(minutePosition, minuteTotal));
        listView2.setVisibleItems(3);

        seconds = mSecondDatasMap.get(minutes[minutePosition]);
        mAdapter3 = new ValueAdapter(seconds, context, false);
        listView3.setAdapter(mAdapter3);
        listView3.setSelection(getSelectPosition(secondPosition, secondTotal));
        listView3.setVisibleItems(3);


        // The index 0, 1 or 2 tells the shared listener class which position field to update.
        listView1.setSelectionChangeLisenter(new ColumnSelectionListener(0));
        listView2.setSelectionChangeLisenter(new ColumnSelectionListener(1));
        listView3.setSelectionChangeLisenter(new ColumnSelectionListener(2));
    }

    /**
     * Stores the selected index of one column (0 = hour, 1 = minute, 2 = second).
     */
    public class ColumnSelectionListener implements IndexCallback {

        public int position = 0;

        public ColumnSelectionListener(int position) {
            this.position = position;
        }

        @Override
        public void onSelected(int i) {
            // Subtracts 1 from the reported index and wraps the result with the total. For
            // example, i = 5 in the hour column gives hourPosition 4, and i = 103 gives 102 % 102
            // = 0. Java's % keeps the sign, so i must be at least 1 to get a valid index.
            int j = i - 1;
            switch (position) {
                case 0:
                    hourPosition = j % hourTotal;
                    mAdapter1.notifyDataSetInvalidated();
                    break;
                case 1:
                    minutePosition = j % minuteTotal;
                    mAdapter2.notifyDataSetInvalidated();
                    break;
                case 2:
                    secondPosition = j % secondTotal;
                    mAdapter3.notifyDataSetInvalidated();
                    break;
                default:
                    break;
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Cancel reports three nulls. Sure reads the strings for the stored positions, so
        // positions 1, 30 and 5 give "1", "30" and "5". Neither branch dismisses the dialog here.
        switch (v.getId()) {
            case R.id.tv_cancel:
                textBack.onTimeSelected(null, null, null);
                break;
            case R.id.tv_sure:
                hour = mHourDatas[hourPosition];
                minute = mMinutesDatasMap.get(hour)[minutePosition];
                second = mSecondDatasMap.get(minute)[secondPosition];
                textBack.onTimeSelected(hour, minute, second);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then init sets the content view and wires the columns.
        super.onCreate(savedInstanceState);
        init();
    }


    public void setTextBackListener(TimeSelectListener cb) {
        this.textBack = cb;
    }

    /**
     * A null for all three values means the user cancelled.
     */
    public interface TimeSelectListener {
        void onTimeSelected(String hour, String minute, String second);
    }
}
