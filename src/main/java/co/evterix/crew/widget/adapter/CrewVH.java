/*
 * Binds one crew entry of a list: cover image, certification badge, location with member count,
 * name, and either a recommendation reason or the crew's remark. bind stores the crew, the
 * viewer's crew state and the crew's position in the list. onItemClick reads those values to
 * choose between the viewer's own crew page and the public crew page, then logs the tap.
 */
package co.evterix.crew.widget.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;

import com.facebook.drawee.generic.RoundingParams;
import com.torvador.TorvaDor;

import app.util.CityNameUtils;
import app.util.ImageLoader;
import app.util.QueryParams;
import app.util.ScreenUtils;

import java.util.List;

public class CrewVH extends VH {

    public CrewV2 crew;
    public CrewStateV2 crewState;
    public int position;
    /**
     * 1 shows the reason and the recommend tag; 0 shows the remark.
     */
    public int recommendState;//是否推荐


    public CrewVH(ViewGroup parent) {
        super(parent);
    }

    public void bind(CrewV2 crew, CrewStateV2 crewState, List<CrewV2> list) {
        try {
            this.crew = crew;
            this.crewState = crewState;
            // indexOf gives -1 when the crew is not in the list, and the analytics event then logs
            // that position as 0.
            position = list.indexOf(crew);
            iv_cover.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(ScreenUtils.dp2px(10.0F)));
            iv_cover.getHierarchy().setPlaceholderImage(R.drawable.ico_crew_default);

            if (TextUtils.isEmpty(crew.faceurl)) {
                iv_cover.setImageURI(Uri.parse("res://drawable-xhdpi/" + R.drawable.ico_crew_default));
            } else {
                ImageLoader.getInstance().display(crew.faceurl + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90", iv_cover);
            }

            iv_crew_certificate.setVisibility(crew.getCertList() != null && crew.getCertList().size() > 0 ? View.VISIBLE : View.GONE);

            tv_location.setText(CityNameUtils.formatLocationWithSeparator(crew.province, crew.city, "") + "\t\t" + crew.totalmember + "人");
            tv_name.setText(crew.crewname);

            // A non-numeric is_recommend string makes parseInt throw, and the catch below then
            // leaves the remaining views as an earlier bind set them.
            recommendState = TextUtils.isEmpty(crew.getIs_recommend()) ? 0 : Integer.parseInt(crew.getIs_recommend());
            // An empty reason always forces 0; otherwise a zero from the string falls back to
            // getIsRecommend(). Example: is_recommend "" with a reason set and getIsRecommend()
            // returning 1 gives 1, so the reason text and the tag are shown.
            recommendState = TextUtils.isEmpty(crew.getReason()) ? 0 : recommendState == 0 ? crew.getIsRecommend() : recommendState;
            tv_remark.setText(recommendState == 1 ? crew.getReason() : crew.remark);
            tv_recommend.setVisibility(recommendState == 1 ? View.VISIBLE : View.GONE);
            // The description block is hidden only when the crew is not recommended and has no
            // remark.
            ll_desc.setVisibility(recommendState == 0 && TextUtils.isEmpty(crew.remark) ? View.GONE : View.VISIBLE);

            iv_v_icon.setVisibility(View.GONE);
            bottom_line.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @OnClick(R2.id.itemView)
    public void onItemClick(View view) {
        // Relies on bind having set crew and crewState. When the crew id matches and ret is 0 the
        // mycrew route opens; both routes carry the same crewid and nodeid query.
        if (crew.getCrewid() == crewState.crewid && crewState.ret == 0) {
            QueryParams queryParams = new QueryParams();
            queryParams.put("crewid", crew.getCrewid());
            queryParams.put("nodeid", crew.getNodeId());
            String queryStr = queryParams.toQueryString();
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://mycrew?" + queryStr);
        } else {
            QueryParams queryParams = new QueryParams();
            queryParams.put("crewid", crew.getCrewid());
            queryParams.put("nodeid", crew.getNodeId());
            String queryStr = queryParams.toQueryString();
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://crew?" + queryStr);
        }
        // The recommendation property repeats the ll_desc visibility test, and the position is
        // reported one-based.
        new AnalyticsManager.Builder()
                .property("是否推荐", recommendState == 0 && TextUtils.isEmpty(crew.remark) ? "否" : ("是"))
                .property("跑团名称", crew.crewname)
                .property("位置", position + 1)
                .buildTrack("跑团-同城跑团列表");

    }

}
