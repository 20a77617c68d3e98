/*
 * Adapts a publish request to RxJava's flatMap. It holds the link, memo, visibility and topic
 * arguments and, for each image URL emitted upstream, returns the observable from
 * FeedPostPresenter.createFeedObservable.
 */
package app.feed.post;

import rx.functions.Func1;

import java.util.List;

public final class PostFunction implements Func1 {
    private final FeedPostPresenter publisher;
    private final String imagePath;
    private final String linkUrl;
    private final String linkTitle;
    private final String memo;
    private final String linkDesc;
    private final String linkImage;
    private final int visibleType;
    private final List topics;
    private final String linkType;

    public PostFunction(FeedPostPresenter publisher, String imagePath, String linkUrl, String linkTitle, String memo,
            String linkDesc, String linkImage, int visibleType, List topics, String linkType) {
        this.publisher = publisher;
        this.imagePath = imagePath;
        this.linkUrl = linkUrl;
        this.linkTitle = linkTitle;
        this.memo = memo;
        this.linkDesc = linkDesc;
        this.linkImage = linkImage;
        this.visibleType = visibleType;
        this.topics = topics;
        this.linkType = linkType;
    }

    /**
     * The emitted value is cast to String, so upstream must emit strings. The returned publish
     * observable is what flatMap subscribes to.
     */
    public final Object call(Object imageUrl) {
        return publisher
                .createFeedObservable(imagePath, linkUrl, linkTitle, memo, linkDesc, linkImage, visibleType, topics,
                        linkType, (String) imageUrl);
    }
}
