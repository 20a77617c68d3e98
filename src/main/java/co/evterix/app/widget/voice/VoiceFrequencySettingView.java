/*
 * Builds a vertical list of selectable voice-prompt frequency rows and keeps the choice in a
 * RunSettingsViewModel. The constructor reads the stored frequency, inflates one row per label,
 * marks the matching row with its check view and hides the divider under the last row. Every row's
 * click listener shares one list of the rows, so a click stores the matching value in the view
 * model, moves the check mark and reports the choice to analytics.
 */
package co.evterix.app.widget.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.ui.record.RunSettingsViewModel;
import co.evterix.app.util.analytics.AnalyticsManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VoiceFrequencySettingView extends LinearLayout{
    /**
     * Parallel to frequencyLabels: index i of both arrays is the same option, so 2000 is shown as
     * "2" followed by the kilo string.
     */
    public int[] frequencies = new int[]{500, 1000, 2000, 5000};
    public String[] frequencyLabels = new String[]{"0.5", "1", "2", "5"};
    public RunSettingsViewModel viewModel;

    public VoiceFrequencySettingView(Context context) {
        this(context, null);
    }

    public VoiceFrequencySettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceFrequencySettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        viewModel = new RunSettingsViewModel();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int voiceFrequency = viewModel.getVoiceFrequency();

        List<View> itemViews = new ArrayList<>();

        for (int i = 0; i < frequencyLabels.length; i++) {
            String fre = frequencyLabels[i] + " " + getContext().getString(R.string.kilo);
            View itemView = inflater.inflate(R.layout.view_voice_frequency, this, false);
            itemViews.add(itemView);
            TextView tv_fequency = itemView.findViewById(R.id.tv_fequncy);
            tv_fequency.setText(fre);
            View viewById = itemView.findViewById(R.id.chk_voice_frequency);
            viewById.setVisibility(i == indexOfFrequency(voiceFrequency) ? VISIBLE : GONE);
            // Every listener gets the same list; it is still being filled here, but holds all rows
            // by the time a user can click.
            itemView.setOnClickListener(new VoiceFreqClickListener(itemViews));
            addView(itemView);
        }
        // Needs at least one label, since the last row is looked up to hide its divider.
        itemViews.get(itemViews.size()-1).findViewById(R.id.view_line).setVisibility(GONE);
    }

    // Falls back to the second entry when the stored frequency is not in the list
    public final int indexOfFrequency(int voiceFrequency) {
        // A stored 2000 matches index 2 and checks the third row, while an unlisted 3000 gets
        // index 1.
        for (int i = 0; i < frequencies.length; i++) {
            if (frequencies[i] == voiceFrequency) {
                return i;
            }
        }
        return 1;
    }

    public final int getFrequencyValue(int index) {
        return frequencies[index];
    }

    public class VoiceFreqClickListener implements OnClickListener {
        public List<View> itemViews;

        public VoiceFreqClickListener(List<View> itemViews) {
            this.itemViews = itemViews;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View source) {
            // The clicked row's position in the shared list is also its index into frequencies and
            // frequencyLabels.
            int indexOf = itemViews.indexOf(source);
            try {
                new AnalyticsManager.Builder<>()
                        .property("名称", frequencyLabels[indexOf] + "公里")
                        .buildTrack("语音提示频率-列表");

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Only a row found in the list updates the stored value and the check marks, leaving
            // exactly one row checked.
            if (indexOf >= 0) {
                viewModel.setVoiceFrequency(getFrequencyValue(indexOf));
                for (int i = 0; i < itemViews.size(); i++) {
                    View view = itemViews.get(i);
                    View viewById = view.findViewById(R.id.chk_voice_frequency);
                    viewById.setVisibility(i == indexOf ? VISIBLE : GONE);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(source);
        }
    }
}
