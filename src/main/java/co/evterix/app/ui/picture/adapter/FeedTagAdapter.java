/*
 * Builds the rows of a tag picker on top of a pull-up list adapter. Each of the three show methods
 * clears items, fills it with header rows, tag rows, show-more rows and no-result rows, and then
 * refreshes the list. A tapped plain tag is saved to the search tag cache and returned to the
 * calling activity as its RESULT_OK result, and that activity then finishes. The SearchListener is
 * handed to every holder's bind, and showSearchTags also keeps the full topic and route lists in
 * tagHistory.
 */
package co.evterix.app.ui.picture.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import co.evterix.app.R;
import co.evterix.app.bean.FeedSearchTags;
import co.evterix.app.bean.FeedTagBean;
import co.evterix.app.ui.picture.adapter.vh.FeedTagVh;
import app.ui.picture.feed.FeedSearchTagCache;
import app.ui.picture.feed.FeedTagCache;
import app.util.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedTagAdapter extends ListRecyclerViewAdapter<FeedTagVh, FooterView> {

    /**
     * Rows in display order; marker rows are FeedTagBeans told apart only by modelTitle, showMore
     * or showNoResults.
     */
    public List<FeedTagBean> items;
    public FeedTagVh.SearchListener listener;
    /**
     * Keeps the full topic and route lists that showSearchTags stores when a category has more
     * than three entries.
     */
    public FeedTagCache tagHistory;
    public Activity activity;

    public FeedTagAdapter(Activity activity, FeedTagVh.SearchListener listener) {
        super(activity);
        this.items = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
        tagHistory = new FeedTagCache();
    }

    @Override
    public void onBindViewContentHolder(FeedTagVh holder, int position) {
        holder.bind(this.items.get(position), listener);
        FeedTagBean bean = this.items.get(position);

        holder.itemView.setOnClickListener(view -> {
            try {
                // Marker rows stop here after tracking: a non-empty modelTitle marks a category
                // header, showMore marks a show-more row, and a non-zero showNoResults marks a
                // no-result row.
                if (!TextUtils.isEmpty(bean.getModelTitle()) ||
                        bean.isShowMore() || bean.getShowNoResults() != 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                FeedTagBean domainBean = new FeedTagBean();
                // The cached copy takes the name, else the keyword, else an empty string; the
                // result extra below uses getName() as it stands.
                domainBean.setName(TextUtils.isEmpty(bean.getName()) ?
                        TextUtils.isEmpty(bean.getKeyword()) ? "" : bean.getKeyword() : bean.getName());
                // For domain rows the id comes from the domainId key of the JSON in extraInfo, and
                // optString gives an empty string when that key is absent; other types use itemId
                // directly.
                if (bean.getType().equals("domain")) {
                    JSONObject jsonObject = new JSONObject(bean.getExtraInfo());
                    domainBean.setItemId(jsonObject.optString("domainId"));
                } else {
                    domainBean.setItemId(bean.getItemId());
                }
                domainBean.setType(bean.getType());
                domainBean.setItemDesc(ResourceUtils.getString(R.string.create_tag));
                FeedSearchTagCache cache = new FeedSearchTagCache();
                cache.addSearchTag(domainBean);

                // The caller receives the same type and id in the extras tag_name, tag_type and
                // tag_id.
                Intent intent = new Intent();
                intent.putExtra("tag_name", bean.getName());
                intent.putExtra("tag_type", bean.getType());
                if (bean.getType().equals("domain")) {
                    JSONObject jsonObject = new JSONObject(bean.getExtraInfo());
                    intent.putExtra("tag_id", jsonObject.optString("domainId"));
                } else {
                    intent.putExtra("tag_id", bean.getItemId());
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tracking runs on every path that reaches this point, including after a caught
            // exception.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    public int getListCount() {
        return items.size();
    }

    @Override
    public FeedTagVh onCreateViewContentHolder(ViewGroup parent, int viewType) {
        return new FeedTagVh(parent, viewType);
    }


    /**
     * Every row reports view type 0, so onCreateViewContentHolder always passes 0 to FeedTagVh and
     * all row kinds share one holder class.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Shows a "create tag" entry for the keyword, followed by up to three results per category.
     */
    public synchronized void showSearchResults(FeedSearchTags bean, String keyword) {
        // The create-tag row always comes first, with itemId "0" and type customized, so the typed
        // keyword can be chosen even when no category matches.
        this.items.clear();

        FeedTagBean tagBean = new FeedTagBean();
        tagBean.setKeyword(keyword);
        tagBean.setItemId("0");
        tagBean.setType("customized");
        tagBean.setName(keyword);
        tagBean.setItemDesc(ResourceUtils.getString(R.string.create_tag));
        this.items.add(tagBean);

        boolean hasData = false;

        // Each category follows one pattern: a header row, at most the first three entries, and a
        // show-more row typed with the category only when more than three came back. For example,
        // five topics give a header, three topics and a show-more row, which makes five rows.
        if (bean.getMedia_topic() != null && bean.getMedia_topic().size() > 0) {
            hasData = true;
            FeedTagBean topic = new FeedTagBean();
            topic.setModelTitle(ResourceUtils.getString(R.string.other_topic));
            this.items.add(topic);
            if (bean.getMedia_topic().size() > 3) {
                // addAll copies the references out of the subList view, so the rows keep their
                // place if the response list changes later, but the beans themselves are shared.
                this.items.addAll(bean.getMedia_topic().subList(0, 3));
            } else {
                this.items.addAll(bean.getMedia_topic());
            }

            if (bean.getMedia_topic().size() > 3) {
                // Unlike in showSearchTags, show-more rows here are not flagged defaultSearch, and
                // the full list is not stored in tagHistory.
                FeedTagBean topicShowMore = new FeedTagBean();
                topicShowMore.setType("media_topic");
                topicShowMore.setShowMore(true);
                this.items.add(topicShowMore);
            }
        }

        // Categories are added in a fixed order: topics, races, routes, brands, shoes, users. The
        // type strings on the show-more rows are the same strings FeedTagSearchVh maps to cover
        // icons.
        if (bean.getRace() != null && bean.getRace().size() > 0) {
            hasData = true;
            FeedTagBean topic = new FeedTagBean();
            topic.setModelTitle(ResourceUtils.getString(R.string.other_match));
            this.items.add(topic);
            if (bean.getRace().size() > 3) {
                this.items.addAll(bean.getRace().subList(0, 3));
            } else {
                this.items.addAll(bean.getRace());
            }

            if (bean.getRace().size() > 3) {
                FeedTagBean topicShowMore = new FeedTagBean();
                topicShowMore.setType("trip_race");
                topicShowMore.setShowMore(true);
                this.items.add(topicShowMore);
            }

        }

        if (bean.getDomain() != null && bean.getDomain().size() > 0) {
            hasData = true;
            FeedTagBean topic = new FeedTagBean();
            topic.setModelTitle(ResourceUtils.getString(R.string.other_route));
            this.items.add(topic);
            if (bean.getDomain().size() > 3) {
                this.items.addAll(bean.getDomain().subList(0, 3));
            } else {
                this.items.addAll(bean.getDomain());
            }

            if (bean.getDomain().size() > 3) {
                FeedTagBean topicShowMore = new FeedTagBean();
                topicShowMore.setType("domain");
                topicShowMore.setShowMore(true);
                this.items.add(topicShowMore);
            }

        }


        if (bean.getBrand() != null && bean.getBrand().size() > 0) {
            hasData = true;
            FeedTagBean topic = new FeedTagBean();
            topic.setModelTitle(ResourceUtils.getString(R.string.other_brand));
            this.items.add(topic);
            if (bean.getBrand().size() > 3) {
                this.items.addAll(bean.getBrand().subList(0, 3));
            } else {
                this.items.addAll(bean.getBrand());
            }

            if (bean.getBrand().size() > 3) {
                FeedTagBean topicShowMore = new FeedTagBean();
                topicShowMore.setType("shoe_brand");
                topicShowMore.setShowMore(true);
                this.items.add(topicShowMore);
            }

        }

        if (bean.getShoes() != null && bean.getShoes().size() > 0) {
            hasData = true;
            FeedTagBean topic = new FeedTagBean();
            topic.setModelTitle(ResourceUtils.getString(R.string.other_shoes));
            this.items.add(topic);
            if (bean.getShoes().size() > 3) {
                this.items.addAll(bean.getShoes().subList(0, 3));
            } else {
                this.items.addAll(bean.getShoes());
            }

            if (bean.getShoes().size() > 3) {
                FeedTagBean topicShowMore = new FeedTagBean();
                topicShowMore.setType("shoe");
                topicShowMore.setShowMore(true);
                this.items.add(topicShowMore);
            }

        }


        if (bean.getUser() != null && bean.getUser().size() > 0) {
            hasData = true;
            FeedTagBean topic = new FeedTagBean();
            topic.setModelTitle(ResourceUtils.getString(R.string.other_user));
            this.items.add(topic);
            if (bean.getUser().size() > 3) {
                this.items.addAll(bean.getUser().subList(0, 3));
            } else {
                this.items.addAll(bean.getUser());
            }

            if (bean.getUser().size() > 3) {
                FeedTagBean topicShowMore = new FeedTagBean();
                topicShowMore.setType("user");
                topicShowMore.setShowMore(true);
                this.items.add(topicShowMore);
            }
        }


        // Only a non-empty category sets hasData, so when there are none the list is the
        // create-tag row followed by a single no-result row with showNoResults 1 and an empty
        // type.
        if (!hasData) {
            FeedTagBean noResultTag = new FeedTagBean();
            noResultTag.setShowNoResults(1);
            noResultTag.setType("");
            this.items.add(noResultTag);
        }

        notifyDataSetChanged();
    }


    /**
     * Shows the default topic and route tags and remembers the full lists for "show more".
     */
    public synchronized void showSearchTags(FeedSearchTags bean) {
        // No create-tag row is added here; only the topic and route categories are shown, and each
        // is again capped at three entries.
        this.items.clear();

        if (bean.getMedia_topic() != null && bean.getMedia_topic().size() > 0) {
            FeedTagBean topic = new FeedTagBean();
            topic.setModelTitle(ResourceUtils.getString(R.string.other_topic));
            this.items.add(topic);
            if (bean.getMedia_topic().size() > 3) {
                this.items.addAll(bean.getMedia_topic().subList(0, 3));
            } else {
                this.items.addAll(bean.getMedia_topic());
            }
            // The stored topic list is cleared whenever topics come back and refilled only when
            // there are more than three, so a short list leaves the stored topics empty. When no
            // topics come back at all, the list stored earlier stays.
            tagHistory.clearMediaTopicTags();

            if (bean.getMedia_topic().size() > 3) {
                FeedTagBean topicShowMore = new FeedTagBean();
                topicShowMore.setType("media_topic");
                topicShowMore.setShowMore(true);
                // defaultSearch marks this show-more row as part of the default tag view;
                // showSearchResults never sets it.
                topicShowMore.setDefaultSearch(true);
                tagHistory.setMediaTopicTags(bean.getMedia_topic());
                this.items.add(topicShowMore);
            }
        }

        if (bean.getDomain() != null && bean.getDomain().size() > 0) {
            FeedTagBean topic = new FeedTagBean();
            topic.setModelTitle(ResourceUtils.getString(R.string.other_route));
            this.items.add(topic);
            if (bean.getDomain().size() > 3) {
                this.items.addAll(bean.getDomain().subList(0, 3));
            } else {
                this.items.addAll(bean.getDomain());
            }
            tagHistory.clearDomainTags();

            if (bean.getDomain().size() > 3) {
                FeedTagBean topicShowMore = new FeedTagBean();
                topicShowMore.setType("domain");
                topicShowMore.setShowMore(true);
                topicShowMore.setDefaultSearch(true);
                tagHistory.setDomainTags(bean.getDomain());
                this.items.add(topicShowMore);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Shows one category's suggestions: a create-tag row when the keyword is non-empty, then every
     * given tag with no cap, or a single no-result row when tags is empty.
     */
    public synchronized void showSuggestions(List<FeedTagBean> tags, String type, String keyword) {
        this.items.clear();
        //创建新标签
        if (!TextUtils.isEmpty(keyword)) {
            FeedTagBean tagBean = new FeedTagBean();
            tagBean.setKeyword(keyword);
            tagBean.setItemId("0");
            tagBean.setName(keyword);
            tagBean.setItemDesc(ResourceUtils.getString(R.string.create_tag));
            tagBean.setType("customized");
            this.items.add(tagBean);
        }

        if (tags.size() > 0) {
            this.items.addAll(tags);
        } else {
            // The no-result row carries showNoResults 2 with the category type when a type is
            // given, or 1 with an empty type otherwise, so the two cases differ in both fields.
            if (!TextUtils.isEmpty(type)) {
                FeedTagBean noResultTag = new FeedTagBean();
                noResultTag.setShowNoResults(2);
                noResultTag.setType(type);
                this.items.add(noResultTag);
            } else {
                FeedTagBean noResultTag = new FeedTagBean();
                noResultTag.setShowNoResults(1);
                noResultTag.setType("");
                this.items.add(noResultTag);
            }
        }
        notifyDataSetChanged();
    }
}
