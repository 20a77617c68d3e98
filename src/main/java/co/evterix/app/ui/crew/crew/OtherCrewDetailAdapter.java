/*
 * Renders a crew detail page as one header, one row per event and one footer. getItemCount and
 * getItemViewType derive this layout from headerCount, footerCount and the size of events.
 * onCreateViewHolder turns view types 0, 2 and 1 into HeaderHolder,
 * CrewEventListAdapter.CrewEventVH and FooterHolder. onBindViewHolder fills the header from
 * crewDetail and copies each event entity into a CrewEventV2 for the shared event row. Both
 * crewDetail and events have to be set before the RecyclerView asks for items.
 */
package co.evterix.app.ui.crew.crew;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.widget.adapter.CrewEventListAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ImageLoader;
import app.crew.util.CrewFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class OtherCrewDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every header bind; its isApplying flag toggles the audit label.
     */
    public CrewDetail crewDetail;
    public List<CrewEventDetailEntity> events;
    /**
     * Both counts are fixed at 1, and getItemViewType treats a count of zero as no header or no
     * footer.
     */
    public int headerCount = 1;
    public int footerCount = 1;
    /**
     * A single formatter shared by every event row's bind.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public void setCrewDetail(CrewDetail crewDetail) {
        this.crewDetail = crewDetail;
    }

    @Override
    public int getItemCount() {
        // For example, 4 events give 1 + 4 + 1 = 6 items.
        return footerCount + headerCount + events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 events, position 0 gives 0 (header), positions 1 to 4 give 2 (event) and position
        // 5 gives 1 (footer).
        if (headerCount != 0 && position < headerCount)
            return 0;

        if (footerCount != 0 && position >= (headerCount + events.size()))
            return 1;

        return 2;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.tvCrewName.setText(crewDetail.getCrewname());
            // The cover and the certificate text appear only when the cert list is non-empty. The
            // text is the first entry's content, or "" when that content is empty.
            headerHolder.rl_cover.setVisibility(
                    crewDetail.getCertList() != null && crewDetail.getCertList().size() > 0 ? View.VISIBLE : View.GONE);
            if (crewDetail.getCertList() != null && crewDetail.getCertList().size() > 0) {
                headerHolder.iv_crew_certificate_content.setVisibility(View.VISIBLE);
                headerHolder.iv_crew_certificate_content.setText(
                        TextUtils.isEmpty(crewDetail.getCertList().get(0).getContent()) ?
                                "" : crewDetail.getCertList().get(0).getContent());
            } else {
                headerHolder.iv_crew_certificate_content.setVisibility(View.GONE);
            }
            headerHolder.tvCrewAddress.setText(crewDetail.getProvince() + " " + crewDetail.getCity());
            // A positive node id is shown with an "N" prefix; otherwise the crew id is shown as
            // plain text.
            if (crewDetail.getNodeId() > 0) {
                headerHolder.tvCrewId.setText("N" + crewDetail.getNodeId());
            } else {
                headerHolder.tvCrewId.setText(crewDetail.getCrewid() + "");
            }

            // A null or empty remark is replaced by fixed placeholder text.
            if (crewDetail.getRemark() == null || (crewDetail.getRemark().equals(""))) {
                headerHolder.tvCrewIntroduction.setText("这团长很懒，什么都没有留下");
            } else {
                headerHolder.tvCrewIntroduction.setText(crewDetail.getRemark());
            }

            if (crewDetail.isApplying) {
                headerHolder.tv_audit.setVisibility(View.VISIBLE);
            } else {
                headerHolder.tv_audit.setVisibility(View.GONE);
            }
            headerHolder.tv_crew_total.setText(crewDetail.getTotalmember() + "");
            headerHolder.tv_crew_age.setText(crewDetail.getCrewAge() + "个月");
            headerHolder.tv_crew_pace.setText(CrewFormatter.formatPace(crewDetail.getAvgSpeed()));
            ImageLoader.getInstance().displayImage(crewDetail.getFaceurl(), headerHolder.ivCrewLogo);
            // A new listener replaces the old one on each bind; it opens a fixed page in a web
            // view and records the click.
            headerHolder.rl_cover.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    GActivityCenter.WebViewActivity()
                            .url("https://short.example/btadyhp")
                            .openSource("跑团-认证")
                            .start(v.getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof CrewEventListAdapter.CrewEventVH) {
            // Event rows start after the header, so position 1 maps to events.get(0).
            CrewEventDetailEntity eventDetailEntity = events.get(position - headerCount);
            // The entity is copied field by field into the CrewEventV2 type that CrewEventVH.bind
            // accepts. The footer gets no binding at all.
            CrewEventV2 event = new CrewEventV2();

            event.setCrewid(eventDetailEntity.getCrewid());
            event.setCity(eventDetailEntity.getCity());
            event.setCover_img(eventDetailEntity.getCover_img());
            event.setCreator_uid(eventDetailEntity.creator_uid);
            event.setCreate_time(eventDetailEntity.getCreate_time());
            event.setDeadline(eventDetailEntity.getDeadline());
            event.setEnd_time(eventDetailEntity.getEnd_time());
            event.setEvent_id(eventDetailEntity.getEvent_id());
            event.setJoin_cnt(eventDetailEntity.getJoin_cnt());
            event.setLocation(eventDetailEntity.getLocation());
            event.setMax_cnt(eventDetailEntity.getMax_cnt());
            event.setMeter(eventDetailEntity.getMeter());
            event.setProvince(eventDetailEntity.getProvince());
            event.setSponsor_name(eventDetailEntity.getSponsor_name());
            event.setStart_time(eventDetailEntity.getStart_time());
            event.setStatus(eventDetailEntity.getStatus());
            event.setTitle(eventDetailEntity.getTitle());
            event.setEventSource(1);

            ((CrewEventListAdapter.CrewEventVH) holder).bind(event, dateFormat);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0, 1 or 2, so this adapter's own types never reach the null
        // fallback.
        if (viewType == 0) {
            return new HeaderHolder(parent);
        }
        if (viewType == 2) {
            return new CrewEventListAdapter.CrewEventVH(parent);
        }
        if (viewType == 1) {
            return new FooterHolder(parent);
        }
        return null;
    }

    public void setEvents(List<CrewEventDetailEntity> eventList) {
        this.events = eventList;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_crew_logo)
        public SimpleDraweeView ivCrewLogo;
        @BindView(R.id.tv_crew_name)
        public TextView tvCrewName;
        @BindView(R.id.rl_cover)
        public RelativeLayout rl_cover;
        @BindView(R.id.iv_crew_certificate_content)
        public TextView iv_crew_certificate_content;
        @BindView(R.id.tv_crew_address)
        public TextView tvCrewAddress;
        @BindView(R.id.tv_crew_id)
        public TextView tvCrewId;
        @BindView(R.id.tv_crew_introduction)
        public TextView tvCrewIntroduction;
        @BindView(R.id.tv_crew_age)
        public TextView tv_crew_age;
        @BindView(R.id.tv_crew_total)
        public TextView tv_crew_total;
        @BindView(R.id.tv_crew_pace)
        public TextView tv_crew_pace;
        @BindView(R.id.tv_audit)
        public TextView tv_audit;

        public HeaderHolder(ViewGroup parent) {
            // Inflated without attaching to parent, because the RecyclerView attaches item views
            // itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.other_crew_detail_header, parent, false));
            ButterKnife.bind(this, this.itemView);
        }
    }


    /**
     * A plain inflated footer with no views bound and no data set.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.other_crew_detail_footer, parent, false));
        }
    }
}
