/*
 * Binds a list of race events into the rows of a pull-up-refresh recycler list, with one row for
 * each GlobalEventEntity in events. Each row gets an alternating gray background and shows the
 * date, month, location, title, score, runner count and joined category names. Tapping a row opens
 * the race by its id. A row whose formatted day matches the row before it hides its date and
 * month, so same-day races appear grouped only when they sit next to each other in events.
 */
package co.evterix.app.ui.marathon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import co.evterix.app.R;
import co.evterix.app.ui.marathon.activity.MarathonRaceListActivity;
import co.evterix.talk.bean.GlobalEventEntity;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.analytics.PageTracker;
import app.util.ResourceUtils;
import app.base.race.util.RaceNavigator;
import app.core.score.util.ScoreUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchAdappter extends ListRecyclerViewAdapter<MatchAdappter.RaceViewHolder, FooterView> {

    public List<GlobalEventEntity> events = new ArrayList<>();
    public Activity activity;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * activity is later used for the toast and the event tracking in the row click.
     */
    public MatchAdappter(Context context) {
        super(context);
        events = new ArrayList<>();
        activity = (Activity) context;
    }

    @Override
    public void onBindViewContentHolder(RaceViewHolder holder, final int position) {
        final GlobalEventEntity entity = events.get(position);
        int grayColor = R.color.gray_marathon_1;
        
        // Even positions get gray_marathon_1 and odd positions gray_marathon_2, so rows 0, 2 and 4
        // share one shade. The background is set before the null check, so even a row with a null
        // entity is striped.
        if (position % 2 == 0) {
            grayColor = R.color.gray_marathon_1;
        } else {
            grayColor = R.color.gray_marathon_2;
        }
        holder.rootView.setBackgroundResource(grayColor);
        if (entity != null) {
            holder.dateText.setText(MarathonRaceListActivity.formatDayOfMonth(entity.getRaceDate()));
            holder.monthText.setText(ResourceUtils.getStringArray(R.array.month_en)[MarathonRaceListActivity.getMonthField(entity.getRaceDate())]);
            // A missing country or city becomes an empty string, but the space between them is
            // always appended, so a row with only a city gets a leading space.
            holder.locationText.setText(new StringBuilder(TextUtils.isEmpty(entity.getCountryName()) ? "" : entity.getCountryName())
                    .append(" ")
                    .append(!TextUtils.isEmpty(entity.getCityName()) ? entity.getCityName() : ""));
            holder.titleText.setText(entity.getCnName() + " ");
            holder.titleText.setCompoundDrawables(null, null, null, null);
            // The entity is stored as a tag on the row, so the click listener reads whatever
            // entity is bound when the tap happens.
            holder.rootView.setTag(R.id.content, entity);
            holder.ratingBar.setRating(ScoreUtils.toRating(entity.getAvgScore()));
            holder.scoreText.setText(String.valueOf(entity.getAvgScore()));
            holder.numberText.setText("(" + entity.getRuns() + "人跑过)");
            // Both branches are needed because a recycled row keeps the visibility set for its
            // previous entity. The count is hidden when runs is zero.
            if (entity.getRuns() == 0) {
                holder.numberText.setVisibility(View.GONE);
            } else {
                holder.numberText.setVisibility(View.VISIBLE);
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalEventEntity entity = (GlobalEventEntity) v.getTag(R.id.content);
                    // A missing tag or an id of 0 shows the illegal-link toast instead of
                    // navigating.
                    if (entity == null || entity.getId() == 0) {
                        Toast.makeText(activity, R.string.illegal_link, Toast.LENGTH_SHORT).show();
                    } else {
                        PageTracker.trackEvent(activity,"calendar_42trip_4");
                        RaceNavigator.openRace(mContext, entity.getId());
                    }
                }
            });
            // Race types are joined with " | ", so two categories A and B give "A | B". With no
            // categories the layout becomes INVISIBLE, so it keeps its space in the row.
            if(entity.getEventCategories() != null && entity.getEventCategories().size()>0) {
                holder.projectLayout.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for(int i = 0; i<entity.getEventCategories().size(); i++) {
                    if(i != 0) {
                        builder.append(" | ");
                    }
                    builder.append(entity.getEventCategories().get(i).getRaceType());
                }

                holder.categoriesText.setText(builder.toString());
            } else {
                holder.projectLayout.setVisibility(View.INVISIBLE);
            }

            // Races on the same day as the previous row share its date label
            if (position != 0 && MarathonRaceListActivity.formatDayOfMonth(entity.getRaceDate()).equals(MarathonRaceListActivity.formatDayOfMonth(events.get(position - 1).getRaceDate()))) {
                holder.dateText.setVisibility(View.INVISIBLE);
                holder.monthText.setVisibility(View.INVISIBLE);
            } else {
                // The else branch restores visibility, because a recycled row may have hidden its
                // date and month for another entity. Position 0 always lands here, since it has no
                // row before it.
                holder.dateText.setVisibility(View.VISIBLE);
                holder.monthText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getListCount() {
        return events.size();
    }

    @Override
    public RaceViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_marathon_race, parent, false);
        return new RaceViewHolder(view);
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row. Later binding
     * reads that list directly.
     */
    public void setEvents(List<GlobalEventEntity> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    public class RaceViewHolder extends ListRecyclerViewAdapter.BaseViewHolder {
        public View rootView;

        public TextView dateText;
        public TextView monthText;
        public TextView titleText;
        public TextView locationText;
        public RatingBar ratingBar;
        public TextView scoreText;
        public TextView numberText;
        public LinearLayout projectLayout;
        public TextView categoriesText;


        public RaceViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            monthText = (TextView) itemView.findViewById(R.id.tv_month);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);
            categoriesText = (TextView) itemView.findViewById(R.id.tv_event_categories);
            projectLayout = (LinearLayout) itemView.findViewById(R.id.ll_project_item);
            ratingBar=(RatingBar)itemView.findViewById(R.id.rc_score);
            numberText=(TextView)itemView.findViewById(R.id.tv_number);
            scoreText = (TextView) itemView.findViewById(R.id.tv_event_score);
        }
    }
}
