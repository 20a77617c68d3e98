/*
 * Shows the user's newly reached level: its image, name, upgrade date and upgrade condition marks,
 * all derived from the threshold looked up for the current uid. levelAchievedTime arrives through
 * the router and is both displayed and passed on. The close button only finishes the screen. The
 * share button opens the level_share route, which ImageShareActivity is registered under, passing
 * the same achieved time, and then finishes this screen with a fade.
 */
package co.evterix.user.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;
import co.evterix.user.R2;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.core.UserManager;
import app.user.cache.UserLevelManager;
import app.util.ScreenUtils;
import app.util.ResourceUtils;

import java.util.List;

@RouterActivity("level_upgrade")
public class LevelUpgradeActivity extends AppCompactBaseActivity {

    @BindView(R2.id.iv_level_img)
    public ImageView ivLevelImg;

    @BindView(R2.id.tv_level_title)
    public TextView tvLevelTitle;

    @BindView(R2.id.tv_upgrade_date)
    public TextView tvUpgradeDate;
    @BindView(R2.id.ll_level_mark)
    public LinearLayout llLevelMark;

    @BindView(R2.id.btn_close)
    public ImageView btn_close;

    @BindView(R2.id.btn_share)
    public TextView btn_share;

    @RouterField("levelAchievedTime")
    public String levelAchievedTime;

    public UserLevelManager levelInfo;
    public int level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_upgrade);
        // On KitKat and later, the root view's top padding is set to the status bar height and the
        // other paddings are kept, so the content starts below the status bar; it needs only
        // setContentView to have run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            View childView = findViewById(R.id.root_view);
            childView.setPadding(childView.getPaddingLeft(), statusBarHeight, childView.getPaddingRight(), childView.getPaddingBottom());
        }
        TorvaDor.inject(this);
        ButterKnife.bind(this);
        levelInfo = new UserLevelManager();
        level = levelInfo.getThresholdByUid(UserManager.getUserInfo().getUid());
        ivLevelImg.setImageLevel(levelInfo.getLevelIndexByThreshold(level));
        tvLevelTitle.setText(levelInfo.getLevelNameResByUid(level));
        tvUpgradeDate.setText(levelAchievedTime);
        addLevelMarks(llLevelMark, levelInfo.getUpgradeConditions(level));

        btn_close.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btn_share.setOnClickListener(v -> {
            // The query parameter name matches the RouterField on
            // ImageShareActivity.levelAchievedTime, so the share screen shows the same date.
            TorvaDor.getInstance().startActivity(this,"priradex://level_share?levelAchievedTime=" + levelAchievedTime);
            // The transition is set right after starting the next activity and before finish,
            // giving a fade between the two screens.
            overridePendingTransition(co.evterix.app.base.R.anim.activity_fade_in, co.evterix.app.base.R.anim.activity_fade_out);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    //设置关卡标、
    public final void addLevelMarks(LinearLayout llLevelMark ,List<Integer> data){

        for (int i = 0; i < data.size(); i++) {
            TextView markitem = new TextView(llLevelMark.getContext());
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            vlp.bottomMargin = ScreenUtils.dp2px(5);
            vlp.leftMargin = ScreenUtils.dp2px(30);
            vlp.rightMargin = ScreenUtils.dp2px(30);
            markitem.setGravity(Gravity.CENTER);
            markitem.setTextColor(ResourceUtils.getColor(R.color.user_btn_gray));
            markitem.setTextSize(14);
            markitem.setText(data.get(i));
            llLevelMark.addView(markitem,vlp);
        }
    }
}
