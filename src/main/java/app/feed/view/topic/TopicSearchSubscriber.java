/*
 * Bridges an RxJava Observable to a search listener: on each subscription the emitter is handed to
 * the listener, which can then push query strings downstream. Until someone subscribes, the
 * listener has no emitter.
 */
package app.feed.view.topic;

import co.evterix.feed.activity.post.FeedSearchTopicActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TopicSearchSubscriber implements ObservableOnSubscribe<String> {
   private final FeedSearchTopicActivity.SearchListener presenter;

   public TopicSearchSubscriber(FeedSearchTopicActivity.SearchListener presenter) {
      this.presenter = presenter;
   }

   @Override
   public void subscribe(ObservableEmitter<String> emitter) throws Exception {
      this.presenter.setEmitter(emitter);
   }
}
