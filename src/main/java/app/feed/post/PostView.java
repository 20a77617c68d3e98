/*
 * Contract that FeedPostPresenter implements: publish a link feed with its image, link details,
 * memo, visibility, nearby status and topics.
 */
package app.feed.post;

import androidx.annotation.Nullable;

import app.base.Unsubscribable;

import java.util.List;

public interface PostView extends Unsubscribable {

    void publish(String linkType, String imagePath, String linkUrl, @Nullable String linkTitle,
                 String linkDesc, @Nullable String memo, @Nullable String linkImage, int visibleType, int nearbyStatus, List<String> topics);
}
