package co.evterix.app.watch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.watch.R;
import co.evterix.app.watch.entity.OpenBindModel;

import com.torvador.RouterActivity;

import app.rx.SafeSubscriber;
import app.util.ScreenUtils;

/**
 * The watches that can be bound (the device list's add action): each platform's bind screen, marked when the
 * account is bound to it (the bindings the server answers).
 */
@RouterActivity("watch_list")
public class WatchListActivity extends AppCompactBaseActivity {
    public static final String[] NAMES = {"Garmin", "Suunto", "Huami", "COROS", "Weloop", "EZON", "J.TOUR"};
    public static final String[] TYPES = {"garmin", "suunto", "huami", "coros", "weloop", "ezon", "jtour"};
    public static final Class<?>[] SCREENS = {DeviceGarminActivity.class, DeviceAuthSuuntoPreviewActivity.class,
            DeviceAuthHuamiActivity.class, WatchWeloopAuthActivity.class, WatchWeloopAuthActivity.class,
            WatchEzonWebAuthActivity.class, DeviceAuthJTourActivity.class};

    public BindViewModel bindViewModel;
    public LinearLayout layout_watches;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_list);
        setTitle(R.string.watch_list_title);
        layout_watches = findViewById(R.id.layout_watches);
        bindViewModel = new BindViewModel();
        for (int i = 0; i < NAMES.length; i++) {
            TextView row = new TextView(this);
            row.setMinHeight(ScreenUtils.dp2px(56f));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            Intent intent = new Intent(this, SCREENS[i]).putExtra("coros", "coros".equals(TYPES[i]));
            row.setOnClickListener(v -> startActivity(intent));
            layout_watches.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showBindings();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindViewModel.subscribeProfile(new SafeSubscriber<OpenBindModel>() {
            @Override
            public void onNext(OpenBindModel model) {
                showBindings();
            }
        });
    }

    public void showBindings() {
        for (int i = 0; i < NAMES.length; i++) {
            ((TextView) layout_watches.getChildAt(i)).setText(bindViewModel.isBound(TYPES[i])
                    ? getString(R.string.watch_list_bound, NAMES[i]) : NAMES[i]);
        }
    }
}
