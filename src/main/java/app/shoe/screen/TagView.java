/*
 * View contract for tags: it toggles a loading state, receives a tag list and accepts a click
 * listener.
 */
package app.shoe.screen;

import co.evterix.shoe.bean.Tag;
import shoe.listener.TagActionListener;

import java.util.List;

public interface TagView {

    void showTagsLoading();
    void hideTagsLoading();

    void setTags(List<Tag> tags);

    void setOnTagClickListener(TagActionListener listener);
}
