/*
 * Holds search results grouped by result type and turns them into flat, sectioned lists for
 * display. Each type has its own list field, filled through setters, and the getters give an empty
 * list when the field is null. getSearchItem() returns the raw list for one type key. A key it
 * does not match, such as a comma-separated set of types, goes to getAllSearchItem(), which splits
 * it and asks getSearchItemList() for a header, up to three items and a "more" footer per type, in
 * the order of the key. Crew node results appear only inside the crew section or the joined crew
 * list.
 */
package co.evterix.other.search.bean;

import android.text.TextUtils;

import co.evterix.other.R;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAllBean {

    /**
     * Default section order for a search over every type. Passing it to getSearchItem() reaches
     * getAllSearchItem(), because no case matches the whole string.
     */
    public static String TYPE_ALL = "bet,crew,media_article,media_topic,crew_node,trip_race,brand,shoe,domain,user,activity,challenge,marathon";
    public static final String TYPE_RACE = "trip_race";
    public static final String TYPE_USER = "user";
    public static final String TYPE_SHOE_BRAND = "shoe_brand";
    public static final String TYPE_BRAND = "brand";
    public static final String TYPE_SHOE = "shoe";
    public static final String TYPE_DOMAIN = "domain";
    public static final String TYPE_CREW = "crew";
    public static final String TYPE_CREW_NODE = "crew_node";
    /**
     * Combined key, handled by the same branch as TYPE_CREW in both switch methods.
     */
    public static final String TYPE_CREW_AND_CREW_NODE = "crew,crew_node";
    public static final String TYPE_CHALLENGE = "challenge";
    public static final String TYPE_MARATHON = "marathon";
    public static final String TYPE_BET = "bet";
    public static final String TYPE_MEDIA_ARTICLE = "media_article";
    public static final String TYPE_MEDIA_TOPIC = "media_topic";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_ECOMMERCE = "ecommerce";

    /**
     * The field names are the lowercase type keys. getRace() and setRace() use trip_race, and
     * getShoes() and setShoes() use shoe.
     */
    public List<SearchBean> trip_race;
    public List<SearchBean> user;
    public List<SearchBean> shoe_brand;
    public List<SearchBean> brand;
    public List<SearchBean> shoe;
    public List<SearchBean> domain;
    public List<SearchBean> crew;
    public List<SearchBean> crew_node;
    public List<SearchBean> challenge;
    public List<SearchBean> marathon;
    public List<SearchBean> bet;
    public List<SearchBean> media_article;
    public List<SearchBean> media_topic;
    public List<SearchBean> activity;
    public List<SearchBean> ecommerce;

    public List<SearchBean> getActivity() {
        if (activity == null) {
            activity = new ArrayList<>();
        }
        return activity;
    }

    /**
     * Builds one list from the comma-separated keys in sort, appending each key's section in
     * order. A null or empty sort gives an empty list.
     */
    public List<SearchBean> getAllSearchItem(String sort) {
        List<SearchBean> searchBeans = new ArrayList<>();
        if (TextUtils.isEmpty(sort)) {
            return searchBeans;
        }
        // Becomes true once a crew section has been requested, so later keys containing "crew" are
        // skipped and crews are not listed twice.
        boolean isContainCrewOrNode = false;
        String[] sorts = sort.split(",");
        for (int i = 0; i < sorts.length; i++) {

            // With TYPE_ALL, "crew" comes before "crew_node", so "crew_node" adds nothing here. On
            // its own, "crew_node" also adds nothing, because getSearchItemList() has no case for
            // it.
            if (isContainCrewOrNode && sorts[i].contains("crew")) {

            } else {
                // A key that getSearchItemList() does not know contributes an empty list.
                searchBeans.addAll(getSearchItemList(sorts[i]));
            }
            if (TYPE_CREW.equals(sorts[i]) || TYPE_CREW_AND_CREW_NODE.equals(sorts[i])) {
                isContainCrewOrNode = true;
            }
        }
        return searchBeans;
    }


    public List<SearchBean> getBet() {
        if (bet == null) {
            bet = new ArrayList<>();
        }
        return bet;
    }

    public List<SearchBean> getBrand() {
        if (brand == null) {
            brand = new ArrayList<>();
        }
        return brand;
    }

    public List<SearchBean> getChallenge() {
        if (challenge == null) {
            challenge = new ArrayList<>();
        }
        return challenge;
    }

    public List<SearchBean> getCrew() {
        if (crew == null) {
            crew = new ArrayList<>();
        }
        return crew;
    }

    public List<SearchBean> getCrew_node() {
        if (crew_node == null) {
            crew_node = new ArrayList<>();
        }
        return crew_node;
    }

    public List<SearchBean> getDomain() {
        if (domain == null) {
            domain = new ArrayList<>();
        }
        return domain;
    }

    public List<SearchBean> getEcommerce() {
        if (ecommerce == null) {
            ecommerce = new ArrayList<>();
        }
        return ecommerce;
    }

    public List<SearchBean> getMarathon() {
        if (marathon == null) {
            marathon = new ArrayList<>();
        }
        return marathon;
    }

    public List<SearchBean> getMedia_article() {
        if (media_article == null) {
            media_article = new ArrayList<>();
        }
        return media_article;
    }

    public List<SearchBean> getMedia_topic() {
        if (media_topic == null) {
            media_topic = new ArrayList<>();
        }
        return media_topic;
    }

    /**
     * Backed by the trip_race field, which matches TYPE_RACE.
     */
    public List<SearchBean> getRace() {
        if (trip_race == null) {
            trip_race = new ArrayList<>();
        }
        return trip_race;
    }

    /**
     * Unlike getSearchItemList(), this returns a type's full list with no header or footer. For
     * single-list types it returns the stored list itself, so changes to that list show in this
     * bean.
     */
    public List<SearchBean> getSearchItem(String type) {
        switch (type) {
            case TYPE_RACE:
                return getRace();
            case TYPE_ACTIVITY:
                return getActivity();
            case TYPE_BET:
                return getBet();
            case TYPE_CHALLENGE:
                return getChallenge();
            case TYPE_CREW_AND_CREW_NODE:
            case TYPE_CREW:
                // getCrew() never returns null, so the else branch is never taken. The crews and
                // nodes are joined in a new list, so the crew list itself stays as it came.
                if (getCrew() != null) {
                    List<SearchBean> crewAndNodes = new ArrayList<>(getCrew());
                    crewAndNodes.addAll(getCrew_node());
                    return crewAndNodes;
                } else {
                    return getCrew_node();
                }
            case TYPE_DOMAIN:
                return getDomain();
            case TYPE_MARATHON:
                return getMarathon();
            case TYPE_MEDIA_ARTICLE:
                return getMedia_article();
            case TYPE_MEDIA_TOPIC:
                return getMedia_topic();
            case TYPE_SHOE:
                return getShoes();
            case TYPE_USER:
                return getUser();
            case TYPE_ECOMMERCE:
                return getEcommerce();
            case TYPE_SHOE_BRAND:
                return getShoeBrand();
            case TYPE_BRAND:
                return getBrand();
            // Any other key, crew_node included, is treated as a comma list and gets the sectioned
            // form. The shape of the result therefore depends on whether the key matched a case.
            default:
                return getAllSearchItem(type);
        }
    }


    /**
     * Each non-empty type becomes a section with a "title" header, at most 3 items, and a "more"
     * footer. The footer flag is true when more than 3 exist, so 5 items give title, 3 items,
     * more=true. The sublists are views of the backing lists (for crews, of their joined list),
     * not copies.
     */
    public List<SearchBean> getSearchItemList(String type) {
        List<SearchBean> searchBeans = new ArrayList<>();
        switch (type) {
            case TYPE_RACE:
                if (getRace().size() > 0) {
                    // Section titles are looked up in the string resources on each call.
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_match)));
                    // subList(0, 3) keeps items 0 to 2. A list of 3 or fewer items is added whole.
                    searchBeans.addAll(getRace().size() > 3 ? getRace().subList(0, 3) : getRace());
                    // The footer carries the type key together with the flag that says whether
                    // more than 3 items exist.
                    searchBeans.add(new SearchBean("more", TYPE_RACE, getRace().size() > 3));
                }
                break;
            case TYPE_ACTIVITY:
                if (getActivity().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_activity)));
                    searchBeans.addAll(getActivity().size() > 3 ? getActivity().subList(0, 3) : getActivity());
                    searchBeans.add(new SearchBean("more", TYPE_ACTIVITY, getActivity().size() > 3));
                }
                break;
            case TYPE_BET:
                if (getBet().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_bet_run)));
                    searchBeans.addAll(getBet().size() > 3 ? getBet().subList(0, 3) : getBet());
                    searchBeans.add(new SearchBean("more", TYPE_BET, getBet().size() > 3));
                }
                break;
            case TYPE_CHALLENGE:
                if (getChallenge().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_challenge)));
                    searchBeans.addAll(getChallenge().size() > 3 ? getChallenge().subList(0, 3) : getChallenge());
                    searchBeans.add(new SearchBean("more", TYPE_CHALLENGE, getChallenge().size() > 3));
                }
                break;
            case TYPE_CREW_AND_CREW_NODE:
            case TYPE_CREW:
                // The crews and nodes are joined in a new list, so the size shown and the more flag
                // cover both and the crew list itself stays as it came.
                if (getCrew().size() + getCrew_node().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_crew)));
                    List<SearchBean> crewAndNodes = new ArrayList<>(getCrew());
                    crewAndNodes.addAll(getCrew_node());
                    searchBeans.addAll(crewAndNodes.size() > 3 ? crewAndNodes.subList(0, 3) : crewAndNodes);
                    // The footer uses TYPE_CREW even when the combined key was requested.
                    searchBeans.add(new SearchBean("more", TYPE_CREW, crewAndNodes.size() > 3));
                }
                break;
            case TYPE_DOMAIN:
                if (getDomain().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_route)));
                    searchBeans.addAll(getDomain().size() > 3 ? getDomain().subList(0, 3) : getDomain());
                    searchBeans.add(new SearchBean("more", TYPE_DOMAIN, getDomain().size() > 3));
                }
                break;
            case TYPE_MARATHON:
                if (getMarathon().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_onmarathon)));
                    searchBeans.addAll(getMarathon().size() > 3 ? getMarathon().subList(0, 3) : getMarathon());
                    searchBeans.add(new SearchBean("more", TYPE_MARATHON, getMarathon().size() > 3));
                }
                break;
            case TYPE_MEDIA_ARTICLE:
                if (getMedia_article().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_articles)));
                    searchBeans.addAll(getMedia_article().size() > 3 ? getMedia_article().subList(0, 3) : getMedia_article());
                    searchBeans.add(new SearchBean("more", TYPE_MEDIA_ARTICLE, getMedia_article().size() > 3));
                }
                break;
            case TYPE_MEDIA_TOPIC:
                if (getMedia_topic().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_topic)));
                    searchBeans.addAll(getMedia_topic().size() > 3 ? getMedia_topic().subList(0, 3) : getMedia_topic());
                    searchBeans.add(new SearchBean("more", TYPE_MEDIA_TOPIC, getMedia_topic().size() > 3));
                }
                break;
            case TYPE_SHOE:
                if (getShoes().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_shoes)));
                    searchBeans.addAll(getShoes().size() > 3 ? getShoes().subList(0, 3) : getShoes());
                    searchBeans.add(new SearchBean("more", TYPE_SHOE, getShoes().size() > 3));
                }
                break;
            case TYPE_USER:
                if (getUser().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_user)));
                    searchBeans.addAll(getUser().size() > 3 ? getUser().subList(0, 3) : getUser());
                    searchBeans.add(new SearchBean("more", TYPE_USER, getUser().size() > 3));

                }
                break;
            case TYPE_SHOE_BRAND:
                if (getShoeBrand().size() > 0) {
                    // Shoe brands and brands use the same title resource.
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_brand)));
                    searchBeans.addAll(getShoeBrand().size() > 3 ? getShoeBrand().subList(0, 3) : getShoeBrand());
                    searchBeans.add(new SearchBean("more", TYPE_SHOE_BRAND, getShoeBrand().size() > 3));
                }
                break;
            case TYPE_BRAND:
                if (getBrand().size() > 0) {
                    searchBeans.add(new SearchBean("title", ResourceUtils.getString(R.string.other_brand)));
                    searchBeans.addAll(getBrand().size() > 3 ? getBrand().subList(0, 3) : getBrand());
                    searchBeans.add(new SearchBean("more", TYPE_BRAND, getBrand().size() > 3));
                }
                break;
            case TYPE_ECOMMERCE:
                if (getEcommerce().size() > 0) {
                    // This section's title is a literal string, not a resource, so it is not
                    // looked up in the string resources like the others.
                    searchBeans.add(new SearchBean("title", "悦货"));
                    searchBeans.addAll(getEcommerce().size() > 3 ? getEcommerce().subList(0, 3) : getEcommerce());
                    searchBeans.add(new SearchBean("more", TYPE_ECOMMERCE, getEcommerce().size() > 3));
                }
                break;
            // Unmatched keys, crew_node among them, fall through and give an empty list.
            default:
        }
        return searchBeans;
    }

    public List<SearchBean> getShoeBrand() {
        if (shoe_brand == null) {
            shoe_brand = new ArrayList<>();
        }
        return shoe_brand;
    }

    public List<SearchBean> getShoes() {
        if (shoe == null) {
            shoe = new ArrayList<>();
        }
        return shoe;
    }

    /**
     * Unlike the other getters, a null field gives a new empty list that is not stored, so adding
     * to it does not change the bean. When a list is stored, each item's type is set to TYPE_USER
     * on every call.
     */
    public List<SearchBean> getUser() {
        if (user == null) {
            return new ArrayList<>();
        }
        for (SearchBean userBean : user) {
            userBean.setType(TYPE_USER);
        }
        return user;
    }

    /**
     * Setters store the given list as it is. Passing null makes the matching getter create an
     * empty list on its next call, and getUser() returns a fresh one each time.
     */
    public void setActivity(List<SearchBean> activity) {
        this.activity = activity;
    }

    public void setBet(List<SearchBean> bet) {
        this.bet = bet;
    }

    public void setBrand(List<SearchBean> brand) {
        this.brand = brand;
    }

    public void setChallenge(List<SearchBean> challenge) {
        this.challenge = challenge;
    }

    public void setCrew(List<SearchBean> crew) {
        this.crew = crew;
    }

    public void setCrew_node(List<SearchBean> crew_node) {
        this.crew_node = crew_node;
    }

    public void setDomain(List<SearchBean> domain) {
        this.domain = domain;
    }

    public void setEcommerce(List<SearchBean> ecommerce) {
        this.ecommerce = ecommerce;
    }

    public void setMarathon(List<SearchBean> marathon) {
        this.marathon = marathon;
    }

    public void setMedia_article(List<SearchBean> media_article) {
        this.media_article = media_article;
    }

    public void setMedia_topic(List<SearchBean> media_topic) {
        this.media_topic = media_topic;
    }

    /**
     * Fills the trip_race field that getRace() reads.
     */
    public void setRace(List<SearchBean> trip_race) {
        this.trip_race = trip_race;
    }

    public void setShoeBrand(List<SearchBean> shoe_brand) {
        this.shoe_brand = shoe_brand;
    }

    public void setShoes(List<SearchBean> shoe) {
        this.shoe = shoe;
    }

    /**
     * Items get their type set to TYPE_USER only when read through getUser(), not here.
     */
    public void setUser(List<SearchBean> user) {
        this.user = user;
    }
}
