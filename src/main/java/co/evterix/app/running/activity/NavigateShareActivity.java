/*
 * Shows the route share card. start serializes NavigateShareData to JSON with Gson under the
 * "data" extra, and onCreate parses that same extra back and passes it to NavigateShareView. The
 * extra key and the class must match on both sides. The back arrow only finishes the page.
 */
package co.evterix.app.running.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.running.bean.NavigateShareData;
import co.evterix.app.running.widget.NavigateShareView;

import com.google.gson.Gson;

/**
 * 路线规划的分享页：地图截图、距离、用时、爬升和海拔图拼成的分享卡片。
 */
public class NavigateShareActivity extends BaseActivity {

    public NavigateShareView navigate_share_view;

    /** 分享数据以 JSON 放进 Intent */
    public static void start(Context context, NavigateShareData data) {
        Intent intent = new Intent(context, NavigateShareActivity.class);
        intent.putExtra("data", new Gson().toJson(data));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate_share);
        navigate_share_view = findViewById(R.id.navigate_share_view);
        findViewById(R.id.iv_navigate_share_back).setOnClickListener(v -> finish());
        // When the extra is missing, Gson's fromJson returns null for a null string, so the view
        // is given null.
        navigate_share_view.setNavigateShareData(new Gson().fromJson(getIntent().getStringExtra("data"), NavigateShareData.class));
    }
}
