/*
 * Each case writes rows through one of the app's stores and asserts what reading them back gives:
 * pushes and their messages through PushMessageDao, article favors through FavorCache, preferences
 * kept per user under AptPreferencesManager's user, offline run records kept as files, and a
 * DBFlow select run through the coroutine wrapper. The cases share nothing but the stores
 * themselves, and the preference case puts back the user it found.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.rallaria.aptpreferences.AptPreferencesManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import app.db.ModelQueryWrapper;
import app.push.db.PushMessageDao;
import app.vip.prefs.OfflineRecordStore;
import app.talk.cache.FavorCache;
import co.evterix.middleware.bean.message.Push;
import co.evterix.middleware.bean.message.PushMessage;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.preferences.MySharedPreferences;
import co.evterix.talk.bean.ArticleFavor;

/** The app's stores on the databases its start sets up (DBFlow through the _Table adapters, FinalDb). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StorageTest {

    @Test(timeout = 120000)
    public void pushesAreSavedQueriedByTheirMessageMarkedReadAndDeleted() {
        PushMessageDao dao = new PushMessageDao();
        PushMessage message = new PushMessage();
        message.mid = 7;
        message.pushId = 3;
        message.dateline = 100;
        // The message carries mid 7 and pushId 3, and the push saved next points back at it
        // through msgId 7.
        dao.savePushMessage(message);
        Push push = new Push();
        push.pushId = 3;
        push.msgId = 7;
        push.unreadCount = 2;
        dao.savePush(push);
        // No message with mid 8 is saved, so this push has no message, and getPushes returns only
        // push 3.
        Push orphan = new Push();
        orphan.pushId = 4;
        orphan.msgId = 8;
        dao.savePush(orphan);

        List<Push> pushes = dao.getPushes();
        assertEquals(1, pushes.size());
        assertEquals(7, pushes.get(0).getPushMessage().mid);
        // The 2 is push 3's unreadCount; the orphan's unreadCount is never set.
        assertEquals(2, dao.getUnreadCount());

        dao.markAllRead();
        // hasRead is an int flag that reads 1 once markAllRead has run.
        assertEquals(1, dao.getMessagesByPushId(3).get(0).hasRead);

        dao.deleteAll();
        assertNull(dao.getPushById(3));
        assertEquals(0, dao.getMessagesByPushId(3).size());
    }

    @Test(timeout = 120000)
    public void savingAPageOfFavorsReplacesItsRowsAndDeletingByIdRemovesThem() {
        FavorCache cache = new FavorCache();
        cache.saveFavors(Arrays.asList(new ArticleFavor(1, 10L), new ArticleFavor(2, 20L)));
        // Saving a page holding favor 1 again leaves two rows, not three: the matching row is
        // replaced, not added.
        cache.saveFavors(Collections.singletonList(new ArticleFavor(1, 10L)));
        assertEquals(2, cache.storage.findAll(ArticleFavor.class).size());

        // Deleting id 10 removes favor 1, whose second argument is 10, and leaves the favor whose
        // articleId is 2.
        cache.deleteFavors(Collections.singletonList(10L));
        List<ArticleFavor> left = cache.storage.findAll(ArticleFavor.class);
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).articleId);
    }

    @Test(timeout = 120000)
    public void aPerUserPreferenceFieldIsWrittenAndReadBackUnderItsUsersKey() {
        // The current user is kept so that the finally block can restore it for later cases.
        String user = AptPreferencesManager.getUserInfo();
        try {
            MySharedPreferences preferences = MySharedPreferences.getInstance();
            AptPreferencesManager.setUserInfo("501");
            preferences.getRun().setCountDownMax(5);
            assertEquals(5, preferences.getRun().getCountDownMax());
            // The stored key is the user id followed by "Run.countDownMax", so each user's value
            // sits apart.
            assertEquals(5, preferences.sharedPreferences.getInt("501Run.countDownMax", 0));

            AptPreferencesManager.setUserInfo("502");
            // Nothing has been stored for user 502, so the getter falls back to 3.
            assertEquals(3, preferences.getRun().getCountDownMax());

            preferences.setShowAutoRunTipsCount(2);
            AptPreferencesManager.setUserInfo("501");
            // After switching back to user 501 the tips count still reads 2, so this field is not
            // kept per user.
            assertEquals(2, preferences.getShowAutoRunTipsCount());
        } finally {
            AptPreferencesManager.setUserInfo(user);
        }
    }

    @Test(timeout = 120000)
    public void offlineRunsLoadPastARecordCutShortByAnInterruptedWrite() throws Exception {
        File dir = OfflineRecordStore.getOfflineDir().getDirectory();
        for (int fid : new int[]{-5, -6}) {
            RunRecord record = new RunRecord();
            record.fid = fid;
            OfflineRecordStore.saveOfflineRecord(record);
        }
        File cut = new File(dir, "-6");
        // The loop waits until both files have content, at most 100 tries 50 ms apart, so the cut
        // text written next is not replaced by a save still under way.
        for (int i = 0; i < 100 && !(new File(dir, "-5").length() > 0 && cut.length() > 0); i++) {
            Thread.sleep(50);
        }
        try (FileWriter writer = new FileWriter(cut)) {
            // The JSON is cut off mid-key, as a write stopped partway would leave it.
            writer.write("{\"fid\":-6,\"met");
        }

        List<RunRecord> records = OfflineRecordStore.loadOfflineRecords();
        // Loading skips the unreadable record and still returns record -5.
        assertEquals(1, records.size());
        assertEquals(-5, records.get(0).fid);
    }

    @Test(timeout = 120000)
    public void aQueryRunOnTheCoroutineWrapperReturnsTheSavedRows() throws Exception {
        PushMessage message = new PushMessage();
        message.mid = 9;
        new PushMessageDao().savePushMessage(message);
        // runBlocking drives the suspending queryList, and the lambda hands its continuation
        // straight on.
        List<? extends PushMessage> rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new ModelQueryWrapper<>(new Select().from(PushMessage.class)).queryList(continuation));
        assertEquals(1, rows.size());
        assertEquals(9, rows.get(0).mid);
    }
}
