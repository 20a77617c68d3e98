/*
 * Base post screen under two router names, with no extra subclass UI.
 */
package co.evterix.feed.activity.post;

import com.torvador.RouterActivity;

@RouterActivity("feed_post_v2,feed_editor")
public class PostFeedActivityV2 extends BasePostFeedActivity {


    @Override
    public void setupSubclassUi() {

    }
}
