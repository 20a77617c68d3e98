/*
 * Keeps recent search terms as one list under the key ShoeSearchTag in the store; saveTag rewrites
 * the whole list with the new term moved to the end.
 */
package app.shoe.search;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签缓存
 */
public class ShoeSearchTagCache {

    public KeyValueStore store;

    public ShoeSearchTagCache() {
        this(KeyValueStore.getInstance("tag"));
    }

    public ShoeSearchTagCache(KeyValueStore store) {
        this.store = store;
    }

    /**
     * 保存标签
     * @param tag 标签名
     */
    public void saveTag(String tag) {
        // A null tag throws here. A 20-character term keeps its first 15 characters plus "...",
        // and duplicates are matched against that shortened form.
        if (tag.length() > 15) {
            tag = tag.substring(0, 15) + "...";
        }
        List<String> tags = new ArrayList<>();

        List<String> oldTags = getTags();
        for (String oldTag:oldTags){
            if (oldTag.equals(tag))
                continue;

            tags.add(oldTag);

        }
        tags.add(tag);
        store.putList("ShoeSearchTag", tags);

    }

    /**
     * 取出标签
     * @return 所有保存的标签
     */
    public List<String> getTags() {
        return store.getList("ShoeSearchTag", String.class);
    }

    /**
     * 清空标签
     */
    public void clearTags(){
        store.remove("ShoeSearchTag");
    }
}
