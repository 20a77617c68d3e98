/*
 * Shows a list of users that the launching intent passes as JSON. onCreate parses the "users"
 * extra, keeps only each entry's uid, and hands those ids to UserListAdapter. When a row binds,
 * the adapter looks its uid up in its UserExtraCache and UserInfoCache, and UserDetailVH fills the
 * row from both results. Each row also gets a UserOnClickListener built from that uid.
 */
package co.evterix.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.user.R;
import co.evterix.user.R2;

import com.torvador.RouterActivity;

import app.user.cache.UserInfoCache;
import app.user.cache.UserExtraCache;
import app.util.JsonUtils;
import app.util.CityNameUtils;
import app.util.ScreenUtils;
import app.util.ListUtils;
import app.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("user_list")
public class UserListActivity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view_v2);

        Bundle bundle = getIntent().getExtras();
        // With no extras the screen keeps its bare layout: it sets no title and attaches no
        // adapter.
        if (bundle == null) {
            return;
        }
        // Uses the search_result string when the intent has no "title" extra.
        setTitle(bundle.getString("title", getString(R.string.search_result)));
        List<UserDetail> users = JsonUtils.fromJsonList(bundle.getString("users"), UserDetail.class);
        UserListAdapter adapter = new UserListAdapter();
        // Only the uid field of each parsed UserDetail is kept, as ints. Everything else a row
        // shows is read from the caches when that row binds.
        adapter.setItems(ListUtils.pluckFieldValuesAs(users, "uid", int.class));

        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    public class UserListAdapter extends RecyclerView.Adapter<UserDetailVH> {
        /**
         * Holds uids in display order. setItems replaces this reference with the caller's list
         * instead of filling it.
         */
        public List<Integer> items = new ArrayList<>();
        public UserExtraCache extraProvider = new UserExtraCache();
        public UserInfoCache infoProvider = new UserInfoCache();

        @Override
        public UserDetailVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserDetailVH(LayoutInflater.from(parent.getContext()));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(UserDetailVH holder, int position) {
            int uid = getItem(position);
            // bind dereferences both results, so each cache must return an object for every uid in
            // items.
            UserExtra extra = extraProvider.getUserExtra(uid);
            UserInfo info = infoProvider.getUserInfo(uid);

            holder.bind(holder.itemView.getContext(), info, extra);
        }

        public int getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<Integer> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public static class UserDetailVH extends RecyclerView.ViewHolder {
        /**
         * The annotations use R2 ids because annotation values must be constants. The generated
         * binding resolves the same views through R ids.
         */
        @BindView(R2.id.iv_avatar)
        public VipUserHeadViewV2 iv_avatar;
        @BindView(R2.id.tv_name)
        public TextView          tv_name;
        @BindView(R2.id.tv_location)
        public TextView          tv_location;
        @BindView(R2.id.tv_distance)
        public TextView          tv_distance;
        @BindView(R2.id.view_discover_runner_line)
        public View              line;
        @BindView(R2.id.iv_arrow)
        public ImageView         iv_arrow;

        public UserDetailVH(LayoutInflater inflater) {
            // Inflates the row layout with no parent, then ButterKnife.bind fills the six
            // annotated fields from it.
            super(inflater.inflate(R.layout.view_discover_runner, null));
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, UserInfo info, UserExtra extra) {
            // The avatar size is 40 dp, converted to pixels for the current screen.
            iv_avatar.bindUser(info.toUser(), ScreenUtils.dp2px(40.0F));
            tv_name.setText(info.getDisplayName());

            // The location reads as the address_from label, a full-width colon, then province and
            // city joined by " · ".
            tv_location.setText(
                    context.getString(R.string.address_from) + "："
                            + CityNameUtils.formatLocationWithSeparator(extra.province, extra.city, " · ")
            );
            // The (int) cast drops any fraction from UnitConverter.toThousandths, so a result of
            // 12.7 shows as 12 before the kilo unit.
            tv_distance.setText(context.getString(R.string.user_total_dis) + (int) UnitConverter.toThousandths(extra.allmeter)
                    + " " + context.getString(R.string.kilo));
            itemView.setOnClickListener(new UserOnClickListener(info.getUid()));
        }
    }
}
