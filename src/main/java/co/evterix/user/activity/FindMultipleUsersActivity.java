/*
 * Parses a JSON list of users passed in the intent and shows each one as a row with avatar, name,
 * home location and total distance. The layout and adapter come from getLayoutId and
 * createAdapter. FoundUserAdapter builds each row through FoundUserVH, which is created once per
 * row view and kept as its tag.
 */
package co.evterix.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.user.R;
import co.evterix.user.R2;
import co.evterix.user.bean.FoundUser;

import com.alibaba.fastjson.JSON;

import app.user.view.UserBaseView;
import app.util.CityNameUtils;
import app.util.ScreenUtils;
import app.util.UnitConverter;

import java.util.List;

/**
 * 用于显示查找结果为多个时的用户列表
 */
public class FindMultipleUsersActivity extends BaseUserListActivity implements UserBaseView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_multiple_users;
    }

    @Override
    public BaseUserAdapter createAdapter() {
        return new FoundUserAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects USER_LIST_JSON to hold a JSON array whose objects match FoundUser.
        List<FoundUser> users = JSON.parseArray(getIntent().getStringExtra("USER_LIST_JSON"), FoundUser.class);
        setUsers(users);
        setTitle(R.string.search_result);
    }

    public class FoundUserAdapter extends BaseUserAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FoundUserVH vh;
            // A new row view creates its holder and stores it as the tag, while a recycled view
            // takes the holder back from its tag. Inflation and view binding therefore happen once
            // per row view.
            if (convertView == null) {
                vh = new FoundUserVH(getLayoutInflater());
                convertView = vh.itemView;
                convertView.setTag(vh);
            } else {
                vh = (FoundUserVH) convertView.getTag();
            }

            FoundUser user = getItem(position);
            vh.iv_avatar.bindUser(user, (float) ScreenUtils.dp2px(40));
            vh.tv_name.setText(user.getName());
            vh.tv_location.setText(getString(R.string.address_from) + "：" +
                    CityNameUtils.formatLocation(user.getProvince(), user.getCity()));
            // The int cast truncates, so a converted value of 12.7 shows as 12 before the kilo
            // label.
            vh.tv_distance.setText(getString(R.string.user_total_dis) + (int) UnitConverter.toThousandths(user.getAllmeter()) + " " + getString(R.string.kilo));
            // Each bind replaces the click listener with one built from this user's uid, so a
            // recycled row never keeps an earlier user's listener.
            convertView.setOnClickListener(new UserOnClickListener(user.getUid(), true));
            // Only the first row hides its divider. This is set on every bind because row views
            // are recycled.
            vh.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            return convertView;
        }

    }

    public class FoundUserVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_avatar)
        public VipUserHeadViewV2 iv_avatar;
        @BindView(R2.id.tv_name)
        public TextView tv_name;
        @BindView(R2.id.tv_location)
        public TextView tv_location;
        @BindView(R2.id.tv_distance)
        public TextView tv_distance;

        @BindView(R2.id.view_discover_runner_line)
        public View line;

        public FoundUserVH(LayoutInflater inflater) {
            // Inflated with no parent, so nothing is attached here; getView returns itemView for
            // the list to attach.
            super(inflater.inflate(R.layout.view_discover_runner, null));
            ButterKnife.bind(this, itemView);
            // The distance view is made visible for every row this holder builds.
            tv_distance.setVisibility(View.VISIBLE);
        }
    }

}
