/*
 * Builds a share card for a navigation route. The constructor inflates the layout, binds its child
 * views through ButterKnife and fills the creator header from the current user and a stored
 * location string. Callers then pass a NavigateShareData to setNavigateShareData. It loads the map
 * image from a file path, copies the distance, time and climb texts, and feeds the elevation
 * profile to the curve chart after lifting it so no point lies below zero. Any text field left
 * empty in the data keeps what the layout already shows.
 */
package co.evterix.app.running.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.LatLngElevationResult;
import co.evterix.app.running.bean.NavigateShareData;
import co.evterix.app.widget.RunCurveChartView;
import co.evterix.base.widget.VipUserHeadViewV2;

import app.core.UserManager;
import app.core.UserInfo;
import app.util.ScreenUtils;
import app.util.KeyValueStore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 导航分享view
 */
public class NavigateShareView extends FrameLayout {
    @BindView(R.id.iv_nav_avatar)
    public VipUserHeadViewV2 iv_nav_avatar;
    @BindView(R.id.tv_nav_create_name)
    public TextView tv_nav_create_name;
    @BindView(R.id.tv_nav_create_area)
    public TextView tv_nav_create_area;
    @BindView(R.id.iv_nav_map)
    public ImageView iv_nav_map;

    @BindView(R.id.tv_nav_distance)
    public TextView tv_nav_distance;
    @BindView(R.id.tv_nav_time)
    public TextView tv_nav_time;
    @BindView(R.id.tv_nav_climb)
    public TextView tv_nav_climb;

    @BindView(R.id.chart_view)
    public RunCurveChartView chart_view;

    public NavigateShareView(Context context) {
        this(context, null);
    }

    public NavigateShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigateShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, and binding before initUserInfo, because
        // initUserInfo uses the bound fields straight away.
        FrameLayout.inflate(context, R.layout.view_navigate_share, this);
        ButterKnife.bind(this);

        initUserInfo();
    }

    public final void initUserInfo(){
        UserInfo userInfo2 = UserManager.getUserInfo();
        // The avatar size is 56dp converted to pixels for the current screen.
        iv_nav_avatar.bindUser(userInfo2.toUser(), (float) ScreenUtils.dp2px(56.0F));
        tv_nav_create_name.setText(userInfo2.getNick());

        // The location is read only once, at construction; an empty or absent value hides the area
        // label rather than leaving a blank line.
        String navigate_location = KeyValueStore.getInstance().getString("navigate_location", "");
        if (!TextUtils.isEmpty(navigate_location)){
            tv_nav_create_area.setText(navigate_location);
        }else {
            tv_nav_create_area.setVisibility(GONE);
        }
    }

    public void setNavigateShareData(NavigateShareData navigateShareData){
        // A null argument leaves the card exactly as it was.
        if (navigateShareData == null){
            return;
        }

        if (!TextUtils.isEmpty(navigateShareData.getMapImgPath())){
            // loadBitmap returns null when the file is missing or cannot be decoded, so the map
            // view can end up with no bitmap.
            Bitmap bitmap = loadBitmap(navigateShareData.getMapImgPath());
            iv_nav_map.setImageBitmap(bitmap);
        }
        if (!TextUtils.isEmpty(navigateShareData.getDistance())){
            tv_nav_distance.setText(navigateShareData.getDistance());
        }

        if (!TextUtils.isEmpty(navigateShareData.getTime())){
            tv_nav_time.setText(navigateShareData.getTime());
        }

        if (!TextUtils.isEmpty(navigateShareData.getClimb())){
            tv_nav_climb.setText(navigateShareData.getClimb());
        }

        // The chart is touched only when there is at least one elevation point. That also
        // guarantees the minimum search below finds a real value instead of keeping
        // Float.MAX_VALUE.
        if (navigateShareData.getLatLngElevations() != null && navigateShareData.getLatLngElevations().size() > 0) {
            try {
                List<LatLngElevationResult.LatLngElevation> elevations = navigateShareData.getLatLngElevations();
                // 开启绘画表格
                chart_view.setDrawHorizontalGrid(true);

                // 数据
                List<Float> data = new ArrayList<>();
                for (LatLngElevationResult.LatLngElevation elevation : elevations) {
                    data.add((float) elevation.getElevation());
                }
                // 寻找最小值，如果小于0，则绘画数据整体向上偏移至0点之上
                float elevationMin = Float.MAX_VALUE;
                for (int i = 0; i < data.size(); i++) {
                    float elevation = data.get(i);
                    if (elevation < elevationMin) elevationMin = elevation;
                }
                float[] floatData = new float[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    // Example: elevations -5, 10, 3 give a minimum of -5, so every point is raised
                    // by 5 to 0, 15, 8. With a minimum of 0 or more, the values pass through
                    // unchanged. The shift keeps the curve's shape and moves its lowest point to
                    // zero.
                    if (elevationMin < 0) {
                        floatData[i] = data.get(i) + Math.abs(elevationMin);
                    } else {
                        floatData[i] = data.get(i);
                    }
                }
                // 线的颜色
                chart_view.setPaintColor(Color.parseColor("#21FF24"));
                // 数据
                chart_view.setData(floatData);
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Opens the file at path and decodes it. A missing file prints its stack trace and returns
     * null, and so does a stream that BitmapFactory cannot decode.
     */
    public static Bitmap loadBitmap(String path) {
        FileInputStream fis;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
