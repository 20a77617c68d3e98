/*
 * Fills the brand page header from separate pieces of data, each through its own bind method, so
 * they can arrive in any order. The constructor looks up every view once. bindBrand and
 * bindUserDetail both write the name and the avatar, so whichever of them runs last decides what
 * shows.
 */
package co.evterix.app.brand.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.bean.user.UserDetailV2;
import co.evterix.app.brand.bean.MemberCardInfo;
import co.evterix.feed.bean.brand.Brand;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

/**
 * Header of the brand page: avatar, name and description, follow totals, the member card and the
 * brand's marathon. Each part stays hidden or unchanged while its data is null.
 */
public class BrandHeaderVH extends RecyclerView.ViewHolder {

    public int position;
    public SimpleDraweeView ivAvatar;
    public TextView tvName;
    public TextView tvDesc;
    public TextView tvFans;
    public TextView tvFollow;
    public View memberCard;
    public SimpleDraweeView ivMemberCard;
    public TextView tvMemberDesc;
    public TextView tvMarathon;

    public BrandHeaderVH(@NonNull View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDesc = itemView.findViewById(R.id.tv_desc);
        tvFans = itemView.findViewById(R.id.tv_fans_count);
        tvFollow = itemView.findViewById(R.id.tv_follow_count);
        memberCard = itemView.findViewById(R.id.layout_member_card);
        ivMemberCard = itemView.findViewById(R.id.iv_member_card);
        tvMemberDesc = itemView.findViewById(R.id.tv_member_desc);
        tvMarathon = itemView.findViewById(R.id.tv_marathon);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void bindMemberCard(MemberCardInfo card) {
        if (card == null) {
            memberCard.setVisibility(View.GONE);
            return;
        }
        memberCard.setVisibility(View.VISIBLE);
        ivMemberCard.setImageURI(card.getMemberCardLogo());
        tvMemberDesc.setText(card.getMemberCardDesc());
        // A member opens the card's page, anyone else the registration page.
        String url = card.getHasMember() ? card.getMemberJumpUrl() : card.getMemberRegUrl();
        memberCard.setOnClickListener(v -> {
            // The url was chosen when the card was bound; an empty one makes the tap do nothing
            // instead of calling the router.
            if (!TextUtils.isEmpty(url)) {
                TorvaDor.getInstance().startActivity(v.getContext(), url);
            }
        });
    }

    public void bindFollowTotal(FollowTotal total) {
        if (total == null) {
            // A null total returns at once, so counts bound earlier stay on screen.
            return;
        }
        // The raw numbers go through String.valueOf with no grouping or units, so 12000 fans shows
        // as "12000".
        tvFans.setText(String.valueOf(total.getFansTotal()));
        tvFollow.setText(String.valueOf(total.getFollowTotal()));
    }

    public void bindBrand(Brand brand) {
        if (brand == null) {
            return;
        }
        // Writes the same views as bindUserDetail, so the later of the two calls wins.
        tvName.setText(brand.getNick());
        tvDesc.setText(brand.getDescription());
        ivAvatar.setImageURI(brand.getFaceurl());
    }

    public void bindUserDetail(UserDetailV2 userDetail) {
        // The nested user is required as well; a detail without one changes nothing, so an earlier
        // bindBrand's name and avatar stay.
        if (userDetail == null || userDetail.getUser() == null) {
            return;
        }
        tvName.setText(userDetail.getUser().getNick());
        ivAvatar.setImageURI(userDetail.getUser().getFaceurl());
    }

    public void bindMarathon(OLMarathonV2 marathon) {
        if (marathon == null) {
            tvMarathon.setVisibility(View.GONE);
            return;
        }
        // The line is made visible again here because a recycled holder may have been hidden by a
        // null marathon.
        tvMarathon.setVisibility(View.VISIBLE);
        tvMarathon.setText(marathon.getMarathonName());
        tvMarathon.setOnClickListener(v -> {
            // The jump url is read from the bound marathon at tap time; an empty one makes the tap
            // do nothing.
            if (!TextUtils.isEmpty(marathon.getJumpUrl())) {
                TorvaDor.getInstance().startActivity(v.getContext(), marathon.getJumpUrl());
            }
        });
    }
}
