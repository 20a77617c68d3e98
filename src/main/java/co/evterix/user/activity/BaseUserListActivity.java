/*
 * Builds a user list screen as a template: onCreate asks the subclass for the layout, then for the
 * adapter, then attaches it to list_users. setUsers then swaps the adapter's list and redraws it.
 */
package co.evterix.user.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;
import co.evterix.user.bean.FoundUser;

/**
 * A screen listing users: the subclass gives the layout (with the list_users ListView) and the
 * adapter that draws a row.
 */
public abstract class BaseUserListActivity extends AppCompactBaseActivity {
    public BaseUserAdapter adapter;

    public abstract int getLayoutId();

    public abstract BaseUserAdapter createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.list_users, or the lookup below gives null and setAdapter
        // fails.
        setContentView(getLayoutId());
        adapter = createAdapter();
        ListView listView = findViewById(R.id.list_users);
        listView.setAdapter(adapter);
    }

    /**
     * Only valid after onCreate, since adapter is null until then; a null list becomes empty, so
     * getCount gives 0.
     */
    public void setUsers(List<FoundUser> users) {
        adapter.users = users != null ? users : new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    /**
     * Inner, not static, so a subclass adapter is created inside its activity; getView is left to
     * the subclass.
     */
    public abstract class BaseUserAdapter extends BaseAdapter {
        public List<FoundUser> users = new ArrayList<>();

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public FoundUser getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so it changes whenever the list does.
            return position;
        }
    }
}
