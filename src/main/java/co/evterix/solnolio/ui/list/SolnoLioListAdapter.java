/*
 * Lists track entries (SolnoLioDetailBean) with an optional row cap and an optional footer row,
 * and decorates each track with activity and brand tags taken from two advert feeds. The
 * constructor starts loading adverts of types 24 and 23. Each batch comes back through
 * onAdvertsLoaded, where it is trimmed to adverts inside their publish window, stored by type, and
 * followed by a full redraw. ItemVH.bind then matches the stored adverts against the track's own
 * advert ids. Taps on rows and on the footer are throttled, then reported by position or as a
 * plain callback.
 */
package co.evterix.solnolio.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.advert.bean.Advert;
import co.evterix.app.bean.User;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.solnolio.R;
import co.evterix.solnolio.bean.SolnoLioAdvert;
import co.evterix.solnolio.bean.SolnoLioDetailBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import app.advert.callback.AdvertListener;
import app.advert.presenter.AdvertPresenter;
import app.location2.CityLocator;
import app.util.GeoUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SolnoLioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    AdvertListener {

    public Context context;
    /**
     * Shown by reference; the row count and every bind read it directly.
     */
    public List<SolnoLioDetailBean> domains;
    public ItemClickListener itemClickListener;
    public FooterClickListener footerClickListener;
    /**
     * Filled by onAdvertsLoaded; the order in this list decides which match bind picks first.
     */
    public List<Advert> advertsType24 = new ArrayList<>();
    /**
     * Brand adverts, replaced wholesale whenever a type-23 batch arrives.
     */
    public List<Advert> advertsType23 = new ArrayList<>();

    /**
     * Zero means no cap; any other value limits the number of tracks shown.
     */
    public int maxItems;
    /**
     * -1 means no footer; any other value is the layout inflated for the last row.
     */
    public int footerLayoutId = -1;

    public SolnoLioListAdapter(Context context, List<SolnoLioDetailBean> domains) {
        this.context = context;
        this.domains = domains;
        // This adapter is the listener, so both results arrive in onAdvertsLoaded and are told
        // apart by ad type.
        AdvertPresenter presenter = new AdvertPresenter(this);
        presenter.loadFilteredAdverts(24, 10);
        presenter.loadFilteredAdverts(23, 10);
    }

    @Override
    public int getItemCount() {
        // An empty track list shows nothing, not even the footer.
        if(domains.size() == 0){
            return 0;
        }
        // For example, 12 tracks with maxItems 10 and a footer give 11 rows, while 5 tracks with a
        // footer give 6.
        if (maxItems != 0 && domains.size() > maxItems) {
            return footerLayoutId == -1 ? maxItems : maxItems + 1;
        }
        return footerLayoutId == -1 ? domains.size() : domains.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer, and only when a footer layout is set.
        if (footerLayoutId != -1 && position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
            case 1:
                View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_solnolio_list, parent, false);
                return new ItemVH(itemView, context);
            case 2:
                View footerView = LayoutInflater.from(context)
                    .inflate(footerLayoutId, parent, false);
                // The footer holder carries no fields; its layout is whatever footerLayoutId
                // names.
                return new AdvertVH(footerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            default:
            case 1:
                ItemVH itemVH = (ItemVH) holder;
                // position indexes domains directly, which holds because the footer, when present,
                // always comes after the last track row.
                itemVH.bind(domains.get(position));

                // 按功能区分背景
                if (domains.get(position).getSmartFlag() == 1) {
                    // 智慧跑道背景
                    itemVH.itemContainer.setBackgroundResource(R.drawable.smart_track_item_bg);
                } else {
                    // Setting a background in both branches keeps a recycled row from showing the
                    // other style.
                    itemVH.itemContainer.setBackgroundColor(ResourceUtils.getColor(R.color.colorPrimary));
                }

                if (itemClickListener != null) {
                    // At most one click per 800 ms is passed through, and the position is read
                    // when the click happens rather than at bind time.
                    RxView.clicks(holder.itemView)
                        .throttleFirst(800, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> itemClickListener.onItemClick(holder.getAdapterPosition()));
                }
                break;
            case 2:
                if (footerClickListener != null) {
                    RxView.clicks(holder.itemView)
                        .throttleFirst(800, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> footerClickListener.onClick());
                }
                break;
        }
    }

    @Override
    public void onAdvertsLoaded(List<Advert> adverts) {

        // A null or empty batch leaves the stored adverts unchanged.
        if (adverts == null || adverts.size() == 0) {
            return;
        }

        // Publish times are compared in seconds. For example, with now at 1000, an advert
        // published at 900 and withdrawn at 1100 stays, while one published at 1200 is removed.
        long currentTime = System.currentTimeMillis() / 1000;
        Iterator<Advert> it = adverts.iterator();
        while (it.hasNext()) {
            Advert advert = it.next();
            // Removal goes through the iterator, which edits the list passed in by the caller.
            if (currentTime < advert.getPub_time() || currentTime > advert.getDepub_time()) {
                //  不在投放时间内的广告要剔除
                it.remove();
            }
        }

        if (adverts.size() == 0) {
            return;
        }

        // The whole batch is routed by its first remaining advert's type. A batch whose type is
        // neither 24 nor 23 stores nothing but still reaches the redraw below.
        if (adverts.get(0).getAd_type() == 24) {
            advertsType24.clear();
            advertsType24.addAll(adverts);
        } else if (adverts.get(0).getAd_type() == 23) {
            advertsType23.clear();
            advertsType23.addAll(adverts);
        }
        // Rows bound before this load finished get their activity and brand tags now.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface FooterClickListener {
        void onClick();
    }

    public static class AdvertVH extends RecyclerView.ViewHolder {

        public AdvertVH(View itemView) {
            super(itemView);
        }
    }

    public class ItemVH extends RecyclerView.ViewHolder {
        public FrameLayout itemContainer;
        public ImageView occupiedIcon;
        public VipUserHeadViewV2 avatar;
        public VipUserNickNameView nickNameView;
        public FrameLayout coverLayout;
        public TextView lengthBigText;
        public SimpleDraweeView coverImage;
        public TextView nameText;
        public TextView lengthText;
        public ImageView holyIcon;
        public ImageView recommendIcon;
        public TextView activityText;
        public SimpleDraweeView brandImage;
        public TextView distanceText;

        /**
         * Looks up each view once, so bind only sets values.
         */
        public ItemVH(View itemView, Context context) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_view);
            coverLayout = itemView.findViewById(R.id.fl_solnolio_cover);
            lengthBigText = itemView.findViewById(R.id.tv_solnolio_length_big);
            TextView unitBigText = itemView.findViewById(R.id.tv_solnolio_unit_big);
            coverImage = itemView.findViewById(R.id.iv_solnolio_cover);
            nameText = itemView.findViewById(R.id.tv_solnolio_name);
            lengthText = itemView.findViewById(R.id.tv_solnolio_length);
            holyIcon = itemView.findViewById(R.id.iv_solnolio_holy);
            recommendIcon = itemView.findViewById(R.id.iv_solnolio_recommend);
            activityText = itemView.findViewById(R.id.tv_solnolio_tab_activity);
            brandImage = itemView.findViewById(R.id.iv_solnolio_tab_brand);
            distanceText = itemView.findViewById(R.id.tv_solnolio_distance);
            avatar=itemView.findViewById(R.id.iv_avatar);
            nickNameView=itemView.findViewById(R.id.tv_user);
            occupiedIcon=itemView.findViewById(R.id.iv_occupied);
        }

        /**
         * Every view gets a value or a visibility on each path through bind, so a recycled holder
         * never keeps the previous track's state.
         */
        public void bind(SolnoLioDetailBean data) {
            // When there is an occupier, the avatar, nickname and occupied icon are shown, built
            // from a User with sizes 24dp and 16dp; without one, all three are hidden.
            if(data.getOccupier()!=null) {
                avatar.setVisibility(View.VISIBLE);
                nickNameView.setVisibility(View.VISIBLE);
                occupiedIcon.setVisibility(View.VISIBLE);
                User user=new User();
                user.setFaceurl(data.getOccupier().getFaceUrl());
                user.setGender(data.getOccupier().getGender());
                user.setVerType(data.getOccupier().getVerType());
                user.setVipMemberState(data.getOccupier().getVipMemberState());
                user.setNick(data.getOccupier().getNick());
                user.setUid(data.getOccupier().getUid());
                avatar.bindUser(user, (float) ScreenUtils.dp2px(24.0F));
                nickNameView.setUser(user,ScreenUtils.dp2px(16.0F));
            }else {
                avatar.setVisibility(View.GONE);
                nickNameView.setVisibility(View.GONE);
                occupiedIcon.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(data.getCoverUrl())) {
                // INVISIBLE rather than GONE keeps the cover's space in the row when there is no
                // image URL.
                coverImage.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.getInstance();
                ImageLoader.display(data.getCoverUrl(), coverImage);
                coverImage.setVisibility(View.VISIBLE);
            }
            nameText.setText(data.getName());
            lengthBigText.setText(GeoUtils.formatKilometersOneDecimal(data.getDistance()));
            // For example, a distance that formats to 5.2 with 30 check-ins gives 全长 5.2km /
            // 30人跑过; with zero check-ins the suffix is left off.
            String length = "全长 " + GeoUtils.formatKilometersOneDecimal(data.getDistance()) + "km";

            if (data.getCheckinPeopleAmount() > 0) {
                length += " / " + data.getCheckinPeopleAmount() + "人跑过";
            }
            lengthText.setText(length);

            CityLocator.LocationResult location = CityLocator.getCachedLocation();

            // The distance to the track is shown only when the cached location's city code equals
            // the track's.
            if (location != null && location.getCityCode().equals(data.getCityCode())) {
                float disf = data.getTargetDistance();
                // At 1000 m and above the value goes through formatKilometers with a km suffix.
                // Below that the metres are truncated, so 850.7 shows as 距离850m.
                if (disf >= 1000) {
                    String dis = "距离" + GeoUtils.formatKilometers((int) disf) + "km";
                    distanceText.setText(dis);
                } else {
                    String dis = "距离" + (int) data.getTargetDistance() + "m";
                    distanceText.setText(dis);
                }
                distanceText.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.GONE);
            }

            // Default cover background, replaced further down for smart tracks.
            coverLayout.setBackgroundResource(R.drawable.bg_solnolio_cover);

            // Adverts are considered only when the track lists some of its own; otherwise both
            // tags are hidden.
            if (data.getAdverts() != null && data.getAdverts().size() > 0) {

                // 判断当前跑道是否满足广告规则，如果满足则取出广告
                List<SolnoLioAdvert> adverts = new ArrayList<>();
                loop:
                for (Advert advert : advertsType24) {
                    for (SolnoLioAdvert bean : data.getAdverts()) {
                        if (advert.getAd_id() == bean.getAdvertId()) {
                            adverts.add(bean);
                            break loop;
                        }
                    }
                }

                // 活动类型
                if (adverts.size() > 0) {
                    SolnoLioAdvert advert = adverts.get(0);
                    // Activity types 1 and 2 choose the two labels; any other value hides the tag.
                    if (advert.getActivityType() == 1) {
                        activityText.setText("线上活动");
                        activityText.setVisibility(View.VISIBLE);
                    } else if (advert.getActivityType() == 2) {
                        activityText.setText("线下活动");
                        activityText.setVisibility(View.VISIBLE);
                    } else {
                        activityText.setVisibility(View.GONE);
                    }
                } else {
                    activityText.setVisibility(View.GONE);
                }

                // 品牌
                List<Advert> advertsType23 = new ArrayList<>();
                // The local list shadows the field, which is why the loop reads it through
                // SolnoLioListAdapter.this.
                loop:
                for (Advert advert : SolnoLioListAdapter.this.advertsType23) {
                    // The same first-match search over type-23 adverts, but here the stored Advert
                    // is kept because its image URL is what gets shown.
                    for (SolnoLioAdvert bean : data.getAdverts()) {
                        if (advert.getAd_id() == bean.getAdvertId()) {
                            advertsType23.add(advert);
                            break loop;
                        }
                    }
                }
                if (advertsType23.size() > 0) {
                    ImageLoader.display(advertsType23.get(0).getImg_url(), brandImage);
                    brandImage.setVisibility(View.VISIBLE);
                } else {
                    brandImage.setVisibility(View.GONE);
                }
            } else {
                activityText.setVisibility(View.GONE);
                brandImage.setVisibility(View.GONE);
            }

            // The smart-track style runs last and overrides the activity tag chosen from adverts
            // above, using the track's activity flag instead.
            if (data.getSmartFlag() == 1) {       // 智慧跑道样式

                coverLayout.setBackgroundResource(R.drawable.bg_solnolio_smart_cover);

                // 活动类型（智慧跑道专属）
                if (data.getActivityFlag() == 1) {
                    activityText.setText("活动进行中");
                    activityText.setVisibility(View.VISIBLE);
                } else {
                    activityText.setVisibility(View.GONE);
                }

                // The smart icon reuses the holy icon view, so the recommend icon is hidden.
                recommendIcon.setVisibility(View.GONE);
                holyIcon.setVisibility(View.VISIBLE);
                holyIcon.setImageResource(R.drawable.icon_smart_track);

            } else {                           // 普通跑道样式
                // Verified type 1 shows the holy icon, 2 shows the recommend icon, and any other
                // value shows neither.
                if (data.getVerifiedType() == 1) {
                    recommendIcon.setVisibility(View.GONE);
                    holyIcon.setVisibility(View.VISIBLE);
                    holyIcon.setImageResource(R.drawable.icon_solnolio_holy);
                } else if (data.getVerifiedType() == 2) {
                    holyIcon.setVisibility(View.GONE);
                    recommendIcon.setVisibility(View.VISIBLE);
                } else {
                    holyIcon.setVisibility(View.GONE);
                    recommendIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
