/*
 * Drives the topic rank screen under Robolectric without a server. A route string goes through the
 * router, and the intent it records is popped and checked. The activity is built from that intent,
 * and rank data is pushed straight into the screen's view model as a refresh result, which updates
 * the list adapter and the bottom bar. Both tests do their view work inside runOnMainSync, because
 * LiveData.setValue and view lookups must run on the main thread. The rank helper ranks its
 * entries 1..n in the order the scores are given, so each expected gap follows from adjacent
 * scores.
 */
package co.evterix.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.torvador.TorvaDor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import app.net.result.Result2;
import co.evterix.app.bean.RequestType;
import co.evterix.feed.R;
import co.evterix.topic.activity.TopicRankListActivity;
import co.evterix.topic.adapter.TopicGreatGodAdapter;
import co.evterix.topic.bean.TopicRank;
import co.evterix.topic.bean.TopicRankResult;
import co.evterix.topic.viewmodel.TopicViewModelV2;

/**
 * The topic rank opens from its route with its layout bound and shows the week's rank under its header;
 * the bar at the bottom tells the user how far the entry ahead of them is.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TopicRankRouteTest {

    @Test(timeout = 120000)
    public void topicRankOpensFromItsRouteAndListsTheWeeksRank() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the router's startActivity only records the intent;
        // getNextStartedActivity pops it, so its target class can be checked and the same intent
        // can build the activity.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/topic_rank");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicRankListActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // setup() runs create, start and resume, so the layout and adapter are bound before
            // the assertions read them.
            TopicRankListActivity activity = Robolectric.buildActivity(TopicRankListActivity.class, intent).setup().get();
            assertEquals("话题大神榜", activity.getTitleView().getText().toString());
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            TopicGreatGodAdapter adapter = (TopicGreatGodAdapter) list.getAdapter();
            // Exactly one header view sits above the rank rows; it is counted apart from the data.
            assertEquals(1, adapter.getHeaderLayoutCount());

            // A ViewModelProvider scoped to the activity returns the same instance the activity
            // observes, so setValue on the main thread reaches its observer before the next line
            // runs.
            new ViewModelProvider(activity).get(TopicViewModelV2.class).rankResult()
                    .setValue(new Result2.Success<>(new TopicRankResult(rank(500, 300, 280), null), RequestType.REFRESH));
            assertEquals(3, adapter.getData().size());
            // getData() holds only the entries, not the header, so index 1 is the second entry,
            // whose score is 300.
            assertEquals(300, adapter.getData().get(1).getScore());
        });
    }

    @Test(timeout = 120000)
    public void theBottomBarCountsTheContributionNeededToPassTheEntryAhead() {
        Application app = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            TopicRankListActivity activity = Robolectric.buildActivity(TopicRankListActivity.class,
                    new Intent(app, TopicRankListActivity.class)).setup().get();
            // ranks.get(2) is the third entry, with score 280, so the user's own entry sits third,
            // right behind 300.
            List<TopicRank> ranks = rank(500, 300, 280);
            new ViewModelProvider(activity).get(TopicViewModelV2.class).rankResult()
                    .setValue(new Result2.Success<>(new TopicRankResult(ranks, ranks.get(2)), RequestType.REFRESH));
            assertEquals("3", text(activity, R.id.tv_user_rank));
            // The expected 21 equals 300 − 280 + 1: one point more than the difference to the
            // entry ahead.
            assertEquals("距上一名差 21 贡献力", text(activity, R.id.tv_user_dif));
            assertEquals("贡献力 280", text(activity, R.id.tv_user_contribution));

            // This entry's last constructor argument is -1, where the helper passes 1..n. With a
            // score of 120, it checks the "100+" label and a gap to the last listed entry of 280 −
            // 120 + 1 = 161.
            TopicRank unranked = new TopicRank(9, null, "me", 1, 120, -1);
            new ViewModelProvider(activity).get(TopicViewModelV2.class).rankResult()
                    .setValue(new Result2.Success<>(new TopicRankResult(ranks, unranked), RequestType.REFRESH));
            assertEquals("100+", text(activity, R.id.tv_user_rank));
            // The spaces around 161 make the match a whole number, so a text such as 1610 would
            // not pass.
            assertTrue(text(activity, R.id.tv_user_dif).contains(" 161 "));
        });
    }

    private static String text(TopicRankListActivity activity, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<TopicRank> rank(int... scores) {
        List<TopicRank> ranks = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            // Each entry gets i + 1 in the first and last arguments and the name runner1, runner2
            // and so on; the scores keep the order they were passed in.
            ranks.add(new TopicRank(i + 1, null, "runner" + (i + 1), 1, scores[i], i + 1));
        }
        return ranks;
    }
}
