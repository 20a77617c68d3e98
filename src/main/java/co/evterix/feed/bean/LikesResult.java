package co.evterix.feed.bean;

import co.evterix.app.bean.Like;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the users who liked a feed.
 */
public class LikesResult {
    public List<Like> likes = new ArrayList<>();

    public List<Like> getLikes() {
        return likes;
    }
}
