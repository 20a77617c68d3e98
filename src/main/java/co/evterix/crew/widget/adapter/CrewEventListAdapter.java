/*
 * Shows crew events in a RecyclerView, one row per event with cover, title, start time, sponsor
 * and a colored status badge. updateEvents drops repeated event ids, refills the list and
 * refreshes the whole view. onCreateViewHolder inflates a CrewEventVH, and its bind fills every
 * view from the event and remembers that event. A tap on the row reaches onItemClick, which builds
 * a deep link from the event's source and the kind of context and opens it through TorvaDor. One
 * date format instance is shared by all rows.
 */
package co.evterix.crew.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventV2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.util.QueryParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CrewEventListAdapter extends RecyclerView.Adapter<CrewEventListAdapter.CrewEventVH> {

    /**
     * Read by getItemCount and getItem; updateEvents clears and refills this same list rather than
     * swapping in another.
     */
    public List<CrewEventV2> events = new ArrayList<>();

    /**
     * Formats start times as year-month-day and 24-hour time, using the device's default locale
     * and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CrewEventListAdapter() {
    }

    /**
     * Keeps the event last bound so the click handler can read its ids.
     */
    public static class CrewEventVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        public SimpleDraweeView iv_cover;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_event_status)
        public TextView tv_event_status;
        @BindView(R.id.tv_sponsor)
        public TextView tv_sponsor;
        @BindView(R.id.view_event_status)
        public View view_event_status;

        /**
         * Set in bind and read by onItemClick; it holds the previous event until the row is bound
         * again.
         */
        public CrewEventV2 event;

        public CrewEventVH(ViewGroup viewGroup) {
            // Inflates the row without attaching it to the parent, then binds the annotated fields
            // to views inside it.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mycrew_event_list, viewGroup, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called for every bind, so each view must be set on every path; the cover is cleared
         * when cover_img is empty, so a recycled row does not keep the previous event's image.
         */
        public void bind(CrewEventV2 event, SimpleDateFormat dateFormat) {
            this.event = event;
            if (!TextUtils.isEmpty(event.cover_img)) {
                iv_cover.setImageURI(ImageUrls.buildThumbUrl(
                        event.cover_img, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
            } else {
                iv_cover.setImageURI((String) null);
            }
            tv_title.setText(event.title);
            // start_time is in seconds; multiplying by 1000L gives the milliseconds that Date
            // expects and keeps the product in long arithmetic.
            tv_time.setText(dateFormat.format(new Date(event.start_time * 1000L)));
            tv_sponsor.setText(event.getSponsor_name());
            tv_event_status.setText(event.getEventStatusName());
            int bgId;

            // Status 1 gives a green badge, 3 a yellow one, and 2, 4, 5 or any other value gray.
            // For example, status 3 paints both the label and the status strip yellow.
            switch (event.getEventStatus()){
                case 1:
                    bgId = R.drawable.bg_green_left_cornors;
                    break;
                case 2:
                    bgId = R.drawable.bg_crew_gray_left_cornors;
                    break;
                case 3:
                    bgId = R.drawable.bg_crew_yellow_left_cornors;
                    break;
                case 4:
                    bgId = R.drawable.bg_crew_gray_left_cornors;
                    break;
                case 5:
                    bgId = R.drawable.bg_crew_gray_left_cornors;
                    break;
                default:
                    bgId = R.drawable.bg_crew_gray_left_cornors;
                    break;
            }
            // Both views get the same drawable, so the strip and the label always match.
            tv_event_status.setBackgroundResource(bgId);
            view_event_status.setBackgroundResource(bgId);
        }

        @OnClick(R.id.itemView)
        public void onItemClick(View itemView) {
            // Source 1 from an Activity opens crew_event_detail with the key crew_id. Every other
            // case opens crew_event with the key crewid. The link starts for a result with request
            // code 0 when the context is an Activity, and as a plain start otherwise.
            if (event.getEventSource() == 1) {
                Context context = itemView.getContext();
                // startActivityForResult needs an Activity, so other contexts use a plain start.
                if (context instanceof Activity){
                    QueryParams params = new QueryParams();
                    params.put("crew_id",event.crewid);
                    params.put("event_id",event.event_id);
                    String query = params.toQueryString();
                    TorvaDor.getInstance().startActivityForResult((Activity)context,"priradex://crew_event_detail?"+query,0);
                }else {
                    QueryParams params = new QueryParams();
                    params.put("crewid",event.crewid);
                    params.put("event_id",event.event_id);
                    String query = params.toQueryString();
                    TorvaDor.getInstance().startActivity(context,"priradex://crew_event?"+query);
                }
            } else {
                QueryParams params = new QueryParams();
                params.put("crewid",event.crewid);
                params.put("event_id",event.event_id);
                String query = params.toQueryString();
                Context context = itemView.getContext();
                if (context instanceof Activity){
                    TorvaDor.getInstance().startActivityForResult((Activity)context,"priradex://crew_event?"+query,0);
                }else {
                    TorvaDor.getInstance().startActivity(context,"priradex://crew_event?"+query);
                }

            }
        }

    }

    /**
     * Keeps the first event for each event id and preserves the original order, comparing ids as
     * strings; for example, ids 7, 3, 7 give 7, 3. Returns a new list and leaves src unchanged.
     */
    public final ArrayList<CrewEventV2> removeDuplicates(List<CrewEventV2> src) {
        ArrayList<CrewEventV2> newlist = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (CrewEventV2 e : src) {
            if (set.add(String.valueOf(e.getEvent_id()))) {
                newlist.add(e);
            }
        }
        return newlist;
    }

    /**
     * A null list keeps the current events, but the view is still refreshed.
     */
    public void updateEvents(List<CrewEventV2> list) {
        if (list != null) {
            events.clear();
            events.addAll(removeDuplicates(list));
        }
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list, so callers must pass an index below getItemCount.
     */
    public CrewEventV2 getItem(int position) {
        return events.get(position);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public CrewEventVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CrewEventVH(viewGroup);
    }

    @Override
    public void onBindViewHolder(CrewEventVH vh, int position) {
        vh.bind(getItem(position), dateFormat);
    }

}
