/*
 * Holds the views of one race row in a RecyclerView and fills them from a GlobalEventEntity. The
 * constructor binds the annotated fields through ButterKnife. bindData then writes the cover,
 * title, date, rating and address, and hands off to updateRaceStatus, which shows either the
 * rating row or a date tip depending on status. The bound event and the context are kept so that a
 * click on the row can open the race through RaceNavigator. Rows are recycled, so each branch sets
 * visibility and images explicitly rather than relying on earlier state.
 */
package co.evterix.app.ui.marathon.adapter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.talk.bean.GlobalEventEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;
import app.base.race.util.RaceNavigator;
import app.core.score.util.ScoreUtils;

import java.text.ParseException;
import java.util.Date;

public class RaceVh extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_event_cover)
    public SimpleDraweeView iv_event_cover;
    @BindView(R.id.tv_event_title)
    public TextView tv_event_title;
    @BindView(R.id.tv_event_date)
    public TextView tv_event_date;
    @BindView(R.id.tv_event_score)
    public TextView tv_event_score;
    @BindView(R.id.tv_race_date_date_tips)
    public TextView tv_race_date_date_tips;
    @BindView(R.id.tv_to_score)
    public TextView tv_to_score;
    @BindView(R.id.rc_event_score)
    public RatingBar rc_event_score;
    @BindView(R.id.ll_event_score)
    public LinearLayout ll_event_score;
    /**
     * Bound to the tv_place view id, not an id matching the field name; it shows the country and
     * city.
     */
    @BindView(R.id.tv_place)
    public TextView tv_address;
    @BindView(R.id.rl_score)
    public RelativeLayout rl_score;
    /**
     * Set once in the constructor and used for colours, strings and navigation.
     */
    public Context context;
    /**
     * The event from the last non-null bindData; onItemClick reads its id, so a row must be bound
     * before it is clicked.
     */
    public GlobalEventEntity event;

    public RaceVh(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // Runs after super so the item view is available; RaceVh_ViewBinding performs the actual
        // lookups.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(GlobalEventEntity event, int status) {
        // A null event returns early, leaving the views and the saved event from the previous
        // bind.
        if (event == null) return;
        this.event = event;

        // With a cover, a thumbnail URL is built from it plus a fixed processing suffix; without
        // one, the placeholder drawable replaces any image left over from recycling.
        if (!TextUtils.isEmpty(event.getCover())) {
            ImageLoader.init();
            ImageLoader.display(ImageUrls.buildThumbUrl(event.getCover(), "!/compress/true/rotate/auto/format/webp/quality/90"), iv_event_cover);
        } else {
            iv_event_cover.setImageResource(R.drawable.icon_sign_up_races_normal);
        }

        tv_event_title.setText(String.valueOf(event.getCnName()));
        tv_event_date.setText(DateUtils.formatIsoDate(event.getRaceDate()) + " 开跑");

        // The average score feeds both the stars, after ScoreUtils.toRating converts it, and the
        // raw number text.
        rc_event_score.setRating(ScoreUtils.toRating((float) event.getAvgScore()));
        tv_event_score.setText(String.valueOf(event.getAvgScore()));
        // Status 3 shows the rating row and, through updateRaceStatus with ignore true, hides the
        // score area and date tip; any other status does the reverse.
        ll_event_score.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        /**
         * update marathon status
         */
        updateRaceStatus(event, status == 3);

        // The address row is hidden only when both names are empty; otherwise the country, a
        // hyphen and the city are joined in that order.
        if (TextUtils.isEmpty(event.getCountryName()) && TextUtils.isEmpty(event.getCityName())) {
            tv_address.setVisibility(View.GONE);
        } else {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(event.getCountryName() + ((
                    TextUtils.isEmpty(event.getCountryName()) && TextUtils.isEmpty(event.getCityName())) ? "" : "-"
            ) + event.getCityName());
        }
    }

    @OnClick(R.id.itemView)
    public void onItemClick() {
        // Opens the race screen for the id of the event stored by the last bindData.
        RaceNavigator.openRace(context, event.getId());
    }

    /**
     * When ignore is false, the tip colour is first reset to OtherTag, so a recycled row that
     * showed a finished race does not keep the secondary colour.
     */
    public final void updateRaceStatus(GlobalEventEntity event, boolean ignore) {
        if (ignore) {
            rl_score.setVisibility(View.GONE);
            tv_race_date_date_tips.setVisibility(View.GONE);
            tv_to_score.setVisibility(View.GONE);
        } else {
            rl_score.setVisibility(View.VISIBLE);
            tv_race_date_date_tips.setVisibility(View.VISIBLE);
            tv_race_date_date_tips.setTextColor(ContextCompat.getColor(context, R.color.OtherTag));
            // Expired races show the finished label and the to-score view; all other races show a
            // day count.
            if (event.isExpired()) {
                tv_race_date_date_tips.setText("已完赛");
                tv_race_date_date_tips.setTextColor(ContextCompat.getColor(context, R.color.TextSecondary));
                tv_to_score.setVisibility(View.VISIBLE);
            } else {
                tv_to_score.setVisibility(View.GONE);
                try {
                    Date now = new Date(System.currentTimeMillis());
                    Date raceDate = new Date(event.getRaceDate());
                    // For example, a race three days away gives days = 3 and race_date_tip
                    // formatted with 3; days = 0 gives the in-progress label instead.
                    int days = TimeUtils.daysBetween(now, raceDate);
                    if (days == 0) {
                        tv_race_date_date_tips.setText("正在进行中");
                    } else {
                        tv_race_date_date_tips.setText(context.getString(R.string.race_date_tip, days));
                    }
                } catch (ParseException e) {
                    // On a ParseException no text is set, so the tip keeps whatever the recycled
                    // row showed before.
                    RxJavaPluginUtils.handleException(e);
                }

            }
        }
    }
}
