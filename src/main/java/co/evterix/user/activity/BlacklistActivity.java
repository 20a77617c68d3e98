/*
 * Shows and edits the user's blacklist. onCreate loads it through the presenter, which answers
 * with showNames; a tap opens a confirm dialog whose OK asks the presenter to remove that uid, and
 * showStatusCode then drops the row. uids and the adapter are kept as parallel lists, the uid at
 * each index matching the name shown at the same row. The subscription is dropped in onDestroy.
 */
package co.evterix.user.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.widget.MyMaterialDialog;

import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.user.presenter.BlackListPresenter;
import app.user.view.ProfileView;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the current user has put on the blacklist (chat settings). The list holds their uids;
 * a tap asks to take the user off the blacklist.
 */
public class BlacklistActivity extends BaseActivity implements ProfileView {

    public BlackListPresenter presenter;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    /**
     * Same order and length as the adapter's rows; showNames and showStatusCode change both
     * together.
     */
    public List<String> uids = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        setTitle(R.string.blacklist);
        listView = findViewById(R.id.list_blacklist);
        listView.setEmptyView(findViewById(R.id.tv_blacklist_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> confirmRemove(position));
        presenter = new BlackListPresenter(this, new BaseLoading(this));
        presenter.getBlackList();
    }

    public final void confirmRemove(int position) {
        // Parsed before the dialog opens, so a uid that is not a number throws here instead of on
        // OK.
        int uid = Integer.parseInt(uids.get(position));
        new MyMaterialDialog.SafeBuilder(this)
                .content(getString(R.string.blacklist_remove_confirm, adapter.getItem(position)))
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> presenter.removeBlackList(uid))
                .show();
    }

    public final String displayName(String uid) {
        User user = ProviderManager.userProvider().getCachedUserById(Integer.parseInt(uid));
        // Falls back to the raw uid when the user is not cached or has an empty nick; for example,
        // uid "1042" with no cached user shows as "1042".
        return user != null && user.nick != null && user.nick.length() > 0 ? user.nick : uid;
    }

    @Override
    public void showNames(String[] names) {
        // Clears both lists first, so a repeat answer replaces the rows instead of appending them;
        // null leaves the list empty and the empty view shows.
        uids.clear();
        adapter.clear();
        if (names != null) {
            for (String uid : names) {
                uids.add(uid);
                adapter.add(displayName(uid));
            }
        }
    }

    @Override
    public void showStatusCode(int code) {
        // The user with this uid is off the blacklist now.
        int index = uids.indexOf(String.valueOf(code));
        if (index >= 0) {
            uids.remove(index);
            // Removes the row at the same index as the uid removed just above, keeping both lists
            // aligned.
            adapter.remove(adapter.getItem(index));
        }
    }

    @Override
    public void showTypeCode(int code) {
    }

    @Override
    public void setFlag(boolean type, int code) {
    }

    @Override
    public void onSaveError(Throwable th, int code) {
        // The error text is shown as is; no retry is made.
        Toast.makeText(this, th.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadError(Throwable th, int code) {
        Toast.makeText(this, th.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribed after super.onDestroy, so no answer reaches the views of a destroyed
        // screen.
        presenter.unsubscribe();
    }
}
