/*
 * Shows the signed-in user's achieved levels as a vertical timeline, plus a row of avatars of
 * other users near the same level. onCreate binds the views, then asks a presenter for the
 * timeline, the user's rank, user details and levels; the presenter reports back through the
 * UserDetailView callbacks. showLevels takes the last received level as the current one, appends
 * further levels derived from it, and refills the list the adapter holds. The inner LevelHolder
 * reads the activity's selectedIndex, levels and presenter to draw each row's connector lines,
 * dots, colors and rule marks.
 */
package co.evterix.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.widget.adapter.MultiTypeAdapter.MultiTypeAdapter;
import co.evterix.user.R;
import co.evterix.user.R2;
import co.evterix.user.bean.Level;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.core.UserManager;
import app.user.cache.UserLevelManager;
import app.api.misc2.ImageUrls;
import app.util.JsonUtils;
import app.util.KeyValueStore;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.widget.adapter.multitype.ItemBinder;
import app.user.presenter.LevelPresenter;
import app.user.presenter.LevelView;
import app.user.view.UserDetailView;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("my_level")
public class MyLevelActivity extends AppCompactBaseActivity implements UserDetailView {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R2.id.layout_users)
    public LinearLayout layoutUsers;

    @BindView(R2.id.iv_level_im)
    public ImageView ivLecelImg;
    @BindView(R2.id.layout_users_title)
    public TextView layout_users_title;


    /**
     * Created in onCreate before any load call; showLevels and the row binder call it later.
     */
    public LevelView levelPresenter;
    public MultiTypeAdapter adapter;

    public List<UserDetail> users;

    // 默认跑量等级10
    public int currentLevel = 10;
    /**
     * Turns level types into numeric thresholds and thresholds into image indexes, for showLevels
     * and refreshLevelUI.
     */
    public UserLevelManager levelHelper;
    /**
     * This same list instance is handed to the adapter in onCreate. showLevels refills it in place
     * rather than replacing it, so the adapter keeps seeing the current items.
     */
    public List<Level> levels;
    /**
     * Position of the current level in the timeline: rows before it count as passed, the row at it
     * as present, and rows after it as not reached.
     */
    public int selectedIndex = 0;

    // 最后一个等级
    public Level lastLevel;
    /**
     * False only on the first opening of this screen, as read from the key-value store in
     * onCreate.
     */
    public boolean isGuide = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);


        // The flag is read before it is written, so isGuide is false on the very first visit and
        // true on every later one.
        isGuide = KeyValueStore.getInstance().getBoolean("MyLevelActivity", false);
        if (!isGuide) {
            KeyValueStore.getInstance().putBoolean("MyLevelActivity", true);
        }

        // Binding must come before refreshLevelUI and the adapter setup, because both use the
        // bound views.
        ButterKnife.bind(this);
        setTitle(R.string.my_level);

        levelHelper = new UserLevelManager();
        levels = new ArrayList<>();
        levelPresenter = new LevelPresenter(this);
        levelPresenter.loadLevelTimeline();

        // The rank fetched for the signed-in user replaces the default of 10 and is passed to
        // loadUserDetail, so the avatars follow that rank until showLevels recomputes it.
        currentLevel = levelPresenter.getLevelRank(UserManager.getUserInfo().getUid());
        levelPresenter.loadUserDetail(currentLevel);
        levelPresenter.loadLevels();

        // Draws the level image and avatar title from currentLevel as it stands now; showLevels
        // calls this again once levels arrive.
        refreshLevelUI();

        adapter = new MultiTypeAdapter();
        adapter.register(Level.class, new LevelHolder());
        // The adapter holds the levels field itself, which starts empty and is filled later by
        // showLevels.
        adapter.setItems(levels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item's title doubles as its key, because onOptionsItemSelected matches on this same
        // string.
        MenuItem menuItem = menu.add("share");
        menuItem.setIcon(R.drawable.icon_share).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if ("share".equals(title)) {
            // Sharing needs an achieved time, so until showLevels sets lastLevel the tap is
            // consumed but does nothing.
            if (lastLevel != null) {
                // The share screen receives the last level's achieved time as a query parameter.
                TorvaDor.getInstance().startActivity(this, "priradex://level_share?levelAchievedTime=" + lastLevel.getLevelAchievedTimeString());
                overridePendingTransition(co.evterix.app.base.R.anim.activity_fade_in,
                        co.evterix.app.base.R.anim.activity_fade_out);
            }
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * 显示最多 6 个用户头像，点击进入用户列表
     *
     * @param users 用户
     */
    public final void showUserAvatars(final ViewGroup viewGroup, final List<UserDetail> users) {
         // Avatars are built only into an empty container, so repeated user callbacks do not stack
         // duplicate icons. The click listener below is still replaced on every call with the
         // newest list.
         if(viewGroup.getChildCount()==0){
         // Takes the user field of each detail as a UserInfo and keeps at most six. Example: 8
         // details give 6 avatars.
         List<UserInfo> ranUsers = ListUtils.pluckFieldValuesAs(users, "user", UserInfo.class);
         if (ranUsers.size() > 6) {
         ranUsers = ranUsers.subList(0, 6);
         }

         // With no users, the container and its title are hidden, but the loop below still adds
         // the trailing more icon.
         if (ranUsers.size() > 0) {
         viewGroup.setVisibility(View.VISIBLE);
         layout_users_title.setVisibility(View.VISIBLE);
         } else {
         viewGroup.setVisibility(View.GONE);
         layout_users_title.setVisibility(View.GONE);
         }

         // Runs one step past the users so that the final step adds the more icon. Example: 6
         // users give steps 0 to 5 as 20dp circular thumbnails and step 6 as a 10dp icon. Every
         // icon except the first gets a 5dp left margin, and only the more icon gets a 5dp right
         // margin.
         for (int i = 0; i < ranUsers.size() + 1; i++) {
         SimpleDraweeView temp = new SimpleDraweeView(this);
         LinearLayout.LayoutParams layoutParam;
         if (i == ranUsers.size()) {
         temp.setImageResource(R.drawable.icon_run_more);
         layoutParam = new LinearLayout.LayoutParams(ScreenUtils.dp2px(10), ScreenUtils.dp2px(10));
         } else {
         UserInfo user = ranUsers.get(i);
         temp.getHierarchy().setRoundingParams(RoundingParams.asCircle());
         temp.setImageURI(ImageUrls.buildThumbUrl(user.faceurl,
                 "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"));
         layoutParam = new LinearLayout.LayoutParams(ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));
         }

         layoutParam.leftMargin = i > 0 ? ScreenUtils.dp2px(5) : 0;
         layoutParam.rightMargin = i == ranUsers.size() ? ScreenUtils.dp2px(5) : 0;

         temp.setLayoutParams(layoutParam);
         viewGroup.addView(temp);
         }
         }
        final List<UserDetail> finalUsers = users;
        // Callers pass layoutUsers, so this listener replaces the debounced onViewClicked listener
        // that the view binding set on that view. Later taps land here instead and also report the
        // click to analytics.
        viewGroup.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), UserListActivity.class);
            // Levels up to 30 open the list with one title and higher levels with the other;
            // onViewClicked uses the same split.
            if (currentLevel <= 30) {
                intent.putExtra("title", "中级跑友");
            } else {
                intent.putExtra("title", "同等级跑友");
            }
            // The users travel to the list screen as a single JSON string extra.
            intent.putExtra("users", JsonUtils.toJson(finalUsers));
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public final void refreshLevelUI() {
        // The helper maps the numeric level to the index that selects the image view's drawable
        // level.
        ivLecelImg.setImageLevel(levelHelper.getLevelIndexByThreshold(currentLevel));
        // Below 40 the avatar title uses the recommendation text, otherwise the same-level text.
        // Example: 35 gets the recommendation text here, but the higher list title in the click
        // handlers, which split at 30.
        if (currentLevel < 40) {
            layout_users_title.setText(R.string.median_ii_recommend);
        } else {
            layout_users_title.setText(R.string.user_level_equal);
        }
    }

    /**
     * Debounced through the view binding. It stays in effect only until showUserAvatars installs
     * its own listener on the same view.
     */
    @OnClick({R2.id.layout_users})
    public void onViewClicked() {
        Intent intent = new Intent(this, UserListActivity.class);
        if (currentLevel <= 30) {
            intent.putExtra("title", "中级跑友");
        } else {
            intent.putExtra("title", "同等级跑友");
        }
        // users is still null if no user callback has arrived yet; the list then opens without the
        // extra.
        if (users != null) {
            intent.putExtra("users", JsonUtils.toJson(users));
        }
        startActivity(intent);

    }


    @Override
    public void onUsersLoaded(List<UserDetail> userDetails) {
        // Stored before display so the click handlers send the same list that is shown.
        this.users = userDetails;
        showUserDetails(userDetails);
    }

    @Override
    public void showLevels(List<Level> levels) {
        // A null list is treated as empty. An empty list leaves the timeline, current level and
        // selection as they were.
        if (levels == null) {
            levels = new ArrayList<>();
        }

        if (levels.size() > 0) {
            // The last received level is taken as the one the user holds now. Example: 3 received
            // levels give selectedIndex 2, so rows 0 and 1 show passed dots, row 2 the present
            // marker, and appended rows gray dots.
            selectedIndex = levels.size() - 1;
            lastLevel = levels.get(selectedIndex);
            // currentLevel is recomputed from that level's type, overriding the rank fetched in
            // onCreate, and the header is redrawn with it.
            currentLevel = levelHelper.getLevelThreshold(lastLevel.getLevel_type());
            refreshLevelUI();

            // 追加由当前等级生成的等级
            levels.addAll(levelPresenter.getLevels(currentLevel));

            // The argument list, now extended in place with the derived levels, is copied into the
            // field the adapter already holds rather than swapped in for it.
            this.levels.clear();
            this.levels.addAll(levels);
            // A full change rebinds every row. This is needed because selectedIndex moved, and
            // each row's dot and marks depend on it.
            adapter.setItems(this.levels);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUserDetails(List<UserDetail> userDetails) {
        this.users = userDetails;
        // Avatars go into layoutUsers, whose click handling showUserAvatars then takes over.
        showUserAvatars(layoutUsers, userDetails);

    }


    /**
     * 等级列表项
     */
    public class LevelHolder extends ItemBinder<LevelHolder.ViewHolder, Level> {

        /**
         * Inflates without attaching, because the RecyclerView attaches the row itself.
         */
        @NonNull
        @Override
        public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_level, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(@NonNull ViewHolder holder, @NonNull Level level, int position) {
            try {
                // The upper connector is hidden on the first row and the lower one on the last, so
                // the timeline line stops at both ends. A single-row list hides both.
                if (position == 0) {
                    holder.viewLine1.setVisibility(View.INVISIBLE);
                } else {
                    holder.viewLine1.setVisibility(View.VISIBLE);
                }

                if (position == getAdapter().getItemCount() - 1) {
                    holder.viewLine2.setVisibility(View.INVISIBLE);
                } else {
                    holder.viewLine2.setVisibility(View.VISIBLE);
                }

                // 是否降级
                boolean isUnfinished = false;
                // A row counts as downgraded only when all three conditions hold: it is the
                // current row, the presenter reports the marathon unfinished for its type and the
                // previous row's type, and its own type is "T".
                if (selectedIndex == position
                        && levelPresenter.isMarathonUnfinished(level.getLevel_type(), getLevelTypeAt(position))
                        && "T".equals(level.getLevel_type())) {
                    isUnfinished = true;
                }

                // Downgraded rows get the downgrade background with white date text; all other
                // rows get the finished background with gray text.
                if (isUnfinished) {
                    holder.ll_level_data.setBackgroundResource(R.drawable.bg_dialog_downgrade);
                    holder.tvUpgradeDate.setTextColor(ResourceUtils.getColor(R.color.white));
                } else {
                    holder.ll_level_data.setBackgroundResource(R.drawable.bg_dialog_finished);
                    holder.tvUpgradeDate.setTextColor(ResourceUtils.getColor(R.color.user_btn_gray));
                }

                holder.tvLevelTitle.setText(levelPresenter.getLevelRankByType(level.getLevel_type()));
                holder.tvUpgradeDate.setText(level.getLevelAchievedTimeString());
                // Marks and dots are rebound every time because recycled holders still carry the
                // previous row's state.
                bindLevelMarks(isUnfinished, holder.llLevelMark, position, level);
                bindDotState(holder, position);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Colors the dot by comparing the row with selectedIndex: rows before it are red without
         * the present marker, the row at it is red with the marker, and rows after it are gray.
         */
        public final void bindDotState(ViewHolder holder, int position) {
            if (position < selectedIndex) {
                holder.viewDot.setBackgroundResource(R.drawable.shape_red_circle);
                holder.viewDotPresent.setVisibility(View.GONE);
            } else if (position == selectedIndex) {
                holder.viewDot.setBackgroundResource(R.drawable.shape_red_circle);
                holder.viewDotPresent.setVisibility(View.VISIBLE);
            } else {
                holder.viewDot.setBackgroundResource(R.drawable.shape_gray_circle);
                holder.viewDotPresent.setVisibility(View.GONE);
            }
        }

        /**
         * @param flag 是否降级
         */
        public final void bindLevelMarks(boolean flag, LinearLayout container, int position, Level level) {
            // The presenter returns string resource ids for the row's rule tips, given its type,
            // the previous row's type and the 1-based position. Old views are removed first so
            // recycled rows do not pile up tips.
            List<Integer> list = levelPresenter.getLevelTips(level.getLevel_type(), getLevelTypeAt(position), position + 1);
            container.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                LinearLayout llLevelRule = new LinearLayout(container.getContext());
                llLevelRule.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llLevelRuleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                llLevelRuleLayout.bottomMargin = ScreenUtils.dp2px(2);

                TextView textView = new TextView(container.getContext());
                textView.setTextColor(ResourceUtils.getColor(flag ? R.color.TextPrimary : R.color.user_btn_gray));
                textView.setTextSize(12);
                // The Integer is unboxed, so setText treats it as a string resource id.
                textView.setText(list.get(i));

                ImageView imageView = new ImageView(container.getContext());
                imageView.setPadding(0, ScreenUtils.dp2px(4), ScreenUtils.dp2px(3), 0);

                // When the downgrade flag is set, every tip row shows the demotion icon.
                // Otherwise, with several tips the first row's icon follows whether the presenter
                // reports the type unlocked. Every other row, or a single tip, follows whether
                // this row is at or before selectedIndex. Example: 3 tips at position 4 with
                // selectedIndex 2 give the second and third tip rows the unfinished icon.
                if (list.size() != 1 && i < 1) {
                    if (levelPresenter.isLevelUnlocked(level.getLevel_type())) {
                        imageView.setImageResource(flag ? R.drawable.icon_level_demotion : R.drawable.icon_level_finished);
                    } else {
                        imageView.setImageResource(flag ? R.drawable.icon_level_demotion : R.drawable.icon_level_unfinished);
                    }
                } else {
                    if (selectedIndex >= position) {
                        imageView.setImageResource(flag ? R.drawable.icon_level_demotion : R.drawable.icon_level_finished);
                    } else {
                        imageView.setImageResource(flag ? R.drawable.icon_level_demotion : R.drawable.icon_level_unfinished);
                    }
                }

                // The icon is added before the text, so it sits on the left of the horizontal row.
                llLevelRule.addView(imageView);
                llLevelRule.addView(textView);
                container.addView(llLevelRule, llLevelRuleLayout);
            }
        }

        /**
         * Returns the type of the row before index, which serves as the previous-level argument to
         * the presenter. Index 0, or any index outside the list, yields an empty string; at 0 the
         * lookup of index -1 throws and the catch falls through to the same result.
         */
        public String getLevelTypeAt(int index) {
            try {
                if ((index >= 0) && (index < levels.size())) {
                    return levels.get(index - 1).getLevel_type();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        /**
         * ViewHolder
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.view_line2)
            public View viewLine2;
            @BindView(R2.id.view_line)
            public View viewLine1;
            @BindView(R2.id.view_dot)
            public View viewDot;
            @BindView(R2.id.view_dot_present)
            public View viewDotPresent;
            @BindView(R2.id.tv_level_title)
            public TextView tvLevelTitle;
            @BindView(R2.id.ll_level_mark)
            public LinearLayout llLevelMark;
            @BindView(R2.id.tv_upgrade_date)
            public TextView tvUpgradeDate;
            @BindView(R2.id.ll_level_data)
            public LinearLayout ll_level_data;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the fields above from this item view through the matching view binding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
