package app.core.topic.view;

import co.evterix.topic.widget.DiscoverTopicTag;

/**
 * A view showing topic tags; it tells its listeners which tag, at which position, was deleted or
 * tapped.
 */
public interface TopicTagView {

    interface OnTagDeleteListener {
        void onTagDelete(DiscoverTopicTag tag, int position);
    }

    interface OnTagClickListener {
        void onTagClick(DiscoverTopicTag tag, int position);
    }
}
