/*
 * Shows the push message list, choosing its contents from mMsgType: the unread list, which is then
 * marked all read, or the newest 50 messages. Clicking the more row loads 20 further messages,
 * first switching an unread view to the full list; the clear menu item empties both the adapter
 * and the PushCache after confirmation. Destroying the screen prunes the cache on a background
 * thread.
 */
package co.evterix.app.activity.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.PushV2;
import co.evterix.app.eventbus.FeedEventManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.feed.R;
import co.evterix.feed.R2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.vip.prefs.PushCache;
import app.util.Logger;
import app.util.ThreadPoolManager;
import app.ui.DecorationFactory;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("msg_list")
public class MsgListActivity extends AppCompactBaseActivity {

    @BindView(R2.id.recyclerView) public RecyclerView recyclerView;
    public FeedMsgAdapter adapter;
    /**
     * Filled by the router when the screen is opened by route; an empty value falls back to the
     * KEY_MSG_LIST intent extra in onCreate.
     */
    @RouterField("msg") public String mMsgType = "";
    public List<PushV2> messages = new ArrayList<>();
    public PushCache repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_msg_list);
        setTitle(R.string.feed_message);
        TorvaDor.inject(this);
        ButterKnife.bind(this);

        if (TextUtils.isEmpty(mMsgType)) {
            mMsgType = getIntent().getStringExtra("KEY_MSG_LIST");
        }
        Logger.log(mMsgType);

        repository = new PushCache();
        adapter = new FeedMsgAdapter(repository);

        RecyclerView.ItemDecoration decoration = DecorationFactory.createDivider(this, R.drawable.inset_feed_msg);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        // The unread branch keeps the more row, which MoreClickListener uses to switch to the full
        // list.
        if (mMsgType.equals("TYPE_LIST_NOT_READ")) {
            messages = repository.getUnreadList();
            repository.markAllRead();

            FeedEventManager.getInstance().postFeedUpdate();
        } else {
            messages = repository.getPushList(0, 50);
            // A first page shorter than the 50 requested means the cache holds no more, so the
            // more row is dropped before setItems runs.
            if (messages.size() < 50) {
                adapter.setShowMore(false);
            }
        }
        adapter.setItems(messages);
        adapter.setMoreListener(new MoreClickListener());

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(R.string.clear);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // The menu item is matched by its title because it was added without an id.
        if (title.equals(getString(R.string.clear))) {
            new MyMaterialDialog.SafeBuilder(getContext())
                    .title(R.string.tips)
                    .content(R.string.feed_is_clear_allmsg)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .titleColorRes(R.color.red)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Empties the screen first, then deletes every stored message from the
                            // cache.
                            adapter.setItems(new ArrayList<PushV2>());
                            repository.clearAll();
                        }
                    })
                    .show();

            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pruning runs off the UI thread after the screen closes. Old messages are deleted only
        // once more than 2000 are kept.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository.countAll() > 2000) {
                    repository.deleteOld();
                }
            }
        });
    }

    public class MoreClickListener implements FeedMsgAdapter.OnMoreClickListener {
        @Override
        public void onMoreClick(View view) {
            // In the full list, the next page starts at the number of messages already held; for
            // example with 50 held, messages 50 to 69 are requested.
            if (mMsgType.equals("TYPE_LIST_ALL")) {
                List<PushV2> msg = repository.getPushList(messages.size(), 20);
                messages.addAll(msg);

                // A short page ends paging: setShowMore removes the more row and refreshes, and
                // setItems runs only when the page added something, since an empty page leaves the
                // list as it is.
                if (msg.size() < 20) {
                    // 没有
                    showToast(R.string.feed_no_more_ahead_msg);
                    adapter.setShowMore(false);
                    if( msg.size() > 0)
                        adapter.setItems(messages);
                } else {
                    adapter.setItems(messages);
                }
            } else {
                // An unread view switches to the full list by reloading from offset 0 with room
                // for 20 more than it showed; with 12 unread shown the limit is 32, and fewer than
                // 32 results hide the more row.
                mMsgType = "TYPE_LIST_ALL";
                int limit = messages.size() + 20;
                messages = repository.getPushList(0, limit);
                if (messages.size() < limit) {
                    adapter.setShowMore(false);
                }
                adapter.setItems(messages);
            }

        }
    }
}
