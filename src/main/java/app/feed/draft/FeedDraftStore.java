package app.feed.draft;

import co.evterix.feed.bean.feed.FeedDraft;

/**
 * Drafts of feeds whose posting did not finish, kept in the FeedDraft table.
 */
public class FeedDraftStore {

    public void saveDraft(FeedDraft draft) {
        draft.save();
    }
}
