package app.modules.feed.data.store;

/**
 * The comments of feeds kept on the device; ReplyViewModel only creates it.
 */
public class CommentStore {

    public CommentStore() {
    }
}
