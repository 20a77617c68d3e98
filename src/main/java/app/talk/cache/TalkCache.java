/*
 * Stores which articles the user has read, as a list of ID strings, plus the last fetched subject
 * list, in a named key-value store. Each read goes back to the store, so it sees the latest saved
 * data.
 */
package app.talk.cache;

import co.evterix.app.handler.Subject;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TalkCache {

    public KeyValueStore storage;

    public TalkCache() {
        this(KeyValueStore.openNamed("talk"));
    }

    public TalkCache(KeyValueStore storage) {
        this.storage = storage;
    }

    public void markRead(int articleId) {
        List<String> readIdList = getReadIds();

        // IDs are kept as strings, so 7 is stored as "7". Marking 7 twice leaves one entry, and
        // the second call writes nothing.
        if (!readIdList.contains(articleId + "")) {
            readIdList.add("" + articleId);
            storage.put("read_talk_id_list", readIdList);
        }
    }

    public Set<String> getReadIdSet() {
        return new HashSet<>(getReadIds());
    }

    /**
     * Empty until the first article is marked read.
     */
    public final List<String> getReadIds() {
        List<String> readIds = storage.getList("read_talk_id_list", String.class);
        return readIds == null ? new ArrayList<>() : readIds;
    }

    public void saveSubjects(List<Subject> subjects) {
        storage.put("talk_subjects", subjects);
    }

    public List<Subject> getSubjects() {
        return storage.getList("talk_subjects", Subject.class);
    }
}
