/*
 * Groups search tags into one list of FeedTagBean per category. Any list that is never set stays
 * null, so callers must check before iterating.
 */
package co.evterix.app.bean;

import java.util.List;

public class FeedSearchTags {
    /**
     * Fields are named after category keys, but several accessors use different names from the
     * field they touch.
     */
    public List<FeedTagBean> activity, domain, user, crew, challenge, bet, media_article,
            media_topic, shoe, crew_node, trip_race, marathon, shoe_brand;

    public List<FeedTagBean> getActivity() {
        return activity;
    }

    public List<FeedTagBean> getBet() {
        return bet;
    }

    /**
     * Reads shoe_brand, so bean introspection, which takes names from accessors, reports this
     * property as brand.
     */
    public List<FeedTagBean> getBrand() {
        return shoe_brand;
    }

    public List<FeedTagBean> getChallenge() {
        return challenge;
    }

    public List<FeedTagBean> getCrew() {
        return crew;
    }

    public List<FeedTagBean> getCrew_node() {
        return crew_node;
    }

    public List<FeedTagBean> getDomain() {
        return domain;
    }

    public List<FeedTagBean> getMarathon() {
        return marathon;
    }

    public List<FeedTagBean> getMedia_article() {
        return media_article;
    }

    public List<FeedTagBean> getMedia_topic() {
        return media_topic;
    }

    /**
     * Reads trip_race, so accessor-based property names give race rather than trip_race.
     */
    public List<FeedTagBean> getRace() {
        return trip_race;
    }

    /**
     * Reads shoe, so the accessor-based property name is shoes.
     */
    public List<FeedTagBean> getShoes() {
        return shoe;
    }

    public List<FeedTagBean> getUser() {
        return user;
    }

    public void setActivity(List<FeedTagBean> activity) {
        this.activity = activity;
    }

    public void setBet(List<FeedTagBean> bet) {
        this.bet = bet;
    }

    /**
     * Writes shoe_brand, matching getBrand.
     */
    public void setBrand(List<FeedTagBean> shoe_brand) {
        this.shoe_brand = shoe_brand;
    }

    public void setChallenge(List<FeedTagBean> challenge) {
        this.challenge = challenge;
    }

    public void setCrew(List<FeedTagBean> crew) {
        this.crew = crew;
    }

    public void setCrew_node(List<FeedTagBean> crew_node) {
        this.crew_node = crew_node;
    }

    public void setDomain(List<FeedTagBean> domain) {
        this.domain = domain;
    }

    public void setMarathon(List<FeedTagBean> marathon) {
        this.marathon = marathon;
    }

    public void setMedia_article(List<FeedTagBean> media_article) {
        this.media_article = media_article;
    }

    public void setMedia_topic(List<FeedTagBean> media_topic) {
        this.media_topic = media_topic;
    }

    /**
     * Writes trip_race, matching getRace.
     */
    public void setRace(List<FeedTagBean> trip_race) {
        this.trip_race = trip_race;
    }

    /**
     * Writes shoe, matching getShoes.
     */
    public void setShoes(List<FeedTagBean> shoe) {
        this.shoe = shoe;
    }

    public void setUser(List<FeedTagBean> user) {
        this.user = user;
    }
}
