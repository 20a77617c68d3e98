/*
 * Shows race events in a RecyclerView, one row per GlobalEventEntity. setEntities copies the given
 * events into the adapter's own list and redraws every row. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder passes the event, the context and the row position to the holder's
 * bind. bind fills the cover, title, date, score, runner count and place. It also wires two
 * clicks: the delete text reports the row position to the listener set through
 * setItemClickListener, and the rest of the row opens the race by its id.
 */
package co.evterix.app.ui.marathon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.talk.bean.GlobalEventEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.api.misc2.ImageUrls;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.core.score.util.ScoreUtils;
import app.base.race.util.RaceNavigator;

import java.util.ArrayList;
import java.util.List;

public class MyFollowRaceAdapter extends RecyclerView.Adapter<MyFollowRaceAdapter.MyRunRaceViewHolder> {
    public Context context;
    /**
     * Owned by the adapter: setEntities clears and refills it rather than replacing it, so the
     * list passed in is not kept.
     */
    public List<GlobalEventEntity> entities = new ArrayList<>();


    public MyFollowRaceAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(MyRunRaceViewHolder holder, int position) {
        holder.bind(context, entities.get(position), position);
    }

    @Override
    public MyRunRaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyRunRaceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_follow_race, parent, false));
    }


    /**
     * Callback for a row's delete text; position is the value bind received when the row was last
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Optional: each click checks it for null, so before it is set a delete click is only passed
     * to SensorsDataAutoTrackHelper.
     */
    public OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the events in and calls notifyDataSetChanged, which rebinds every row; an empty list
     * clears the screen, and a null list throws from addAll.
     */
    public void setEntities(List<GlobalEventEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's child views once in the constructor, so bind only sets text, images,
     * visibility and listeners.
     */
    public class MyRunRaceViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView   deleteView;
        public TextView   titleView;
        public TextView   dateView;
        public TextView   numberView;
        public TextView   scoreTipView;
        public RatingBar  ratingBar;
        public TextView   scoreView;
        public SimpleDraweeView   coverView;
        public TextView   placeView;

        public MyRunRaceViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            deleteView = itemView.findViewById(R.id.tv_delete);
            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date);
            ratingBar = itemView.findViewById(R.id.rc_score);
            scoreView = itemView.findViewById(R.id.tv_score);
            numberView = itemView.findViewById(R.id.tv_number);
            scoreTipView = itemView.findViewById(R.id.tv_score_tip);
            coverView = itemView.findViewById(R.id.iv_event_cover);
            placeView = itemView.findViewById(R.id.tv_place);
        }

        /**
         * Sets every view on each call, including the hidden and visible branches, because a
         * recycled holder keeps whatever state the row it last showed left behind.
         */
        public void bind(final Context context, final GlobalEventEntity eventEntity, final int position) {
            // A null or empty cover falls back to a bundled drawable. Otherwise a thumbnail URL is
            // built from the cover plus a fixed option string and loaded into the drawee view.
            if (!TextUtils.isEmpty(eventEntity.getCover())) {
                ImageLoader.getInstance();
                ImageLoader.display(ImageUrls.buildThumbUrl(eventEntity.getCover(), "!/compress/true/rotate/auto/format/webp/quality/90"), coverView);
            } else {
                coverView.setImageResource(R.drawable.icon_sign_up_races_normal);
            }
            titleView.setText(eventEntity.getCnName());
            // The ISO race date is reformatted by DateUtils, and a fixed label is appended.
            dateView.setText(DateUtils.formatIsoDate(eventEntity.getRaceDate()) + " 开跑");
            ratingBar.setRating(ScoreUtils.toRating((float) eventEntity.getAvgScore()));
            scoreView.setText(String.valueOf(eventEntity.getAvgScore()));
            // A zero average hides the stars and the number and shows the tip instead. For an
            // average of 4.5 the bar gets ScoreUtils.toRating(4.5f) and the text reads 4.5.
            if (eventEntity.getAvgScore() == 0) {
                scoreTipView.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.GONE);
                scoreView.setVisibility(View.GONE);
            } else {
                scoreTipView.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.VISIBLE);
            }
            // Wraps the run count in brackets with a fixed suffix: 120 runs gives (120人).
            numberView.setText(String.valueOf(new StringBuilder().append("(").append(eventEntity.getRuns()).toString()) + "人)");
            // The place text is hidden only when both country and city are empty; with country A
            // and city B it reads A-B.
            if (TextUtils.isEmpty(eventEntity.getCountryName()) && TextUtils.isEmpty(eventEntity.getCityName())) {
                placeView.setVisibility(View.GONE);
            } else {
                placeView.setVisibility(View.VISIBLE);
                placeView.setText(new StringBuilder().append(eventEntity.getCountryName()).append(TextUtils.isEmpty(eventEntity.getCountryName()) && TextUtils.isEmpty(eventEntity.getCityName()) ? "" : "-").append(eventEntity.getCityName()).toString());
            }
            // Reports the position passed to bind, then passes the click to
            // SensorsDataAutoTrackHelper.
            deleteView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // A tap on the row outside the delete text opens the race for this event's id through
            // RaceNavigator.
            getRoot().setOnClickListener(v -> {
                RaceNavigator.openRace(context, eventEntity.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        public View getRoot() {
            return root;
        }
    }
}
