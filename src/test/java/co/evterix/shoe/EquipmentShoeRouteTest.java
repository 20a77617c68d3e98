/*
 * Drives the shoe screens under Robolectric, mostly by asking TorvaDor to start a route string.
 * Each case takes the intent Robolectric recorded, builds the activity from it on the main thread,
 * and reads its views or fields. Cases that need data open a LocalApiServer in try-with-resources.
 * They either answer each request through serve, picking a body by the request's text, or take one
 * request and answer it by hand. They then poll, mostly up to 50 rounds of 100 ms with
 * waitForIdleSync, until the data shows on screen. The size-screen case sets the shared
 * UserManager user and clears it in finally.
 */
package co.evterix.shoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.Arrays;

import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;
import app.core.UserManager;
import app.livedata.Result2;
import app.util.StringResources;
import co.evterix.app.db.MyInfo;
import co.evterix.shoe.activity.EquipmentShoeActivity;
import co.evterix.shoe.activity.ShoeBrandActivity;
import co.evterix.shoe.activity.ShoeBrandListActivity;
import co.evterix.shoe.activity.ShoeCommentDetailActivity;
import co.evterix.shoe.activity.ShoeCommentListActivityV2;
import co.evterix.shoe.activity.ShoeDetailActivityV2;
import co.evterix.shoe.activity.ShoeEditKmActivity;
import co.evterix.shoe.activity.ShoeListActivity;
import co.evterix.shoe.activity.ShoeRunHistoryActivity;
import co.evterix.shoe.activity.ShoeSearchActivity;
import co.evterix.shoe.activity.ShoeWearPhotoListActivity;
import co.evterix.shoe.activity.UserShoeSelectSizeActivity;
import co.evterix.shoe.adapter.MyShoeListAdapter;
import co.evterix.shoe.bean.ShoeCommentInfo;
import co.evterix.shoe.bean.UserShoe;
import co.evterix.shoe.fragment.ShoeCommentListFragment;
import co.evterix.shoe.fragment.UserShoeListFragment;
import co.evterix.shoe.widget.ScrollTagView;

/**
 * My shoes (the shoe cabinet) opens from its route link with its two tabs and the owned-shoes list
 * bound; the owned list keeps shoes in use ahead of retired ones, and the distance order sorts each
 * group by the metres run in it, each row with its unit; a shoe's detail shows its tags and adds the shoe from its add button;
 * a shoe's wear photos show three a row; a touch on a brand of the shoe store opens its shoes, which come in pages of ten;
 * a shoe's size screen sends the size.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class EquipmentShoeRouteTest {

    @Test(timeout = 120000)
    public void myShoesOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // The route string alone must resolve to the shoe cabinet screen; the class name check
        // below proves which activity it maps to.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/equipment_shoe");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EquipmentShoeActivity.class.getName(), intent.getComponent().getClassName());

        // A one-element array carries the activity built on the main thread out of the lambda.
        EquipmentShoeActivity[] holder = new EquipmentShoeActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(EquipmentShoeActivity.class, intent).setup().get());
        // Lets main-thread work posted during setup run, so the tabs, pager and fragment are in
        // place before they are read.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            EquipmentShoeActivity activity = holder[0];
            // Two tabs and two pager pages are expected to match one for one.
            assertEquals(2, activity.tabLayout.getTabCount());
            assertEquals(2, activity.viewPager.getAdapter().getCount());
            UserShoeListFragment owned = activity.userShoeFragment;
            // The owned-shoes fragment must already have its list adapter bound, even before any
            // shoes arrive.
            assertTrue(owned.recyclerView.getAdapter() instanceof MyShoeListAdapter);
            // The guide layout stays hidden when the screen opens.
            assertEquals(View.GONE, activity.ll_add_friend_guide.getVisibility());
        });
    }

    @Test(timeout = 120000)
    public void ownedShoesKeepShoesInUseFirstAndSortByDistance() {
        // Built without an intent, so no route extras are involved; the controller is kept and the
        // activity read from it later.
        ActivityController<EquipmentShoeActivity>[] holder = new ActivityController[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(EquipmentShoeActivity.class).setup());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            UserShoeListFragment owned = holder[0].get().userShoeFragment;
            // The retired shoe has status 2 and comes first in the input list, so the expected
            // order proves the screen reorders it rather than keeping input order.
            UserShoe retired = shoe(1, 2, 800000);
            UserShoe shortRun = shoe(2, 1, 50000);
            UserShoe longRun = shoe(3, 1, 300000);
            // Pushing a value into the view model's LiveData on the main thread skips the server;
            // setValue notifies active observers at once.
            owned.viewModel.userShoes.setValue(Result2.success(Arrays.asList(retired, shortRun, longRun)));
            // With shoes present, the description row shows and the empty view stays hidden.
            assertEquals(View.VISIBLE, owned.ll_desc.getVisibility());
            assertEquals(View.GONE, owned.empty_view.getVisibility());

            // A click on the distance header switches the list to distance order.
            owned.tv_shoe_distance.performClick();
            MyShoeListAdapter adapter = (MyShoeListAdapter) owned.recyclerView.getAdapter();
            assertEquals(3, adapter.getItemCount());
            // Trace: the in-use group, status 1, comes first with 300000 m (id 3) before 50000 m
            // (id 2). The retired id 1 follows last despite its larger 800000 m.
            assertEquals(3, adapter.getItem(0).userShoeId);
            assertEquals(2, adapter.getItem(1).userShoeId);
            assertEquals(1, adapter.getItem(2).userShoeId);
            // the row shows the metres run with their unit's word
            owned.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            owned.recyclerView.layout(0, 0, 1080, 1920);
            View row = owned.recyclerView.findViewHolderForAdapterPosition(0).itemView;
            // 300000 metres must read with a grouping separator as 300,000, trimmed of surrounding
            // spaces.
            assertEquals("300,000", ((TextView) row.findViewById(R.id.tv_shoe_distance)).getText().toString().trim());
            TextView unit = row.findViewById(R.id.tv_shoe_distance_unit);
            // The unit must be shown, take real width after layout and carry text, so an empty or
            // zero-width unit fails.
            assertTrue(unit.isShown() && unit.getWidth() > 0 && unit.getText().length() > 0);
            // the worn-out retired shoe says so in words, and hides its used distance
            View worn = owned.recyclerView.findViewHolderForAdapterPosition(2).itemView;
            // Position 2 holds the retired shoe, whose distance view must not be shown.
            assertTrue(!worn.findViewById(R.id.tv_shoe_distance).isShown());
            // Both the retired words and the suggestion words must be visible, laid out with width
            // and non-empty.
            for (int id : new int[]{R.id.tv_shoe_retire, R.id.tv_shoe_suggest}) {
                TextView words = worn.findViewById(id);
                assertTrue(words.isShown() && words.getWidth() > 0 && words.getText().length() > 0);
            }
        });
    }

    /** A shoe's run history lists the server's runs under a header per month with that month's distance. */
    @Test(timeout = 120000)
    public void runHistoryGroupsTheServersRunsByMonth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shoe id from the route is expected to reach the request as user_shoe_id.
        TorvaDor.getInstance().startActivity(app, "priradex://shoe_run_history?shoe_id=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        try (LocalApiServer server = new LocalApiServer()) {
            ShoeRunHistoryActivity[] holder = new ShoeRunHistoryActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(ShoeRunHistoryActivity.class, intent).setup().get());
            // takeRequest hands over the screen's request, which must carry the route's shoe id;
            // answer then replies to it by hand.
            assertTrue(server.takeRequest().contains("user_shoe_id=7"));
            // Two runs of 5000 m and 10000 m with different lasttime values, which the screen puts
            // under separate month headers.
            server.answer("{\"ret\":\"0\",\"msg\":\"ok\",\"datas\":[{\"fid\":1,\"meter\":5000,\"second\":1800,"
                    + "\"lasttime\":1700000000},{\"fid\":2,\"meter\":10000,\"second\":3600,\"lasttime\":1702700000}]}");
            // Polls until the adapter has any item or 50 rounds pass; the answer is parsed off the
            // main thread.
            for (int i = 0; i < 50 && holder[0].listView.getAdapter().getCount() == 0; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                ShoeRunHistoryActivity activity = holder[0];
                // Trace: two runs plus one header for each of their two months gives 4 items.
                assertEquals(4, activity.adapter.getCount());
                View header = activity.adapter.getView(0, null, activity.listView);
                TextView title = header.findViewById(R.id.tv_month_tips_title);
                // The header at position 0 belongs to the month with the 10000 m run, so its total
                // reads 10.000 km with three decimals.
                assertEquals("12\u6708 shoe month total dis: 10.000 km", title.getText().toString());
            });
        }
    }

    /** A shoe review's link opens its detail, whose header shows the server's review and its two photos. */
    @Test(timeout = 120000)
    public void reviewDetailShowsTheServersReviewAndPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://ShoeCommentDetailActivity?comment_id=c9");
        Intent intent = shadowOf(app).getNextStartedActivity();
        try (LocalApiServer server = new LocalApiServer()) {
            // The review body is sent only when the request names commentId=c9, and "[]"
            // otherwise. The content therefore appears only if the route's comment id reaches the
            // request.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!request.contains("commentId=c9") ? "[]"
                    : "{\"commentId\":\"c9\",\"uid\":5,\"shoeId\":3,\"title\":\"Light\",\"content\":\"Soft on long runs\","
                    + "\"commentImgs\":[{\"imgHeight\":300,\"imgWidth\":400,\"imgUrl\":\"a.jpg\"},"
                    + "{\"imgHeight\":300,\"imgWidth\":400,\"imgUrl\":\"b.jpg\"}]}") + "}");
            ShoeCommentDetailActivity[] holder = new ShoeCommentDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(ShoeCommentDetailActivity.class, intent).setup().get());
            TextView content = null;
            // The content view is looked up again each round because the header holding it may not
            // exist until the detail arrives.
            for (int i = 0; i < 50 && (content == null || content.length() == 0); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                content = holder[0].findViewById(R.id.tv_comment_content);
            }
            assertEquals("Soft on long runs", content.getText().toString());
            // The two commentImgs entries must become the photo list's two items.
            assertEquals(2, ((RecyclerView) holder[0].findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }

    /** A shoe with no reviews yet: its review list still shows the five filters over the empty list. */
    @Test(timeout = 120000)
    public void reviewListOfAShoeWithNoReviewsShowsTheFilters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://ShoeCommentListActivityV2?shoe_id=3");
        Intent intent = shadowOf(app).getNextStartedActivity();
        try (LocalApiServer server = new LocalApiServer()) {
            // The comment list call gets an object with an empty list; every other request gets an
            // empty array.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (request.contains("getCommentList") ? "{\"list\":[]}" : "[]") + "}");
            ShoeCommentListActivityV2[] holder = new ShoeCommentListActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(ShoeCommentListActivityV2.class, intent).setup().get());
            // The review list lives in a fragment placed in fl_container by the activity.
            ShoeCommentListFragment list = (ShoeCommentListFragment) holder[0].getSupportFragmentManager().findFragmentById(R.id.fl_container);
            // Polls until the filter row has children or 50 rounds pass.
            for (int i = 0; i < 50 && list.tagFlowLayout.getChildCount() == 0; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // Five filters show even when the server sends no reviews.
            assertEquals(5, list.tagFlowLayout.getChildCount());
        }
    }

    /**
     * Shoe search, opened from the brand list's search bar, shows the server's hot searches under their heading; a word
     * typed asks the server once for its suggestions.
     */
    @Test(timeout = 120000)
    public void shoeSearchShowsTheServersHotSearches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the hot-keyword call gets data, two keywords; every other call, the suggestions
            // included, gets an empty array.
            server.serve(request -> request.contains("getHotKeyWord")
                    ? "{\"ret\":\"0\",\"msg\":\"\",\"data\":[{\"id\":1,\"searchKeyword\":\"碳板\"},{\"id\":2,\"searchKeyword\":\"缓震\"}]}"
                    : "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/shoe_brand_list");
            Intent brands = shadowOf(app).getNextStartedActivity();
            ShoeSearchActivity[] holder = new ShoeSearchActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                ShoeBrandListActivity list = Robolectric.buildActivity(ShoeBrandListActivity.class, brands).setup().get();
                // The click records the search screen's intent, which is built into an activity in
                // the same main-thread block.
                list.findViewById(R.id.rl_search_shoe).performClick();
                Intent search = shadowOf(app).getNextStartedActivity();
                holder[0] = Robolectric.buildActivity(ShoeSearchActivity.class, search).setup().get();
            });
            // Polls until the hot-searches heading turns visible, which only happens once the
            // server's keywords are in.
            for (int i = 0; i < 50 && holder[0].tv_shoe_hot_searches.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                TextView heading = holder[0].tv_shoe_hot_searches;
                // The heading must carry text and have been given height, not just be marked
                // visible.
                assertTrue(heading.getText().length() > 0 && heading.getHeight() > 0);
                // One tag per keyword the server sent.
                assertEquals(2, ((ScrollTagView) holder[0].keyWordTagView).getTags().size());
                // Typing one character is what should trigger the suggestion request.
                holder[0].mSearchView.getEditText().setText("碳");
            });
            // A fixed ten rounds rather than a condition, so a second suggestion request sent late
            // is still caught by the count below.
            for (int i = 0; i < 10; i++) { // the suggestions asked for the typed word
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // Exactly one suggestion request is allowed; the request list is printed as the
            // failure message.
            assertEquals(server.requests.toString(), 1, server.requests.stream().filter(r -> r.contains("search/getSuggest")).count());
        }
    }

    /** A shoe's detail shows its tags and the words of its add button; tapping it and confirming adds the shoe to my shoes. */
    @Test(timeout = 120000)
    public void shoeDetailsAddButtonReadsAndAddsTheShoe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Answers the detail call with shoe 7 and two tags, the grade call with an empty
            // object, and the comment call with an empty list. Everything else gets an empty
            // array.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (request.contains("brand-shoe-detail")
                    ? "{\"shoe_id\":7,\"shoe_name\":\"Cloud\",\"brand_name\":\"Brand\",\"tags\":[{\"tag_name\":\"Light\"},{\"tag_name\":\"Soft\"}]}"
                    : request.contains("getShoeGrade") ? "{}"
                    : request.contains("getCommentList") ? "{\"list\":[]}" : "[]") + "}");
            // openShoeSeven returns only after the detail has loaded or the polling gave up; the
            // array lets the lambda read it.
            ShoeDetailActivityV2[] holder = {openShoeSeven(app)};
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View root = holder[0].getWindow().getDecorView();
                // Lays out the whole window at 1080 by 1920 so the isShown, width and position
                // checks see real sizes.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                TextView add = holder[0].findViewById(R.id.tv_add_shoe);
                assertTrue(add.isShown() && add.getWidth() > 0);
                // The add button's text must be the plain add string resource.
                assertEquals(app.getString(R.string.run_select_shoe_add), add.getText().toString());
                // its two tags side by side
                ViewGroup tags = holder[0].findViewById(R.id.flow_tag);
                assertEquals(2, tags.getChildCount());
                TextView second = (TextView) tags.getChildAt(1);
                assertEquals("Soft", second.getText().toString());
                // The second tag starting at or past the first tag's right edge means the two sit
                // side by side rather than stacked.
                assertTrue(second.isShown() && second.getLeft() >= tags.getChildAt(0).getRight() && second.getHeight() > 0);
                // Tapping add opens a MaterialDialog; pressing its positive button confirms the
                // add.
                holder[0].findViewById(R.id.ll_add_shoe).performClick();
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            });
            // Only waits for the request to reach the server, so no idle sync is needed here.
            for (int i = 0; i < 50 && server.requests.stream().noneMatch(r -> r.contains("user-shoe-add")); i++) {
                Thread.sleep(100);
            }
            // The add request must carry shoe id 7, self_defined 0 and the shoe's name in this
            // exact order.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("user-shoe-add")
                    && r.contains("shoe_id=7&self_defined=0&shoe_name=Cloud")));
        }
    }

    /** A shoe's detail lists the server's two comments, though they carry no keyword tags. */
    @Test(timeout = 120000)
    public void shoeDetailListsCommentsWithoutTags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // The detail has no tags or colours, and the two comments carry no keyword tag field
            // at all.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (request.contains("brand-shoe-detail")
                    ? "{\"shoe_id\":7,\"shoe_name\":\"Cloud\",\"tags\":[],\"shoeColors\":[]}" : request.contains("getShoeGrade") ? "{}"
                    : request.contains("getCommentList") ? "{\"list\":[{\"commentId\":\"c1\",\"shoeId\":7,\"content\":\"Soft\"},"
                    + "{\"commentId\":\"c2\",\"shoeId\":7,\"content\":\"Light\"}]}" : "[]") + "}");
            ShoeDetailActivityV2[] holder = {openShoeSeven(app)};
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                RecyclerView list = holder[0].findViewById(R.id.shoe_detail_rv);
                // The adapter's data mixes several item kinds; only the ShoeCommentInfo entries
                // are counted, and both comments must be there.
                assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                        .filter(item -> item instanceof ShoeCommentInfo).count());
            });
        }
    }

    /** A shoe's mileage screen, opened as the shoe's page opens it: a lone "." and a touch on "complete" keep it open. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void mileageScreenTakesALoneDotWithoutClosing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Extras set directly: user shoe 9 with 5000 metres already run.
        Intent intent = new Intent(app, ShoeEditKmActivity.class).putExtra("user_shoeid", 9).putExtra("all_meter", 5000);
        ShoeEditKmActivity[] holder = new ShoeEditKmActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            holder[0] = Robolectric.buildActivity(ShoeEditKmActivity.class, intent).setup().get();
            // A lone dot is an entry with no digits, which the screen must take without closing.
            holder[0].editContent.setText(".");
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        ArrayList<View> complete = new ArrayList<>();
        // Finds the complete control by its visible text; the first match is pressed.
        holder[0].getWindow().getDecorView().findViewsWithText(complete, app.getString(R.string.complete), View.FIND_VIEWS_WITH_TEXT);
        Touch.pressLaidOut(complete.get(0));
        // The screen must still be open after complete with only a dot entered.
        assertTrue(!holder[0].isFinishing());
    }

    /** The shoe store, opened from its route link, shows the server's brands; a touch on a brand opens its shoes. */
    @Test(timeout = 120000)
    public void aTouchOnABrandOpensItsShoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the brand list gets data, brands 11 and 12; every other request gets an empty
            // array.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (request.contains("brand-list")
                    ? "[{\"brand_id\":11,\"brand_name\":\"Nike\"},{\"brand_id\":12,\"brand_name\":\"Asics\"}]}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://shoe_brand");
            Intent intent = shadowOf(app).getNextStartedActivity();
            ShoeBrandActivity[] holder = new ShoeBrandActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(ShoeBrandActivity.class, intent).setup().get());
            // Waits until the adapter holds at least three items, which it must reach once the two
            // brands are in.
            for (int i = 0; i < 50 && holder[0].adapter.getItemCount() < 3; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            View[] brand = new View[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Lays out the window so the brand list has view holders to look up.
                Touch.layOut(holder[0].getWindow().getDecorView());
                // The item at adapter position 1 is expected to open brand 12.
                brand[0] = ((RecyclerView) holder[0].findViewById(R.id.rv_shoe_brand)).findViewHolderForAdapterPosition(1).itemView;
            });
            // The press runs outside runOnMainSync.
            Touch.press(brand[0]);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ShoeListActivity.class.getName(), opened.getComponent().getClassName());
            // The brand id travels to the shoe list as the brand_id int extra; 0 would mean it was
            // missing.
            assertEquals(12, opened.getIntExtra("brand_id", 0));
        }
    }

    /** A brand's shoes, opened from its route link, ask the server for pages of ten in the tab's order. */
    @Test(timeout = 120000)
    public void brandShoesAskForPagesOfTenInTheTabsOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets an empty list, since only the request's query is checked.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://shoe_list?brand_id=12&brand_name=Asics");
            Intent intent = shadowOf(app).getNextStartedActivity();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    Robolectric.buildActivity(ShoeListActivity.class, intent).setup());
            // Blocks until the shoe-list request has reached the server.
            MainThread.waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("brand-shoe-list")));
            // The first page is 1, the page size is 10, and sortType 2 is the order the screen
            // opens with.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("brand-shoe-list")
                    && r.contains("brand_id=12&page=1&pagesize=10&sortType=2")));
        }
    }

    /**
     * Builds a UserShoe with only its id, status and total metres set; the sort and row tests rely
     * on nothing else.
     */
    private static UserShoe shoe(int userShoeId, int status, int meters) {
        UserShoe shoe = new UserShoe();
        shoe.setUserShoeId(userShoeId);
        shoe.setStatus(status);
        shoe.setAllmeter(meters);
        return shoe;
    }

    /** A shoe's wear photos, opened from their route link, show the server's photos three to a row. */
    @Test(timeout = 120000)
    public void wearPhotosShowTheServersPhotosThreeARow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets the same three photos, whatever endpoint the screen calls.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[{\"imageUrl\":\"a.jpg\"},{\"imageUrl\":\"b.jpg\"},{\"imageUrl\":\"c.jpg\"}]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/shoe_wear_photo_list?mShoeId=3");
            Intent intent = shadowOf(app).getNextStartedActivity();
            ShoeWearPhotoListActivity[] holder = new ShoeWearPhotoListActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(ShoeWearPhotoListActivity.class, intent).setup().get());
            // Polls the activity's photos list until all three have arrived.
            for (int i = 0; i < 50 && holder[0].photos.size() < 3; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View content = holder[0].findViewById(android.R.id.content);
                content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                content.layout(0, 0, 1080, 1920);
                // The list's first child is the first row, which holds up to three cover views.
                View row = holder[0].mSwipeRefreshLayout.getRootListView().getChildAt(0);
                View first = row.findViewById(R.id.iv_cover1), third = row.findViewById(R.id.iv_cover3);
                // The first and third covers sharing a top edge puts them in the same row.
                assertEquals(first.getTop(), third.getTop());
                // The third cover starting at least two widths from the left leaves room for the
                // second between them; a zero width would make this pass vacuously, so it is ruled
                // out.
                assertTrue(third.getLeft() >= 2 * first.getWidth() && first.getWidth() > 0);
            });
        }
    }

    /**
     * A signed-in runner's shoe with no size: its size screen, opened as the shoe's page opens it, starts on the
     * runner's gender; a touch on "complete" sends the size to the server and closes.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sizeScreenStartsOnTheRunnersGenderAndSendsTheSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            // Sets the app's current user to the shared instance that handleLoginData fills in.
            UserManager.setUserInfo(MyInfo.getInstance()); // the runner the app holds (an earlier case may have set another)
            // the login screen's step on the server's answer
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> StringResources.handleLoginData(app, "{\"ret\":\"0\","
                    + "\"msg\":\"\",\"data\":{\"isNew\":0,\"sid\":\"s102\",\"user\":{\"uid\":102,\"nick\":\"Ann\",\"gender\":2}}}"));
            // Route extras as the shoe's page passes them: not an add, user shoe 9, and size 0.
            TorvaDor.getInstance().startActivity(app, "priradex://UserShoeSelectSize?addShoe=false&shoe_id=7&userShoeId=9&shoeSize=0&shoeName=Cloud");
            Intent intent = shadowOf(app).getNextStartedActivity();
            UserShoeSelectSizeActivity[] holder = new UserShoeSelectSizeActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(UserShoeSelectSizeActivity.class, intent).setup().get());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // The toggle being on reflects the runner's gender 2.
            assertTrue(holder[0].toggle_button.isToggleOn());
            ArrayList<View> complete = new ArrayList<>();
            holder[0].getWindow().getDecorView().findViewsWithText(complete, app.getString(R.string.complete), View.FIND_VIEWS_WITH_TEXT);
            Touch.pressLaidOut(complete.get(0));
            // Polls until the screen finishes, which it does after the size request is answered.
            for (int i = 0; i < 50 && !holder[0].isFinishing(); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // The size request must carry the user shoe id, the gender from login, size 0 and size
            // type 2.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("user-shoe-size-set")
                    && r.contains("userShoeId=9") && r.contains("shoeGender=2") && r.contains("shoeSize=0") && r.contains("shoeSizeType=2")));
            assertTrue(holder[0].isFinishing());
        } finally {
            // Clears the current user whatever the outcome, including failed assertions.
            UserManager.setUserInfo(null);
        }
    }

    /** Opens shoe 7's page from its route link and waits for the server's detail. */
    private static ShoeDetailActivityV2 openShoeSeven(Application app) throws InterruptedException {
        // The route carries shoe 7, which the detail request is expected to name.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/shoe?shoe_id=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ShoeDetailActivityV2[] holder = new ShoeDetailActivityV2[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(ShoeDetailActivityV2.class, intent).setup().get());
        // Polls the view model's shoe detail until it has a value. After 50 rounds it returns
        // anyway, leaving the caller's assertions to fail.
        for (int i = 0; i < 50 && holder[0].viewModel.getShoeDetail().getValue() == null; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        return holder[0];
    }
}
