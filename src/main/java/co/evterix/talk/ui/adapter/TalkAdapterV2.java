/*
 * Feeds a pull-up refresh list of talk articles that can start with an auto-cycling slide banner.
 * setItems and setSlides build the row list: a CycleMarkerItem placeholder at position 0 becomes
 * the banner row (view type 1), and every other entry is an article row bound by TalkVH. Slides
 * and rows share article ids, so an article already shown in the banner is removed from the rows.
 * Clicked article ids, held as strings in clickedIds, fade the title colour. The row click handler
 * updates them, opens the article and logs analytics.
 */
package co.evterix.talk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.AutoCycleViewPager;
import co.evterix.other.R;
import co.evterix.talk.bean.MediaSlideV2;
import co.evterix.talk.bean.TalkItem;
import co.evterix.talk.bean.TalkV2;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.talk.cache.TalkCache;
import app.talk.link.TalkUrls;
import app.util.ChineseNumberUtils;
import app.util.ImageLoader;
import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TalkAdapterV2 extends ListRecyclerViewAdapter<TalkAdapterV2.ItemHolder, FooterView> {

    /**
     * Holds article ids as decimal strings, for example id 42 as "42". setClickedIds can replace
     * the set, and row clicks add to whichever set is current.
     */
    public Set<String> clickedIds = new HashSet<>();
    public List<TalkItem> items = new ArrayList<>();
    public List<MediaSlideV2> slides = new ArrayList<>();
    /**
     * Decides whether the banner marker is inserted and, through TalkVH.bind, whether rows show
     * the subject label instead of the read count.
     */
    public boolean hasSlideBanner;
    /**
     * setItems inserts this at index 5, but only when the list already has more than five entries.
     */
    public TalkItem headerItem;
    public boolean highlighted;
    public String subjectName;


    public TalkAdapterV2(Context context, boolean hasSlideBanner, String subjectName) {
        super(context);
        this.hasSlideBanner = hasSlideBanner;
        this.subjectName = subjectName;
    }

    @Override
    public void onBindViewContentHolder(ItemHolder holder, final int position) {
        // Type 1 is the banner marker row, which carries no article data to bind.
        if (getItemType(position) != 1) {
            TalkItem item = getItem(position);
            ((TalkVH) holder).bind(item, clickedIds, highlighted, hasSlideBanner);
        } else {
            AutoCycleVH autoCycleVH = (AutoCycleVH) holder;
            autoCycleVH.bindPlaceholder();
        }
    }

    /**
     * Holds the most recently created banner holder, so setSlides and pauseAutoCycle can reach the
     * pager outside of binding.
     */
    public AutoCycleVH autoCycleHolder;

    public void setSlides(List<MediaSlideV2> slides) {
        // A copy is kept, so later changes to the caller's list do not alter the banner until
        // setSlides runs again.
        this.slides = new ArrayList<>(slides);
        if (autoCycleHolder != null) {
            autoCycleHolder.refreshSlides();
        }
        // Slides set after setItems never insert the banner marker; this call only removes rows
        // that a slide duplicates.
        removeSlidesFromItems();

        notifyDataSetChanged();
    }

    public List<TalkItem> getItems() {
        return items;
    }

    public void pauseAutoCycle() {
        if (autoCycleHolder != null && autoCycleHolder.mAutoCycleViewPager != null) {
            autoCycleHolder.mAutoCycleViewPager.stopAutoCycle();
        }
    }

    /**
     * For each slide with a non-negative article id, removes the first row with the same id. The
     * break after each removal ends the inner for-each before its iterator is used again, which
     * would otherwise throw ConcurrentModificationException.
     */
    public final void removeSlidesFromItems() {
        for (MediaSlideV2 slide : slides) {
            if (slide.getArticleId() >= 0) {
                for (TalkV2 item : items) {
                    if (item.getArticleId() == slide.getArticleId()) {
                        items.remove(item);
                        break;
                    }
                }
            }
        }
    }

    public TalkItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemType(int position) {
        TalkItem item = getItem(position);
        if (item instanceof CycleMarkerItem) {
            return 1;
        }
        return 0;
    }


    @Override
    public int getListCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            return new TalkVH(LayoutInflater.from(parent.getContext()), parent);
        } else {
            AutoCycleVH holder = new AutoCycleVH(LayoutInflater.from(parent.getContext()), parent);
            autoCycleHolder = holder;
            return holder;
        }
    }

    public static class ItemHolder extends ListRecyclerViewAdapter.BaseViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The given list is kept and changed in place, so the caller's list also receives the inserts.
     * Steps run in order: the marker at 0 (only if slides were already set and no marker leads),
     * removal of the first row with the link id, the header at 5, then slide duplicates. Example:
     * 8 rows with slides present become 9 with the marker, and the header then lands after four
     * articles.
     */
    public void setItems(List<TalkItem> items) {
        this.items = items;
        if (hasSlideBanner
                && slides.size() > 0
                && (items.isEmpty() || !(items.get(0) instanceof CycleMarkerItem))) {
            this.items.add(0, new CycleMarkerItem());
        }

        for (TalkItem item : this.items) {
            // Breaking right after remove keeps the for-each from advancing over the changed list.
            if (item.getArticleId() == LinkTalkItem.ARTICLE_ID) {
                this.items.remove(item);
                break;
            }
        }

        if (this.items.size() > 5 && headerItem != null) {
            this.items.add(5, headerItem);
        }

        removeSlidesFromItems();
        notifyDataSetChanged();
    }

    public void setHeaderItem(TalkItem headerItem) {
        this.headerItem = headerItem;
    }

    public void setClickedIds(Set<String> clickedIds) {
        this.clickedIds = clickedIds;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Its article id of -2 differs from the link id of -1, so the link-row removal in setItems
     * never matches the marker.
     */
    public class CycleMarkerItem extends TalkItem {

        public CycleMarkerItem() {
            setArticleId(-2);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public class TalkVH extends ItemHolder {

        @BindView(R.id.iv_cover)
        public SimpleDraweeView img_cover;
        @BindView(R.id.title)
        public TextView tv_title;
        @BindView(R.id.summary)
        public TextView tv_summary;
        @BindView(R.id.tv_subject)
        public TextView tv_subject;
        @BindView(R.id.tv_read_count)
        public TextView tv_read_count;

        public TalkItem item;

        public TalkVH(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(R.layout.item_talk, viewGroup, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * The last argument receives the adapter's hasSlideBanner, which shows the subject label
         * in place of the read count.
         */
        public void bind(TalkItem data, Set<String> clickedIds, boolean highlighted, boolean
                isSubject) {
            this.item = data;

            if (!TextUtils.isEmpty(data.getCoverImg())) {
                // Cover is loaded only when present; otherwise the previous row's image is
                // cleared.
                String thumbUrl = ImageUrls.buildThumbUrl(data.getCoverImg(), "!/fw/350/compress/true/rotate/auto/format/webp/quality/90");
                ImageLoader.getInstance().display(thumbUrl, img_cover);
            } else {
                Glide.with(img_cover).clear(img_cover);
            }
            tv_title.setText(data.getTitle());
            tv_summary.setText(data.getSubTitle());

            // The id is matched as a string against the values that onItemClick stores; a null set
            // counts as nothing clicked.
            if (clickedIds != null && clickedIds.contains(data.getArticleId() + "")) {
                tv_title.setTextColor(itemView.getContext().getResources().getColor(highlighted ? R.color.white_50p : R.color.black_50p));
            } else {
                tv_title.setTextColor(itemView.getContext().getResources().getColor(highlighted ? R.color.white : R.color.black));
            }

            if (isSubject) {
                tv_subject.setVisibility(View.VISIBLE);
                tv_subject.setText(data.getSubjectName());
                tv_read_count.setVisibility(View.GONE);
                if (item.getArticleId() == LinkTalkItem.ARTICLE_ID) {
                    tv_subject.setVisibility(View.GONE);
                    tv_read_count.setVisibility(View.GONE);
                }
            } else {
                tv_subject.setVisibility(View.GONE);
                tv_read_count.setVisibility(View.VISIBLE);
                int viewCount = data.getViewCount();
                String readCount = String.valueOf(viewCount);
                // In English, counts above 999 are shown in thousands; otherwise, counts above
                // 9999 are shown in ten-thousands. Example: 1500 in English gives 1500 / 1000f =
                // 1.5, passed to toThreeDecimals with "k" appended; 25000 in other languages gives
                // 2.5 with "万"; 9999 in other languages stays "9999".
                if (SystemUtils.isEnglishLanguageType() && viewCount > 999) {
                    readCount = ChineseNumberUtils.toThreeDecimals(viewCount / 1000f) + "k";
                } else if (viewCount > 9999) {
                    readCount = ChineseNumberUtils.toThreeDecimals(viewCount / 10000f) + "万";
                }

                tv_read_count.setText(readCount);
            }
        }

        @OnClick(R.id.itemView)
        public void onItemClick(View view) {
            // A row with the link id navigates only when it really is a LinkTalkItem; every other
            // row opens the talk URL built from the item.
            if (item.getArticleId() == LinkTalkItem.ARTICLE_ID) {
                if (item instanceof LinkTalkItem) {
                    TorvaDor.getInstance().startActivity(view.getContext(), ((LinkTalkItem) item).getLink());
                }
            } else {
                TorvaDor.getInstance().startActivity(view.getContext(), TalkUrls.talkUrl(item));
            }

            // subjectName must be non-null here, because trim is called on it.
            String subtype = "专栏-" + subjectName.trim() + "列表";
            AnalyticsManager.articleClick(subtype, getAdapterPosition(), item.getTitle(), item.getSubjectName());

            // The id is recorded both in memory and in TalkCache, and then a full refresh
            // recolours the title of every row that shows it.
            clickedIds.add(item.getArticleId() + "");
            new TalkCache().markRead(item.getArticleId());
            setClickedIds(clickedIds);
            notifyDataSetChanged();
        }
    }


    @SuppressWarnings("WeakerAccess")
    public class AutoCycleVH extends ItemHolder {

        @BindView(R.id.autoCycleViewPager)
        public AutoCycleViewPager mAutoCycleViewPager;

        public AutoCycleVH(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(R.layout.item_article_auto_cycle, viewGroup, false));
            ButterKnife.bind(this, itemView);

            // Scaling and auto-cycling are set up once here, when the holder is created, not on
            // each bind.
            mAutoCycleViewPager.setViewHeightScale(2.0833333F);
            mAutoCycleViewPager.startAutoCycle(5000);
            mAutoCycleViewPager.setOnItemClickListener(new AutoCycleViewPager.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position is checked against the current slides, which setSlides may have
                    // replaced since the pager was filled.
                    if (position >= 0 && position < slides.size()) {
                        MediaSlideV2 mediaSlide = slides.get(position);
                        String activityId = mediaSlide.articleId + "";
                        AnalyticsManager.appClick("专栏-轮播图", activityId, mediaSlide.getSlideTitle(), position + 1, mediaSlide.getJumpUrl());

                        // Slide type 1 opens the article screen by id; any other type opens the
                        // slide's jump URL.
                        if (mediaSlide.getSlideType() == 1) {
                            GActivityCenter.TalkDetailActivity().articleId(mediaSlide.getArticleId()).start(itemView.getContext());
                        } else {
                            TorvaDor.getInstance().startActivity(itemView.getContext(), mediaSlide.getJumpUrl());
                        }


                    }
                }
            });
            refreshSlides();
        }

        public void bindPlaceholder() {
        }

        /**
         * Rebuilds the pager's images from the current slides and hides the pager when there are
         * none. It runs when the holder is created and on every setSlides while a holder exists.
         */
        public final void refreshSlides() {
            List<AutoCycleViewPager.ImageItem> imageItems = new ArrayList<>();
            for (MediaSlideV2 slide : slides) {
                AutoCycleViewPager.ImageItem item = new AutoCycleViewPager.ImageItem(slide.getCoverImg(), "专栏", slide.getSlideTitle(), null, slide.getSubjectId());
                imageItems.add(item);
            }

            mAutoCycleViewPager.setImageUrls(imageItems);

            mAutoCycleViewPager.setVisibility(slides.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }



    public static class LinkTalkItem extends TalkItem {
        /**
         * Link handling in this adapter checks whether getArticleId equals this value, and the
         * constructor does not assign it.
         */
        public static final int ARTICLE_ID = -1;
        public String link;

        public LinkTalkItem(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }
    }
}
