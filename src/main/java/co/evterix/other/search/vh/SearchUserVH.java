/*
 * Fills a user search result row from a SearchBean whose extra carries the user details. A User
 * object is assembled from the bean and its extra and passed to the avatar and nickname widgets.
 * Level, location, mileage and the gender icon are set directly on their views. A click goes
 * through UserOnClickListener with the item id.
 */
package co.evterix.other.search.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.other.R;
import co.evterix.other.R2;
import co.evterix.other.search.bean.SearchBean;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.user.cache.UserLevelManager;
import app.util.CityNameUtils;
import app.util.ChineseNumberUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

public class SearchUserVH extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(R2.id.iv_avatar)
    public VipUserHeadViewV2 ivAvatar;
    @BindView(R2.id.tv_nick)
    public VipUserNickNameView tvNick;
    @BindView(R2.id.iv_sex)
    public ImageView ivSex;
    @BindView(R2.id.tv_level)
    public TextView tvLevel;
    @BindView(R2.id.tv_location)
    public TextView tvLocation;
    @BindView(R2.id.tv_mileage)
    public TextView tvMileage;

    /**
     * Created once per holder and reused on every bind to look up the level name resource for a
     * run level.
     */
    public UserLevelManager userInfoHelper;


    public SearchUserVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        userInfoHelper = new UserLevelManager();
    }

    public void bindUser(SearchBean searchBean) {
        User user = new User();
        user.setFaceurl(searchBean.getImage());
        // An empty or null name leaves the nickname text as it was and the User without a nick.
        if (!TextUtils.isEmpty(searchBean.getName())) {
            tvNick.setText(searchBean.getName());
            user.setNick(searchBean.getName());
        }
        // The cast happens here, so an extra of another type fails with ClassCastException during
        // binding.
        co.evterix.other.search.bean.extra.User extra = (co.evterix.other.search.bean.extra.User) searchBean.getExtra();
        user.setVerType(extra.getVerType());
        user.setGender(extra.getGender());
        user.setVipMemberState(extra.getVipMemberState());
        tvNick.setUser(user,ScreenUtils.dp2px(16));
        ivAvatar.bindUser(user, ScreenUtils.dp2px(64));

        tvLevel.setText(userInfoHelper.getLevelNameResId(extra.getUserRunLevel()));

        tvLocation.setText(CityNameUtils.formatLocationWithSeparator(extra.getProvince(), extra.getCity(), " · "));

        // The total is divided by 1000 as a float before formatting, so 12345 becomes 12.345.
        tvMileage.setText(ResourceUtils.getString(R.string.feed_has_run, ChineseNumberUtils.formatDecimal(extra.getAllMeter() / 1000f)));

        // Only gender 2 selects the female icon, and any other value shows the male icon.
        if (extra.getGender() == 2) {
            ivSex.setImageResource(R.drawable.icon_user_female);
        } else {
            ivSex.setImageResource(R.drawable.icon_user_male);
        }

        this.itemView.setOnClickListener(new UserOnClickListener(searchBean.getItemId()));
    }
}
