/*
 * Shows the signed-in user's avatar, nickname, personal best full and half marathon times, and
 * race counts in one card. The constructor inflates the layout, binds the child views and fills
 * avatar and name from UserManager right away. setInfo later fills the time and count fields from
 * a RaceInfo.
 */
package co.evterix.app.ui.marathon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.middleware.bean.race.RaceInfo;
import co.evterix.middleware.bean.race.WantRaceEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.core.UserManager;
import app.util.TimeUtils;

public class MyRunRaceInfoView extends FrameLayout {
    @BindView(R.id.iv_race_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(co.evterix.map.R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_full_marathon_score)
    public TextView tvFullMarathonScore;
    @BindView(R.id.tv_half_marathon_score)
    public TextView tvHalfMarathonScore;
    @BindView(R.id.tv_marathon_total_num)
    public TextView tv_marathon_total_num;
    @BindView(R.id.rl_race_card)
    public RelativeLayout rl_race_card;
    @BindView(R.id.tv_marathon_num)
    public TextView tv_marathon_num;
    public Context context;

    public MyRunRaceInfoView(Context context) {
        this(context, null);
    }

    public MyRunRaceInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRunRaceInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        inflate(context, R.layout.view_my_run_race_info, this);
        // Binding must follow inflate, because each required view is looked up among the children
        // that inflate has just added.
        ButterKnife.bind(this);
        // The avatar URL is built from the user's face URL and gender together with a fixed suffix
        // string, with UserManager.getUserInfo() read again for each value.
        iv_avatar.setImageURI(ImageUrls.buildSizedUrl(UserManager.getUserInfo().getFaceurl(), UserManager.getUserInfo().getGender(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"));

        tv_name.setText(UserManager.getUserInfo().getNick());
    }

    /**
     * A null info returns without touching any view. Each time defaults to a dash when the
     * personal-best record or that distance is missing; otherwise hour, minute and second are each
     * passed through TimeUtils.padTwoDigits and joined with colons.
     */
    public void setInfo(RaceInfo info) {
        if (info == null) {
            return;
        }
        //全马跑
        String full="-";
        if(info.getUserPBRace()!=null&&info.getUserPBRace().getFullMarathon()!=null){
            WantRaceEntity.RunsCareerDataModelsBean fullMarathon = info.getUserPBRace().getFullMarathon();
             full = TimeUtils.padTwoDigits(fullMarathon.getHour())+":"+TimeUtils.padTwoDigits(fullMarathon.getMinute())+":"+ TimeUtils.padTwoDigits(fullMarathon.getSecond());
        }
        //半马跑
        String half="-";
        if(info.getUserPBRace()!=null&&info.getUserPBRace().getHalfMarathon()!=null){
            WantRaceEntity.RunsCareerDataModelsBean halfMarathon = info.getUserPBRace().getHalfMarathon();
            half =TimeUtils.padTwoDigits(halfMarathon.getHour())+":"+TimeUtils.padTwoDigits(halfMarathon.getMinute())+":"+TimeUtils.padTwoDigits(halfMarathon.getSecond());
        }
        tvFullMarathonScore.setText(full);
        tvHalfMarathonScore.setText(half);

        // With no count data the two count views keep whatever text they already had. The total
        // string takes one argument; the breakdown takes the full, half and other counts in that
        // order.
        if (info.getUserRaceCount() != null) {
            RaceInfo.UserRaceCountBean userRaceCount = info.getUserRaceCount();
            tv_marathon_total_num.setText(context.getString(R.string.race_marathon_total_num,userRaceCount.getTotalCount()) );
            tv_marathon_num.setText( context.getString(R.string.race_marathon_num,userRaceCount.getFullMarathon(),userRaceCount.getHalfMarathon(),userRaceCount.getOtherCount()) );
        }
    }
}
