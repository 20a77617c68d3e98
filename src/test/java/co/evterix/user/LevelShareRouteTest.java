package co.evterix.user;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.torvador.TorvaDor;

import java.util.concurrent.Executors;

import app.api.FreshApp;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.user.activity.ImageShareActivity;
import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The level card opens from its route link and shares itself: the share dialog carries the card's picture and the level's. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LevelShareRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @After
    public void ioAsItWas() {
        RxJavaHooks.reset();
    }

    /** The card's picture is saved before the level's (one io thread keeps that order, one of the two a phone gives). */
    @Test(timeout = 120000)
    public void theRouteShareCarriesTheLevelsPictureWhenTheCardIsSavedFirst() throws Exception {
        Scheduler one = Schedulers.from(Executors.newSingleThreadExecutor());
        RxJavaHooks.setOnIOScheduler(io -> one);
        levelCard();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialogV2);
        assertFalse(TextUtils.isEmpty(((ShareDialogV2) ShadowDialog.getLatestDialog()).builder.getFeedParams().imagePath));
    }

    /** The microblog text names the level that the card shows. */
    @Test(timeout = 120000)
    public void theMicroblogTextNamesTheCardsLevel() throws Exception {
        ImageShareActivity card = levelCard();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialogV2);
        String text = ((ShareDialogV2) ShadowDialog.getLatestDialog()).builder.getWeiboParams().shareParams.getText();
        assertTrue(text, text.contains("「" + card.tvLevelTitle.getText() + "」"));
    }

    /** The level card, opened by the route link the level page shares through. */
    private static ImageShareActivity levelCard() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://level_share?levelAchievedTime=2024-05-01");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ImageShareActivity[] card = new ImageShareActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                card[0] = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get());
        return card[0];
    }
}
