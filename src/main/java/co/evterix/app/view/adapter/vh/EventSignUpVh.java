package co.evterix.app.view.adapter.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.view.adapter.EventSignUpAdapter;
import co.evterix.talk.bean.GlobalEventEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.torvador.TorvaDor;

import app.util.DateUtils;

/**
 * A race open for sign-up: cover, name, race date and place, and (when showButton) a sign-up
 * button. A tap goes to the item listener when one is given, else opens the race's detail; taps are
 * tracked under trackPagePrefix when it is set.
 */
public class EventSignUpVh extends ListRecyclerViewAdapter.BaseViewHolder {

    public SimpleDraweeView ivCover;
    public TextView tvName;
    public TextView tvDate;
    public TextView tvPlace;
    public TextView btnSignUp;
    public boolean showButton;
    public String trackPagePrefix;

    public EventSignUpVh(ViewGroup parent, boolean showButton, String trackPagePrefix) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_sign_up, parent, false));
        this.showButton = showButton;
        this.trackPagePrefix = trackPagePrefix;
        ivCover = itemView.findViewById(R.id.iv_event_cover);
        tvName = itemView.findViewById(R.id.tv_event_name);
        tvDate = itemView.findViewById(R.id.tv_event_time);
        tvPlace = itemView.findViewById(R.id.tv_event_place);
        btnSignUp = itemView.findViewById(R.id.btn_event_sign_up);
    }

    /**
     * @param rank the race's place in the list shown (from 1), tracked with a tap; 0 when not ranked
     */
    public void bindEntity(final int position, final GlobalEventEntity entity, final EventSignUpAdapter.OnItemClickListener listener, final int rank) {
        if (!TextUtils.isEmpty(entity.getCover())) {
            ivCover.setImageURI(entity.getCover());
        }
        tvName.setText(entity.getCnName());
        tvDate.setText(DateUtils.formatIsoDate(entity.getRaceDate()));
        String place = TextUtils.isEmpty(entity.getCountryName()) ? entity.getCityName()
                : TextUtils.isEmpty(entity.getCityName()) ? entity.getCountryName()
                : entity.getCountryName() + "-" + entity.getCityName();
        tvPlace.setText(place);
        tvPlace.setVisibility(TextUtils.isEmpty(place) ? View.GONE : View.VISIBLE);
        btnSignUp.setVisibility(showButton ? View.VISIBLE : View.GONE);

        View.OnClickListener open = v -> {
            if (!TextUtils.isEmpty(trackPagePrefix)) {
                AnalyticsManager.appClick(trackPagePrefix, String.valueOf(entity.getId()), entity.getCnName(), rank);
            }
            if (listener != null) {
                listener.onItemClick(v, position);
            } else {
                TorvaDor.getInstance().startActivity(v.getContext(), "priradex://event_detail?raceId=" + entity.getId());
            }
        };
        itemView.setOnClickListener(open);
        btnSignUp.setOnClickListener(open);
    }
}
