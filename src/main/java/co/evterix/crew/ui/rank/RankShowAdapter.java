/*
 * Adapts a ranked member list into one header row that shows the top three as a podium, followed
 * by one row for each remaining member. The fragment pushes data through setMembers and setMyRank,
 * then calls markDataReady, which unhides the header and refreshes. The members list, otherCount
 * and the count fields together decide getListCount, getItemType and which member each row reads.
 * onCreateViewContentHolder builds a HeaderViewHolder or a ContributionRankViewHolder by type, and
 * onBindViewContentHolder fills the header through the bind helpers or fills a list row from
 * members starting at index 3. User details come from userService and may be absent, in which case
 * placeholder text is shown.
 */
package co.evterix.crew.ui.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.api.misc2.ImageUrls;
import app.crew.ui.contribution.ContributionRankViewHolder;
import app.crew.util.CrewFormatter;
import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.widget.CrewRankImageView;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.rank.CrewV25RankMember;
import co.evterix.crew.util.HexagonImageView;

import com.bumptech.glide.Glide;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要注意ItemType,ListCount等
 * 数据需要进行更新
 */
public class RankShowAdapter extends ListRecyclerViewAdapter {
    /**
     * Starts false so the header stays invisible until markDataReady runs; nothing in this adapter
     * sets it back to false.
     */
    public boolean dataReady;      // 用于控制请求数据之前的ui隐藏

    public Context context;
    public LayoutInflater inflater;
    /**
     * Looked up once from ProviderManager; getUser on it may return null, which the bind helpers
     * answer with loading text.
     */
    public UserProvider2 userService;

    /**
     * 0 is treated as having no rank and shows R.string.you_have_no_rank; any other value is
     * printed through R.string.your_rank.
     */
    public int myRank;
    public String rangeTitle;      // 排行范围标题
    /**
     * The header occupies positions 0 to headerCount-1; with the default of 1, only position 0 is
     * the podium.
     */
    public int headerCount = 1;    // 头部是否展示
    /**
     * Stays 0 by default, so getItemType never returns 1 and no footer row is counted.
     */
    public int footerCount = 0;
    /**
     * Derived by computeOtherCount as members.size() minus 3, floored at 0. It must be recomputed
     * whenever members changes, or getListCount and the row-to-member mapping go stale.
     */
    public int otherCount;         // 头部三个之后

    /**
     * Starts as an empty list so the constructor's computeOtherCount sees size 0 instead of a null
     * list.
     */
    public List<CrewV25RankMember> members = new ArrayList<>();

    public RankShowAdapter(Context context,String rangeTitle) {
        super(context);
        this.context = context;
        this.rangeTitle = rangeTitle;
        computeOtherCount();
        inflater = LayoutInflater.from(context);
        userService = ProviderManager.userProvider();
    }

    /**
     * Replaces the list reference without copying and recomputes otherCount; null would throw
     * inside computeOtherCount. Nothing is redrawn here, so callers follow with markDataReady or
     * notifyDataSetChanged.
     */
    public void setMembers(List<CrewV25RankMember> members) {
        this.members = members;
        computeOtherCount();
    }

    /**
     * Example: 5 members give otherCount 2; 3 or fewer give 0, because they all fit on the podium.
     */
    public final void computeOtherCount() {
        int allCount = members.size();
        if (allCount <= 3) {
            this.otherCount = 0;
        } else {
            this.otherCount = allCount - 3;
        }
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public List<CrewV25RankMember> getMembers() {
        return members;
    }

    /**
     * 标记数据就绪并刷新
     */
    public void markDataReady() {
        dataReady = true;
        // A full refresh is needed because both the header visibility and the row count may have
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for the header, 1 for the footer and 2 for member rows. With 5 members,
     * headerCount 1 and footerCount 0, positions 0, 1 and 2 map to types 0, 2 and 2.
     */
    @Override
    public int getItemType(int position) {
        // 注意要判断0
        if (headerCount != 0 && position < headerCount) {
            return 0;
        }
        // 放置底部方法
        if (footerCount != 0 && position >= (headerCount + otherCount)) {
            // Positions at or after headerCount + otherCount lie past the last member row.
            return 1;
        }
        return 2;
    }

    @Override
    public int getListCount() {
        // For 100 members this is 1 + 0 + 97 = 98 rows; for 3 or fewer it is just the header.
        return headerCount + footerCount + otherCount;
    }

    @Override
    public void onBindViewContentHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder mHolder = (HeaderViewHolder)holder;
            // INVISIBLE rather than GONE keeps the header's space while drawing nothing before
            // data arrives.
            if (!dataReady) {
                mHolder.itemView.setVisibility(View.INVISIBLE);
                return;
            }
            mHolder.itemView.setVisibility(View.VISIBLE);
            int size = members.size();
            // Only the second and third slots have an empty variant; size 0 binds no slot at all,
            // and any size of 3 or more falls to default and reads only the first three.
            switch (size) {
                case 0:
                    // 暂无排名数据
                    break;
                case 1:
                    bindFirstRank(mHolder, members.get(0));
                    bindEmptySecondRank(mHolder);
                    bindEmptyThirdRank(mHolder);
                    break;
                case 2:
                    bindFirstRank(mHolder, members.get(0));
                    bindSecondRank(mHolder, members.get(1));
                    bindEmptyThirdRank(mHolder);
                    break;
                default:
                    bindFirstRank(mHolder, members.get(0));
                    bindSecondRank(mHolder, members.get(1));
                    bindThirdRank(mHolder, members.get(2));
                    break;
            }
            /**
             * 我的排名信息
             */
            if (myRank == 0) {
                // 您尚未登入比赛
                HeaderViewHolder.getMyRankView(mHolder).setText(context.getString(R.string.you_have_no_rank, rangeTitle));
            } else {
                // The rank is turned into a String and passed after rangeTitle as the format
                // arguments.
                HeaderViewHolder.getMyRankView(mHolder).setText(context.getString(R.string.your_rank, rangeTitle, "" + myRank));
            }
            // 3人以下，显示跑马说明
            if (size <= 3) {
                // With three or fewer members everyone fits on the podium and no list rows exist,
                // so this explanatory layout is shown in their place.
                HeaderViewHolder.getRunForOccupyLayout(mHolder).setVisibility(View.VISIBLE);
            } else {
                HeaderViewHolder.getRunForOccupyLayout(mHolder).setVisibility(View.GONE);
            }

            // Returning here keeps the header holder out of the list-row branch below.
            return;
        }

        if (holder instanceof ContributionRankViewHolder) {
            ContributionRankViewHolder mHolder = (ContributionRankViewHolder)holder;
            // Maps adapter position to member index: subtract the header rows, then skip the three
            // podium members. Position 1 with headerCount 1 reads members.get(3), the fourth
            // member.
            CrewV25RankMember member = members.get(position - headerCount + 3);
            // The user passed may be null if it is not cached yet; the distance goes in formatted
            // but without the "km" suffix the header appends.
            mHolder.bind(userService.getUser(member.getUid()),
                    CrewFormatter.formatKm(member.getRankMeter()),
                    member.getRank(),  member.getUid());
        }
    }


    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the podium header and type 2 the check_in_item row; type 1 gets no
        // holder here, matching the default footerCount of 0, under which getItemType never yields
        // it.
        if (viewType == 0) {
            // HeaderView
            View headView = inflater.inflate(R.layout.rank_show_header, parent, false);
            return new HeaderViewHolder(headView);
        }

        if (viewType == 2) {
            // ListContentView
            View contentView = inflater.inflate(R.layout.check_in_item, parent, false);
            return new ContributionRankViewHolder(contentView);
        }
        return null;
    }


    /**
     * 头部视图，展示前三名
     */
    public static class HeaderViewHolder extends BaseViewHolder {
        /**
         * silverLayout, goldLayout and bronzeLayout are the clickable containers for the second,
         * first and third slots, as the getters below map them.
         */
        public RelativeLayout silverLayout;
        public RelativeLayout goldLayout;
        public RelativeLayout bronzeLayout;

        /**
         * 排名二、一、三
         */
        public HexagonImageView secondBg;
        /**
         * Shown only for an empty slot; the first slot has no such icon because the header never
         * binds an empty first place.
         */
        public ImageView secondNoneIcon;
        public CrewRankImageView secondPhoto;
        public TextView secondName;
        public TextView secondDistance;

        public HexagonImageView firstBg;
        public CrewRankImageView firstPhoto;
        public TextView firstName;
        public TextView firstDistance;

        public HexagonImageView thirdBg;
        public ImageView thirdNoneIcon;
        public CrewRankImageView thirdPhoto;
        public TextView thirdName;
        public TextView thirdDistance;

        public LinearLayout runForOccupyLayout;
        public TextView myRankView;

        /**
         * Looks up every header view once per holder; each id must exist in rank_show_header, or
         * the field stays null and the bind helpers fail on it.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);

            silverLayout = (RelativeLayout)itemView.findViewById(R.id.rl_silver);
            goldLayout = (RelativeLayout)itemView.findViewById(R.id.rl_gold);
            bronzeLayout = (RelativeLayout)itemView.findViewById(R.id.rl_bronze);

            // 二
            secondNoneIcon = (ImageView)itemView.findViewById(R.id.iv_rank_two_none);
            secondBg = (HexagonImageView)itemView.findViewById(R.id.iv_rank_two_bg);
            secondPhoto = (CrewRankImageView)itemView.findViewById(R.id.iv_rank_two_photo);
            ImageView iv_silver = (ImageView)itemView.findViewById(R.id.iv_silver);
            secondName = (TextView)itemView.findViewById(R.id.tv_rank_two_name);
            secondDistance = (TextView)itemView.findViewById(R.id.tv_rank_two_distance);

            // 一
            firstBg = (HexagonImageView)itemView.findViewById(R.id.iv_rank_one_bg);
            firstPhoto = (CrewRankImageView)itemView.findViewById(R.id.iv_rank_one_photo);
            ImageView iv_gold = (ImageView)itemView.findViewById(R.id.iv_gold);
            firstName = (TextView)itemView.findViewById(R.id.tv_rank_one_name);
            firstDistance = (TextView)itemView.findViewById(R.id.tv_rank_one_distance);

            // 三
            thirdNoneIcon = (ImageView)itemView.findViewById(R.id.iv_rank_three_none);
            thirdBg = (HexagonImageView)itemView.findViewById(R.id.iv_rank_three_bg);
            thirdPhoto = (CrewRankImageView)itemView.findViewById(R.id.iv_rank_three_photo);
            ImageView iv_pronze = (ImageView)itemView.findViewById(R.id.iv_pronze);
            thirdName = (TextView)itemView.findViewById(R.id.tv_rank_three_name);
            thirdDistance = (TextView)itemView.findViewById(R.id.tv_rank_three_distance);
            myRankView = (TextView)itemView.findViewById(R.id.tv_my_rank);
            runForOccupyLayout = (LinearLayout)itemView.findViewById(R.id.ll_run_for_occupy);
        }

        /**
         * These static accessors hand each field to the outer adapter through a holder argument
         * and return it unchanged.
         */
        public static TextView getMyRankView(HeaderViewHolder holder) {
            return holder.myRankView;
        }

        public static LinearLayout getRunForOccupyLayout(HeaderViewHolder holder) {
            return holder.runForOccupyLayout;
        }

        public static TextView getSecondDistance(HeaderViewHolder holder) {
            return holder.secondDistance;
        }

        public static RelativeLayout getSecondLayout(HeaderViewHolder holder) {
            return holder.silverLayout;
        }

        public static CrewRankImageView getThirdPhoto(HeaderViewHolder holder) {
            return holder.thirdPhoto;
        }

        public static TextView getThirdName(HeaderViewHolder holder) {
            return holder.thirdName;
        }

        public static HexagonImageView getThirdBg(HeaderViewHolder holder) {
            return holder.thirdBg;
        }

        public static TextView getThirdDistance(HeaderViewHolder holder) {
            return holder.thirdDistance;
        }

        public static RelativeLayout getThirdLayout(HeaderViewHolder holder) {
            return holder.bronzeLayout;
        }

        public static ImageView getSecondNoneIcon(HeaderViewHolder holder) {
            return holder.secondNoneIcon;
        }

        public static ImageView getThirdNoneIcon(HeaderViewHolder holder) {
            return holder.thirdNoneIcon;
        }

        public static CrewRankImageView getFirstPhoto(HeaderViewHolder holder) {
            return holder.firstPhoto;
        }

        public static TextView getFirstName(HeaderViewHolder holder) {
            return holder.firstName;
        }

        public static HexagonImageView getFirstBg(HeaderViewHolder holder) {
            return holder.firstBg;
        }

        public static TextView getFirstDistance(HeaderViewHolder holder) {
            return holder.firstDistance;
        }

        public static RelativeLayout getFirstLayout(HeaderViewHolder holder) {
            return holder.goldLayout;
        }

        public static CrewRankImageView getSecondPhoto(HeaderViewHolder holder) {
            return holder.secondPhoto;
        }

        public static TextView getSecondName(HeaderViewHolder holder) {
            return holder.secondName;
        }

        public static HexagonImageView getSecondBg(HeaderViewHolder holder) {
            return holder.secondBg;
        }
    }


    /**
     * Fills the gold slot from rank. Without a cached user the photo is not loaded and the name
     * shows R.string.loading; a later notifyDataSetChanged rebinds it once the user is available.
     * Photo and background are made visible in both cases.
     */
    public final void bindFirstRank(HeaderViewHolder holder, CrewV25RankMember rank) {
        // 绑定用户数据
        User user = userService.getUser(rank.getUid());
        if (user != null) {
            //加载头像，名字
            Glide.with(context)
                    .load(ImageUrls.toHttps(user.getFaceurl()))
                    .into(HeaderViewHolder.getFirstPhoto(holder));
            HeaderViewHolder.getFirstName(holder).setText(user.getNick());
        } else {
            HeaderViewHolder.getFirstName(holder).setText(R.string.loading);
        }
        HeaderViewHolder.getFirstPhoto(holder).setVisibility(View.VISIBLE);
        HeaderViewHolder.getFirstBg(holder).setVisibility(View.VISIBLE);
        // formatKm receives the member's rank meters; the unit suffix is appended here.
        HeaderViewHolder.getFirstDistance(holder).setText(CrewFormatter.formatKm(rank.getRankMeter()) + "km");
        // setOnClickListener also makes the layout clickable, and each bind attaches a fresh
        // listener for the current uid.
        HeaderViewHolder.getFirstLayout(holder).setOnClickListener(new UserOnClickListener(rank.getUid()));
    }

    /**
     * Like bindFirstRank, but it must also undo each change bindEmptySecondRank makes, because a
     * recycled header may last have shown an empty second slot: name color, distance visibility,
     * none icon and clickability.
     */
    public final void bindSecondRank(HeaderViewHolder holder, CrewV25RankMember rank) {
        // 绑定用户数据
        User user = userService.getUser(rank.getUid());
        if (user != null) {
            //加载头像，名字
            Glide.with(context)
                    .load(ImageUrls.toHttps(user.getFaceurl()))
                    .into(HeaderViewHolder.getSecondPhoto(holder));
            HeaderViewHolder.getSecondName(holder).setText(user.getNick());
        } else {
            HeaderViewHolder.getSecondName(holder).setText(R.string.loading);
        }
        HeaderViewHolder.getSecondPhoto(holder).setVisibility(View.VISIBLE);
        HeaderViewHolder.getSecondBg(holder).setVisibility(View.VISIBLE);
        HeaderViewHolder.getSecondDistance(holder).setText(CrewFormatter.formatKm(rank.getRankMeter()) + "km");
        // Restores the normal name color over the none color set by bindEmptySecondRank.
        HeaderViewHolder.getSecondName(holder).setTextColor(context.getResources().getColor(R.color.crew_rank_name_color));
        HeaderViewHolder.getSecondDistance(holder).setVisibility(View.VISIBLE);
        HeaderViewHolder.getSecondNoneIcon(holder).setVisibility(View.GONE);
        // Setting a listener makes the view clickable again, reversing setClickable(false) from
        // the empty binder.
        HeaderViewHolder.getSecondLayout(holder).setOnClickListener(new UserOnClickListener(rank.getUid()));
    }

    /**
     * Mirror of bindSecondRank for the bronze slot, with the same duty to reverse every change
     * made by bindEmptyThirdRank.
     */
    public final void bindThirdRank(HeaderViewHolder holder, CrewV25RankMember rank) {
        // 绑定用户数据
        User user = userService.getUser(rank.getUid());
        if (user != null) {
            //加载头像，名字
            Glide.with(context)
                    .load(ImageUrls.toHttps(user.getFaceurl()))
                    .into(HeaderViewHolder.getThirdPhoto(holder));
            HeaderViewHolder.getThirdName(holder).setText(user.getNick());
        } else {
            HeaderViewHolder.getThirdName(holder).setText(R.string.loading);
        }
        HeaderViewHolder.getThirdPhoto(holder).setVisibility(View.VISIBLE);
        HeaderViewHolder.getThirdBg(holder).setVisibility(View.VISIBLE);
        HeaderViewHolder.getThirdDistance(holder).setText(CrewFormatter.formatKm(rank.getRankMeter()) + "km");
        HeaderViewHolder.getThirdName(holder).setTextColor(context.getResources().getColor(R.color.crew_rank_name_color));
        HeaderViewHolder.getThirdDistance(holder).setVisibility(View.VISIBLE);
        HeaderViewHolder.getThirdNoneIcon(holder).setVisibility(View.GONE);
        HeaderViewHolder.getThirdLayout(holder).setOnClickListener(new UserOnClickListener(rank.getUid()));
    }


    /**
     * Used when fewer than two members exist: the slot shows R.string.waiting in the none color
     * with the none icon. Any property changed here must be restored in bindSecondRank.
     */
    public final void bindEmptySecondRank(HeaderViewHolder holder) {
        HeaderViewHolder.getSecondBg(holder).setVisibility(View.GONE);
        HeaderViewHolder.getSecondPhoto(holder).setVisibility(View.GONE);
        HeaderViewHolder.getSecondName(holder).setText(R.string.waiting);
        HeaderViewHolder.getSecondName(holder).setTextColor(context.getResources().getColor(R.color.crew_rank_none_color));
        HeaderViewHolder.getSecondDistance(holder).setVisibility(View.GONE);
        HeaderViewHolder.getSecondNoneIcon(holder).setVisibility(View.VISIBLE);
        // Any earlier listener stays attached; only clickability is turned off.
        HeaderViewHolder.getSecondLayout(holder).setClickable(false);
    }

    /**
     * Same as bindEmptySecondRank for the third slot; used when fewer than three members exist.
     */
    public final void bindEmptyThirdRank(HeaderViewHolder holder) {
        HeaderViewHolder.getThirdBg(holder).setVisibility(View.GONE);
        HeaderViewHolder.getThirdPhoto(holder).setVisibility(View.GONE);
        HeaderViewHolder.getThirdName(holder).setText(R.string.waiting);
        HeaderViewHolder.getThirdName(holder).setTextColor(context.getResources().getColor(R.color.crew_rank_none_color));
        HeaderViewHolder.getThirdDistance(holder).setVisibility(View.GONE);
        HeaderViewHolder.getThirdNoneIcon(holder).setVisibility(View.VISIBLE);
        HeaderViewHolder.getThirdLayout(holder).setClickable(false);
    }

}
