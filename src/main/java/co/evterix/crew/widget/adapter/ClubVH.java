/*
 * Inflates item_crew_club and binds its views through ButterKnife. On each bind it stores the
 * club, so the click handler can read its clubid when opening the club page through TorvaDor.
 */
package co.evterix.crew.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewClub;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.torvador.TorvaDor;

import app.util.CityNameUtils;
import app.util.ImageLoader;

/**
 * Club row of the discover list: the club's face, name, place and member count; a tap opens the
 * club page.
 */
public class ClubVH extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(R2.id.iv_cover)
    public SimpleDraweeView iv_cover;
    @BindView(R2.id.tv_name)
    public TextView tv_name;
    @BindView(R2.id.tv_location)
    public TextView tv_location;

    public CrewClub club;

    public ClubVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crew_club, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(CrewClub club) {
        this.club = club;
        // Holders are reused, so the placeholder is set again; with no face url the image is
        // cleared to null, so an earlier club's face does not stay.
        iv_cover.getHierarchy().setPlaceholderImage(R.drawable.ico_crew_default);
        if (!TextUtils.isEmpty(club.faceurl)) {
            // A sizing and format suffix is appended to the face url before loading.
            ImageLoader.display(club.faceurl + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90", iv_cover);
        } else {
            iv_cover.setImageURI((android.net.Uri) null);
        }
        tv_name.setText(club.clubname);
        // The location text is followed by two tabs and the member count with 人; for 35 members it
        // ends in "\t\t35人".
        tv_location.setText(CityNameUtils.formatLocationWithSeparator(club.province, club.city, "") + "\t\t" + club.totalmember + "人");
    }

    @OnClick(R2.id.itemView)
    public void onItemClick(View view) {
        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://www.crew-club.example/crew_club?club_id=" + club.clubid);
    }
}
