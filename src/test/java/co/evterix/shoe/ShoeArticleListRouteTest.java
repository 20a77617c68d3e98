package co.evterix.shoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.shoe.activity.ShoeArticleListActivityV2;
import co.evterix.shoe.adapter.ShoeArticleListAdapter;
import co.evterix.shoe.fragment.ShoeArticleListFragment;

/**
 * A shoe's related articles open from their route link with the shoe id injected and the article
 * list fragment bound, its list refreshing for that shoe.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ShoeArticleListRouteTest {

    @Test(timeout = 120000)
    public void shoeArticlesOpenFromTheirRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ShoeArticleListActivityV2?shoe_id=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShoeArticleListActivityV2.class.getName(), intent.getComponent().getClassName());

        ShoeArticleListActivityV2[] holder = new ShoeArticleListActivityV2[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(ShoeArticleListActivityV2.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ShoeArticleListActivityV2 activity = holder[0];
            assertEquals(7, activity.shoeid);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertTrue(fragment instanceof ShoeArticleListFragment);
            assertEquals(7, fragment.getArguments().getInt("shoe_id"));
            RecyclerView list = fragment.getView().findViewById(R.id.rv_article);
            assertTrue(list.getAdapter() instanceof ShoeArticleListAdapter);
            assertTrue(fragment.getView().findViewById(R.id.swl) instanceof SwipeRefreshLayout);
        });
    }
}
