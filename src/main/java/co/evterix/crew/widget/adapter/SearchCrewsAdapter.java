/*
 * Lists crews found by a search. setCrews swaps in a new list and refreshes all rows, and each VH
 * row shows cover, name, location and member count. A click opens a "mycrew" or a "crew" deep
 * link, chosen from crewState. crewState must be set with setCrewState before any row is clicked,
 * because onItemClick reads it without a null check.
 */
package co.evterix.crew.widget.adapter;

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
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.util.CityNameUtils;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.QueryParams;

import java.util.ArrayList;
import java.util.List;

public class SearchCrewsAdapter extends RecyclerView.Adapter<SearchCrewsAdapter.VH> {
    /**
     * Starts empty so getItemCount returns 0 before setCrews; setCrews stores the given list
     * reference itself.
     */
    public List<CrewV2> crews = new ArrayList<>();
    public CrewStateV2 crewState;

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindCrew(getItem(position));
    }

    public CrewV2 getItem(int position) {
        return crews.get(position);
    }

    @Override
    public int getItemCount() {
        return crews.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    public void setCrews(List<CrewV2> crews) {
        this.crews = crews;
        // This rebinds every row, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    public void setCrewState(CrewStateV2 crewState) {
        this.crewState = crewState;
    }

    /**
     * A non-static inner class, so onItemClick can reach the adapter's getItem and crewState.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_cover)
        public SimpleDraweeView iv_cover;
        @BindView(R2.id.tv_name)
        public TextView tv_name;
        @BindView(R2.id.tv_location)
        public TextView tv_location;
        @BindView(R2.id.tv_member_count)
        public TextView tv_memberCount;

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crew_find_crew, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindCrew(CrewV2 crews) {
            // Rounding and placeholder are set on every bind; the 10dp radius is converted to
            // pixels for the current screen.
            iv_cover.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(ScreenUtils.dp2px(10.0F)));
            iv_cover.getHierarchy().setPlaceholderImage(R.drawable.ico_crew_default);

            // An empty faceurl clears the image so a recycled row shows the placeholder instead of
            // the previous crew's face.
            if (!TextUtils.isEmpty(crews.faceurl)) {
                ImageLoader.getInstance().displayImage(crews.faceurl + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90", iv_cover);
            } else {
                iv_cover.setImageURI((android.net.Uri) null);
            }
            tv_name.setText(crews.crewname);
            // Reads as the label, a full-width colon, then province and city joined by "·" through
            // CityNameUtils.
            tv_location.setText(ResourceUtils.getString(R.string.crew_address_from) + "：" + CityNameUtils.formatLocationWithSeparator(crews.province, crews.city, "·"));
            tv_memberCount.setText(ResourceUtils.getString(R.string.crew_member_number) + "：" + crews.totalmember);
        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View itemView) {
            // The holder's current adapter position picks the crew, so the click follows the list
            // as it is now, not as it was at bind time.
            CrewV2 clickItem = getItem(getAdapterPosition());
            // Takes the "mycrew" route only when the clicked crew's id equals crewState.crewid and
            // crewState.ret is 0; both routes carry the same crewid and nodeid query.
            if (clickItem.getCrewid() == crewState.crewid && crewState.ret == 0) {
                QueryParams queryParams = new QueryParams();
                queryParams.put("crewid", clickItem.getCrewid());
                queryParams.put("nodeid", clickItem.getNodeId());

                String qs = queryParams.toQueryString();
                TorvaDor.getInstance().startActivity(itemView.getContext(), "priradex://mycrew?" + qs);
            } else {
                QueryParams queryParams = new QueryParams();
                queryParams.put("crewid", clickItem.getCrewid());
                queryParams.put("nodeid", clickItem.getNodeId());

                String qs = queryParams.toQueryString();
                TorvaDor.getInstance().startActivity(itemView.getContext(), "priradex://crew?" + qs);
            }

        }
    }
}
