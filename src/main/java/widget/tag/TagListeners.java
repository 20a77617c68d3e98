/*
 * Groups click and long-click callbacks that report the touched Tag together with its index.
 */
package widget.tag;

import co.evterix.shoe.bean.Tag;

public interface TagListeners {
    interface TagClickListener {
        void onTagClick(Tag tag, int index);
    }

    interface TagLongClickListener {
        void onTagLongClick(Tag tag, int index);
    }
}
