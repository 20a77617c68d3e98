/*
 * Hosts RunningDataCustomFragment inside a scroll view and moves that scroll view while a data
 * picker is open, so the picked item stays visible. The fragment is added once, on first creation.
 * The two dialog callbacks scroll down by an offset and then back up by the same offset.
 */
package co.evterix.app.running.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.widget.NestedScrollView;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.running.fragment.RunningDataCustomFragment;

/**
 * 跑步设置里的"自定义数据"：在跑前选择跑步中显示哪些数据，选择保存到跑步设置。
 */
public class SetCustomDataActivity extends BaseActivity {

    public NestedScrollView scrollView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SetCustomDataActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_custom_data);
        setTitle(R.string.set_custom_data_title);
        scrollView = findViewById(R.id.sv_custom_data);
        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment itself, so replacing it again is not needed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_custom_data, new RunningDataCustomFragment())
                    .commit();
        }
    }

    /**
     * 数据选择框弹出时上移内容，让选中的数据不被遮挡
     */
    public void onDataDialogShow(int offset) {
        scrollView.smoothScrollBy(0, offset);
    }

    public void onDataDialogDismiss(int offset) {
        // This undoes onDataDialogShow only if the caller passes the same offset it passed there.
        scrollView.smoothScrollBy(0, -offset);
    }
}
