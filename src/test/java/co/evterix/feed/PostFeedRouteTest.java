/*
 * Covers photo posting and the screens around it: the post screen from its route, a full post from
 * home through PostFeedService to the follow list, the photo viewer's edit button, the topic guide
 * with topic search, and the share card. Photos are real PNG files that photos writes into the
 * cache directory, and their paths travel as a JSON array encoded into route parameters.
 * Robolectric records started services without running them, so the tests pop each service intent
 * and run it through Robolectric.buildIntentService. Cases that depend on state an earlier case
 * may leave, the guide flag and the cached screen width, reset it first.
 */
package co.evterix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.torvador.TorvaDor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import app.util.ScreenUtils;
import app.feed.filter.FilterList;
import app.user.cache2.RealNameCache;
import co.evterix.app.activity.tools.media.ImagePagerActivity;
import co.evterix.app.bean.ImgText;
import co.evterix.app.domain.Feed;
import co.evterix.app.home_v4.DataUpdateServiceV4;
import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.app.widget.TopBar;
import co.evterix.middleware.fragment_v5.HomeCommunityFragmentV5;
import co.evterix.feed.activity.media.PhotoEditActivity;
import co.evterix.feed.bean.feed.FeedGuideDAO;
import co.evterix.feed.activity.post.ChooseFeedTopicActivityV2;
import co.evterix.feed.activity.post.FeedSearchTopicActivity;
import co.evterix.feed.activity.post.PostFeedActivityV2;
import co.evterix.feed.activity.post.ShareFeedImageActivity;
import co.evterix.feed.fragment.FollowFragment;
import co.evterix.feed.service.PostFeedService;
import co.evterix.feed.ui.adapter.PostFeedImageAdapter;

/**
 * The photo-posting screen opens from its route with the text and topic it was given filled in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PostFeedRouteTest {

    /**
     * JUnit runs this rule around every test of the class, so each case starts from the app state
     * FreshApp sets up.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void postScreenOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // text=hello and topic=run are expected in the edit box and topic label, with the topic
        // row visible.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/feed_post_v2?text=hello&topic=run");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PostFeedActivityV2.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            PostFeedActivityV2 activity = Robolectric.buildActivity(PostFeedActivityV2.class, intent).setup().get();
            assertEquals("hello", activity.edt_release.getText().toString());
            assertEquals("run", activity.tv_topic.getText().toString());
            assertEquals(View.VISIBLE, activity.rl_topic.getVisibility());
            assertTrue(activity.rv_images.getAdapter() instanceof PostFeedImageAdapter);
            // With no picture yet the grid shows only the add tile.
            assertEquals(1, activity.rv_images.getAdapter().getItemCount());
        });
    }

    /**
     * Home's data refresh after login loads the real-name status, so the user with a bound phone posts two photos
     * without the bind dialog; the post goes out with both and shows on home's follow list with both photos.
     */
    @Test(timeout = 120000)
    public void afterHomesRefreshAPhotoPostShowsOnTheFollowListWithBothPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two 40x30 PNGs, paths in the order a then b.
        List<String> paths = photos(app);
        try (LocalApiServer server = new LocalApiServer()) {
            // po.aspx, the post itself, answers fid 555 outside data; the real-name check answers
            // data 1, the upload sign a string, every other request an empty array.
            server.serve(r -> r.contains("po.aspx") ? "{\"ret\":\"0\",\"msg\":\"\",\"fid\":555}"
                    : "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("checkRealNameVerification") ? "1}"
                    : r.contains("/upyun/sign") ? "\"sign\"}" : "[]}"));
            // The update times are reset before home starts, since the case depends on home's data
            // refresh running.
            DataUpdateServiceV4.resetUpdateTimes();
            TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=community");
            Intent home = shadowOf(app).getNextStartedActivity();
            HomeActivityV5[] homes = new HomeActivityV5[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    homes[0] = Robolectric.buildActivity(HomeActivityV5.class, home).setup().get());
            // Each queued service intent is popped until none is left; only DataUpdateServiceV4 is
            // run, its onHandleIntent called directly on this thread.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (DataUpdateServiceV4.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildIntentService(DataUpdateServiceV4.class, started).get().onHandleIntent(started);
                }
            }
            // Up to 10 s for the refresh to store the verified real-name status, which lets the
            // post below go out without the bind dialog.
            for (int i = 0; i < 100 && !new RealNameCache().isRealNameVerified(); i++) {
                Thread.sleep(100);
            }
            // The paths go in as a JSON array, Uri.encode making its quotes and brackets fit a
            // query value.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/feed_post_v2?text=hello&image_paths="
                    + Uri.encode(new Gson().toJson(paths)));
            Intent intent = shadowOf(app).getNextStartedActivity();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                PostFeedActivityV2 activity = Robolectric.buildActivity(PostFeedActivityV2.class, intent).setup().get();
                // Pressing post must show no open dialog and must finish the screen, the post
                // being handed on to the service.
                activity.tv_post.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog == null || !dialog.isShowing());
                assertTrue(activity.isFinishing());
            });
            // The next started service must be PostFeedService, run on the main thread through
            // create and startCommand.
            Intent post = shadowOf(app).getNextStartedService();
            assertEquals(PostFeedService.class.getName(), post.getComponent().getClassName());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    Robolectric.buildIntentService(PostFeedService.class, post).create().startCommand(0, 1));

            // The cast shows index 1 of home's fragments holds the community fragment, whose
            // follow list should gain the posted feed.
            FollowFragment follow = ((HomeCommunityFragmentV5) homes[0].fragments[1]).followFragment;
            Feed[] shown = new Feed[1];
            // Up to 200 passes of 100 ms, about 20 s, reading the adapter's data on the main
            // thread until a first item appears.
            for (int i = 0; i < 200 && shown[0] == null; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                        shown[0] = follow.getFeedAdapter().getData().isEmpty() ? null
                                : follow.getFeedAdapter().getData().get(0));
            }
            // The first po.aspx request is the post; its text is searched below for each shown
            // image's URL.
            String posted = server.requests.stream().filter(r -> r.contains("po.aspx")).findFirst().get();
            assertEquals(555, shown[0].fid);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The list is measured and laid out at 1080x1920 by hand so its rows are bound;
                // the feed's row comes right after the adapter's header rows, hence position
                // getHeaderLayoutCount.
                follow.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                follow.recyclerView.layout(0, 0, 1080, 1920);
                RecyclerView images = follow.recyclerView.findViewHolderForAdapterPosition(
                        follow.getFeedAdapter().getHeaderLayoutCount()).itemView.findViewById(R.id.rv_imgs);
                // The row's image grid holds 2 children, one per photo.
                assertEquals(2, images.getChildCount());
                for (ImgText image : shown[0].imgs) {
                    // Every image URL of the shown feed, URI-encoded, must appear in the post
                    // request, tying what is shown to what was sent.
                    assertTrue(posted, posted.contains(Uri.encode(image.getImgurl())));
                }
            });
        }
    }

    /** The photo viewer's edit button opens the editor on the photo shown, with its top bar and its filter strip. */
    @Test(timeout = 120000)
    public void theViewersEditButtonOpensTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> paths = photos(app);
        // current_path is the second path, b.png, so the editor must open on paths.get(1).
        TorvaDor.getInstance().startActivity(app, "priradex://activity/image_pager?image_paths="
                + Uri.encode(new Gson().toJson(paths)) + "&current_path=" + Uri.encode(paths.get(1)));
        Intent viewer = shadowOf(app).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
            pager.findViewById(co.evterix.app.R.id.tv_edt).performClick();
            // The edit intent is read from the viewer's own shadow, the activity that started it.
            Intent edit = shadowOf(pager).getNextStartedActivity();
            assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
            // The controller is kept so the editor can be paused, stopped and destroyed at the end
            // of the block.
            ActivityController<PhotoEditActivity> editor = Robolectric.buildActivity(PhotoEditActivity.class, edit).setup();
            assertEquals(paths.get(1), editor.get().imagePath);
            TopBar topBar = new TopBar(editor.get().findViewById(R.id.top_bar));
            assertEquals("编辑图片", topBar.titleText.getText().toString());
            assertEquals(app.getString(R.string.save), topBar.rightText.getText().toString());
            // The filter strip holds one child per entry of a new FilterList.
            assertEquals(new FilterList().getCount(), editor.get().ll_filters.getChildCount());
            editor.pause().stop().destroy();
        });
    }

    /**
     * On the editor's first open the topic guide lies over the editor (rl_root, last and as big as the screen), with
     * the editor, its topic entry and its Post button inside the window; a touch on the topic entry opens the topic
     * choice, and a touch on its search bar opens the topic search.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGuideLiesOverTheEditorAndTheTopicEntryReachesTheTopicSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request answers an empty data array.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            new FeedGuideDAO().setShowTopicGuide(false); // a first open (the store outlives a case)
            TorvaDor.getInstance().startActivity(app, "priradex://activity/feed_post_v2?text=hello");
            Intent intent = shadowOf(app).getNextStartedActivity();
            PostFeedActivityV2[] editor = new PostFeedActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    editor[0] = Robolectric.buildActivity(PostFeedActivityV2.class, intent).setup().get());
            // One idle pass lets the guide be added before the views are read.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The content view's first child is the screen root; the guide must be its last
                // child, drawn over the rest, and as tall as it, with one child of its own.
                ViewGroup screen = (ViewGroup) ((ViewGroup) editor[0].findViewById(android.R.id.content)).getChildAt(0);
                assertSame(editor[0].rl_root, screen.getChildAt(screen.getChildCount() - 1));
                assertEquals(screen.getHeight(), editor[0].rl_root.getHeight());
                assertEquals(1, editor[0].rl_root.getChildCount());
                for (View shown : new View[]{editor[0].edt_release, editor[0].rl_topic_select, editor[0].tv_post}) {
                    // The text box, the topic entry and the Post button must each lie inside the
                    // window.
                    assertTrue(Touch.inWindow(shown));
                }
                assertTrue(editor[0].tv_post.getText().length() > 0);
            });
            // Pressing the topic entry must start the topic choice from the editor.
            Touch.press(editor[0].rl_topic_select);
            Intent choose = shadowOf(editor[0]).getNextStartedActivity();
            assertEquals(ChooseFeedTopicActivityV2.class.getName(), choose.getComponent().getClassName());
            ChooseFeedTopicActivityV2[] chooser = new ChooseFeedTopicActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    chooser[0] = Robolectric.buildActivity(ChooseFeedTopicActivityV2.class, choose).setup().get());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // The chooser's search bar is checked inside the window on the main thread, then
            // pressed; it must start FeedSearchTopicActivity from the chooser.
            View search = chooser[0].findViewById(R.id.ll_search);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertTrue(Touch.inWindow(search)));
            Touch.press(search);
            Intent found = shadowOf(chooser[0]).getNextStartedActivity();
            assertEquals(FeedSearchTopicActivity.class.getName(), found.getComponent().getClassName());
        }
    }

    /** Two photos in the app's cache, as the picker hands them over. */
    private static List<String> photos(Application app) throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each photo is an ARGB_8888 bitmap compressed to PNG at quality 100;
                // try-with-resources closes the file before its path is handed out.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** A feed's picture shared as a card (share_feed_image, with the saved picture) shows in the card, as wide as the screen leaves, in its proportions. */
    @Test(timeout = 120000)
    public void theSharedPictureShowsInItsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenUtils.screenWidth = 0; // the width an earlier case's window left cached: this case's window is measured
        File file = new File(app.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 400x200 picture, 2:1, so its shown height should be half its width.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets the same share key.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":{\"shareKey\":\"k7\"}}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/share_feed_image?fid=7&nick=amy&imgPath="
                    + Uri.encode(file.getPath()));
            Intent intent = shadowOf(app).getNextStartedActivity();
            ShareFeedImageActivity[] share = new ShareFeedImageActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    share[0] = Robolectric.buildActivity(ShareFeedImageActivity.class, intent).setup().get());
            TextView nick = share[0].findViewById(R.id.tv_nickname);
            // the card is filled once the feed's share key has come
            for (int i = 0; i < 100 && nick.getText().length() == 0; i++) {
                // Up to 100 passes of 100 ms, about 10 s, for the nickname to be filled in.
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals("amy", nick.getText().toString());
                View image = share[0].findViewById(R.id.iv_share_image);
                // The image should be the screen width less 82 dp; for a 360 px screen at density
                // 1 that gives 278 px wide and 278 * 200 / 400 = 139 px high, the integer division
                // dropping any remainder.
                int width = share[0].getScreenWidth() - share[0].dpToPx(82f);
                assertEquals(width, image.getWidth());
                assertEquals(width * 200 / 400, image.getHeight());
                // getGlobalVisibleRect returns true only when some part of the image is visible on
                // screen.
                assertTrue(image.getGlobalVisibleRect(new Rect()));
            });
            // The fid from the route must reach some server request.
            assertTrue(server.requests.toString(), server.requests.toString().contains("fid=7"));
        }
    }
}
