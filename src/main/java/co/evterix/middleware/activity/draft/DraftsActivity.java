/*
 * Lists the feed drafts stored through DBFlow, newest first, and reads them again on every resume.
 * When there are none, an empty label shows. A tap serialises the draft to JSON and opens the post
 * editor route with it as the draft query parameter. A long press deletes the draft's row and
 * reloads the list. The adapter is an inner class so its handlers can call the activity's open and
 * delete methods.
 */
package co.evterix.middleware.activity.draft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.feed.bean.feed.FeedDraft;
import co.evterix.feed.bean.feed.FeedDraft_Table;
import co.evterix.middleware.R;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.torvador.RouterActivity;
import com.torvador.TorvaDor;

import app.util.QueryParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed posts saved as drafts, newest first. A tap opens the draft in the post editor, a long
 * press deletes it.
 */
@RouterActivity
public class DraftsActivity extends AppCompactBaseActivity {

    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Created with the activity and filled only by loadDrafts, which replaces its list instead of
     * changing it in place.
     */
    public DraftAdapter adapter = new DraftAdapter();

    public static void start(Context context) {
        context.startActivity(new Intent(context, DraftsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mid_drafts);
        setTitle(R.string.mid_drafts);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drafts posted from the editor are removed there, so the list is read again each time.
        loadDrafts();
    }

    public void loadDrafts() {
        // orderBy with false sorts by time descending, so the newest draft comes first.
        List<FeedDraft> drafts = SQLite.select().from(FeedDraft.class)
                .orderBy(FeedDraft_Table.time, false)
                .queryList();
        // A null query result becomes an empty list, so getItemCount and the empty check always
        // get a list.
        adapter.drafts = drafts == null ? new ArrayList<>() : drafts;
        adapter.notifyDataSetChanged();
        // The empty label is updated on each reload, including right after the last draft is
        // deleted.
        emptyView.setVisibility(adapter.drafts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openDraft(FeedDraft draft) {
        QueryParams params = new QueryParams();
        // The whole draft is written as fastjson text into the route's query string, which
        // QueryParams builds.
        params.put("draft", JSON.toJSONString(draft));
        TorvaDor.getInstance().startActivity(this, "priradex://feed_post_v2?" + params.toQueryString());
    }

    /**
     * Deletion removes the database row and then rereads the full list instead of dropping one
     * item.
     */
    public void deleteDraft(FeedDraft draft) {
        draft.delete();
        loadDrafts();
    }

    public class DraftAdapter extends RecyclerView.Adapter<DraftViewHolder> {
        public List<FeedDraft> drafts = new ArrayList<>();

        @NonNull
        @Override
        public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DraftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mid_draft, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DraftViewHolder holder, int position) {
            FeedDraft draft = drafts.get(position);
            // A draft with an empty title shows its memo instead.
            holder.contentView.setText(!TextUtils.isEmpty(draft.getTitle()) ? draft.getTitle() : draft.getMemo());
            // The time is shown to the minute, without seconds.
            holder.timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", draft.getTime()));
            holder.itemView.setOnClickListener(v -> openDraft(draft));
            // A long press deletes at once, with no confirmation. Returning true consumes the
            // press, so no tap follows it.
            holder.itemView.setOnLongClickListener(v -> {
                deleteDraft(draft);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return drafts.size();
        }
    }

    /**
     * A static class, so holders keep no reference to the activity; each one looks up its two text
     * views once when its row is inflated.
     */
    public static class DraftViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;

        public DraftViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
