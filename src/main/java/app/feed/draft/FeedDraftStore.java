package app.feed.draft;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import co.evterix.feed.bean.feed.FeedDraft;
import co.evterix.feed.bean.feed.FeedDraft_Table;

/**
 * Drafts of feeds whose posting did not finish, kept in the FeedDraft table.
 */
public class FeedDraftStore {

    public void saveDraft(FeedDraft draft) {
        draft.save();
    }

    public void removeDraft(int id) {
        SQLite.delete().from(FeedDraft.class).where(FeedDraft_Table.id.eq(id)).execute();
    }
}
