/*
 * Shows a navigation summary of distance, estimated time and climb in three text views inflated
 * from a layout. setDistance writes the distance and derives the time from the user's recorded
 * average speed. The getters read back whatever text the setters last wrote.
 */
package co.evterix.app.running.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.domain.UserExtra;

import app.core.UserManager;
import app.util.NumberFormatUtil;
import app.util.TimeUtils;
import app.util.SportFormat;

public class NavigateOverviewView extends FrameLayout {
    @BindView(R.id.tv_nav_distance)
    public TextView tv_nav_distance;
    @BindView(R.id.tv_nav_time)
    public TextView tv_nav_time;
    @BindView(R.id.tv_nav_climb)
    public TextView tv_nav_climb;

    public NavigateOverviewView(Context context) {
        this(context, null);
    }

    public NavigateOverviewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigateOverviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        FrameLayout.inflate(context, R.layout.view_nav_overview, this);
        ButterKnife.bind(this);
    }

    /**
     * Returns allmeter divided by allsecond from the current user's UserExtra, clamped to between
     * 1.666… and 5.555…. If either total is not positive, the fixed default is returned. For
     * example, 10000 and 1000 give 10, which is clamped down to 5.555….
     */
    public float getMySpeed() {
        float mySpeed = 2.3809523809523809f;

        UserExtra userExtra = UserExtra.get(UserManager.getUserInfo().getUid());

        if (userExtra.allmeter > 0 && userExtra.allsecond > 0) {
            mySpeed = (float) userExtra.allmeter / userExtra.allsecond;
            if (mySpeed > 5.5555555555555555f) {
                mySpeed = 5.5555555555555555f;
            } else if (mySpeed < 1.66666666666666666666666666f) {
                mySpeed = 1.66666666666666666666666666f;
            }
        }

        return mySpeed;
    }

    /**
     * Before setDistance runs, the label's text is returned as it is, or "" when it is empty.
     */
    public String getDistanceString() {
        String distance = tv_nav_distance.getText().toString();

        if (!TextUtils.isEmpty(distance)) {
            return distance;
        }

        return "";
    }


    public String getTimeString() {
        String time = tv_nav_time.getText().toString();

        if (!TextUtils.isEmpty(time)) {
            return time;
        }

        return "";
    }

    public String getClimbString() {
        String climb = tv_nav_climb.getText().toString();

        if (!TextUtils.isEmpty(climb)) {
            return climb;
        }

        return "";
    }

    /**
     * 设置爬升
     */
    public void setClimb(float climb) {
        // The climb is shown as the value from NumberFormatUtil.round with 2 as the first
        // argument.
        tv_nav_climb.setText(String.valueOf(NumberFormatUtil.round(2, climb)));
    }

    public void setDistance(int meter) {
        tv_nav_distance.setText(SportFormat.formatDistance(meter));

        float mySpeed = getMySpeed();
        // The time is the distance divided by the speed, truncated to whole seconds. With a speed
        // of 3.0, 1000 meters gives 333.33, which is shown as 333.
        int second = (int) (meter / mySpeed);
        tv_nav_time.setText(TimeUtils.formatSeconds(second, ""));
    }
}
