/*
 * Header row of a badge group. It shows the second-type name and icon. On the signed-in user's own
 * wall it also shows a share icon when the repository reports an acquired badge of that type.
 * Tapping the header opens that group's route only in the same case.
 */
package co.evterix.badge.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeSecondType;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.core.UserManager;
import app.badge.logic.BadgeRepository;

public class LineTopVH extends BadgeBaseVH {

    @BindView(R2.id.iv_share)public ImageView iv_share;
    @BindView(R2.id.iv_second_type)public SimpleDraweeView iv_second_type;
    @BindView(R2.id.tv_second_type)public TextView tv_second_type;
    public BadgeRepository checker;
    public int secondType;
    public int ownerUid;
    public boolean canShare;
    public String badgeTypeName;

    public LineTopVH(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.item_badge_line_top, container, false));
        ButterKnife.bind(this, itemView);
        // Each header creates its own repository instance for the acquisition check.
        checker = new BadgeRepository();
    }

    public void bind(BadgeSecondType secondType, int ownerUid, String badgeType) {
        this.ownerUid = ownerUid;
        this.badgeTypeName = badgeType;
        this.secondType = secondType.getSecondType();
        tv_second_type.setText(secondType.getSecondTypeName());
        iv_second_type.setImageURI(secondType.getIconUrl());// 加载网上图片

        // canShare needs both that the wall belongs to the current user and that a badge of this
        // second type is acquired. On another user's wall the lookup is skipped.
        if (ownerUid == UserManager.getUserInfo().getUid()) {
            canShare = checker.hasAcquiredOfType(ownerUid, this.secondType);
        } else {
            canShare = false;
        }
        iv_share.setVisibility(canShare ? View.VISIBLE : View.GONE);
    }

    @OnClick(R2.id.ll_badge_line_top)
    public void onLineTopClick(View view) {
        // The uid is compared again at click time, so if the signed-in user changed after bind,
        // the navigation is blocked.
        if (ownerUid == UserManager.getUserInfo().getUid() && canShare) {
            //採用grouter
            String url = "priradex://badge_second_type?second_type="+secondType+"&badgeTypeName="+ badgeTypeName;
            TorvaDor.getInstance().startActivity(view.getContext(), url);
        }
    }
}
