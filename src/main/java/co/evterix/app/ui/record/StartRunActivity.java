/*
 * Forwards to StartRunningActivity with a copy of its own extras and finishes at once, so it is
 * never shown.
 */
package co.evterix.app.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.evterix.app.running.activity.StartRunningActivity;

import com.torvador.RouterActivity;

/**
 * 路由 startrun：跑前页的旧入口，带着全部参数（目标、优惠券、回调、路线等）打开跑前页后关闭自己。
 */
@RouterActivity("startrun")
public class StartRunActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, StartRunningActivity.class);
        // A launch without extras opens the pre-run page with none.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
