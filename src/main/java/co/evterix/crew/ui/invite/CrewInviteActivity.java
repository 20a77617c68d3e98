/*
 * Shows the crew invite screen. It pads the top bar below the status bar and fills crewId and
 * nodeId from the route parameters through TorvaDor injection. A tap on the invite row opens the
 * recommend screen for that crew and node with recommend type 1. The back arrow closes the screen,
 * and both click handlers report the click to the analytics helper after acting.
 */
package co.evterix.crew.ui.invite;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ScreenUtils;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@RouterActivity("crew_invite")
/**
 * 社团邀请成员主入口
 */
public class CrewInviteActivity extends AppCompactBaseActivity{

    public TextView titleView;
    public ImageView backButton;
    public RelativeLayout crewInviteLayout;

    /**
     * Filled by TorvaDor.inject from the route parameter crewid; holds the int default 0 before
     * injection.
     */
    @RouterField("crewid")
    public int crewId;

    @RouterField("nodeid")
    public int nodeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_invite);

        // On KITKAT and above, the top padding becomes the status bar height so the bar's content
        // sits below the status bar; the other three paddings are kept.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            int statusBarHeight= ScreenUtils.getSystemStatusBarHeight();
            View topBar=findViewById(R.id.top_bar);
            topBar.setPadding(topBar.getPaddingLeft(),statusBarHeight,topBar.getPaddingRight(),topBar.getPaddingBottom());
        }

        // Fills the RouterField ids; the invite handler reads them only when tapped, so any tap
        // sees the injected values.
        TorvaDor.inject(this);

        crewInviteLayout = (RelativeLayout) findViewById(R.id.rl_crew_invite);

        RelativeLayout mainView=(RelativeLayout)findViewById(R.id.detail_top_bar);
        backButton=(ImageView) findViewById(R.id.iv_top_back);
        titleView=(TextView)findViewById(R.id.tv_top_title);
        titleView.setText(R.string.invite);
        setTopBarColorRes(R.color.crew_top_bar_bg);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        crewInviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the ids as they are at tap time, with recommend type fixed at 1.
                GActivityCenter.RecommendRunnerOrCrewActivity()
                               .crewId(crewId)
                               .nodeId(nodeId)
                               .recommendType(1)
                               .start(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
