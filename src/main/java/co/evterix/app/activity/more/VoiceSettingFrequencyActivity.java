package co.evterix.app.activity.more;

import android.app.Activity;
import android.os.Bundle;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.RouterActivity;

/**
 * How often the voice speaks during a run: the frequency rows of VoiceFrequencySettingView, which stores the
 * choice itself. The run settings screen waits for this screen's OK to show the new choice.
 */
@RouterActivity("voice_setting_frequncey")
public class VoiceSettingFrequencyActivity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_setting_frequency);
        setTitle(R.string.voice_setting_frequency);
        setResult(Activity.RESULT_OK);
    }
}
