package co.evterix.app.activity.more;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;

import app.util.KeyValueStore;
import app.util.SystemUtils;

/**
 * The app's language: follow the system (type 0) or one of the four SystemUtils knows (1
 * simplified Chinese, 2 traditional Chinese, 3 English, 4 Japanese). The choice is stored as
 * "language_type" and its name as "language", which the function page shows.
 */
public class LanguageChoiceActivity extends BaseActivity {

    public static final int[] BUTTON_IDS = {R.id.rb_language_system, R.id.rb_language_zh_cn,
            R.id.rb_language_zh_tw, R.id.rb_language_en, R.id.rb_language_ja};

    public RadioGroup languageGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_choice);
        setTitle(R.string.language_setting);
        languageGroup = findViewById(R.id.rg_language);
        int type = KeyValueStore.getDefault().getInt("language_type", 0);
        languageGroup.check(BUTTON_IDS[type >= 0 && type < BUTTON_IDS.length ? type : 0]);
        languageGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < BUTTON_IDS.length; i++) {
                if (BUTTON_IDS[i] == checkedId) {
                    chooseLanguage(i, ((RadioButton) findViewById(checkedId)).getText().toString());
                }
            }
        });
    }

    public final void chooseLanguage(int type, String name) {
        KeyValueStore.getDefault().putInt("language_type", type);
        if (type == 0) {
            KeyValueStore.getDefault().remove("language");
        } else {
            KeyValueStore.getDefault().putString("language", name);
        }
        SystemUtils.applyLocale(getApplicationContext());
        finish();
    }
}
