/*
 * Shows one crew card in a RecyclerView row. bindCrew stores the crew and fills the cover
 * thumbnail, the name, a "city · members人" line and the certificate icon. bindCrewTips picks the
 * caption by viewer and gender. A click opens the crew's page through TorvaDor using the stored
 * crew id, so bindCrew must run before the row can be tapped.
 */
package co.evterix.middleware.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.CrewBean;
import co.evterix.app.bean.User;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.core.UserManager;
import app.util.ImageLoader;

public class UserCrewHeaderVH extends RecyclerView.ViewHolder {
    @BindView(R2.id.iv_crew_cover)
    public SimpleDraweeView iv_crew_cover;

    @BindView(R2.id.tv_crew_name)
    public TextView tv_crew_name;

    @BindView(R2.id.tv_crew_info)
    public TextView tv_crew_info;

    @BindView(R2.id.iv_crew_cert)
    public ImageView iv_crew_cert;

    @BindView(R2.id.tv_crew_tips)
    public TextView tv_crew_tips;

    public CrewBean crew;

    public UserCrewHeaderVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindCrew(CrewBean crew) {
        this.crew = crew;

        String faceurl = crew.getFaceurl();
        // The avatar URL is turned into a thumbnail URL with a fixed processing suffix before
        // loading.
        faceurl = ImageUrls.buildThumbUrl(faceurl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
        ImageLoader.display(faceurl, iv_crew_cover);

        tv_crew_name.setText(crew.getCrewName());
        // For example, city "Shanghai" with 30 members shows "Shanghai · 30人".
        tv_crew_info.setText(crew.getCity() + " · " + crew.getTotalMember() + "人");
        // The cert icon is shown for a crew with certificates and hidden for one without, so a
        // reused holder never keeps the previous crew's state.
        if (crew.getCertList().size() > 0) {
            iv_crew_cert.setVisibility(View.VISIBLE);
        } else {
            iv_crew_cert.setVisibility(View.GONE);
        }
    }

    public void bindCrewTips(User user) {
        if (user.getUid() == UserManager.getUserInfo().getUid()) {
            tv_crew_tips.setText(R.string.user_the_crew_i_join);
        } else if (user.getGender() == 1) {
            tv_crew_tips.setText(R.string.user_the_crew_he_join);
        } else {
            tv_crew_tips.setText(R.string.user_the_crew_she_join);
        }
    }

    @OnClick(R2.id.itemView)
    public void onItemView(View view) {
        // Builds the route from the crew id saved by the last bindCrew call.
        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://crew?crewid=" + crew.getCrewid());
    }
}
