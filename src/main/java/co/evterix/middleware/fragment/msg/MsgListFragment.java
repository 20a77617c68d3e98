package co.evterix.middleware.fragment.msg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.bean.User;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import co.evterix.app.ui.BaseFragment;
import app.util.QueryParams;
import app.util.ScreenUtils;
import app.util.TimeUtils;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.dialog.BasicIOSListDialog;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.message.UnreadMsg;
import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of one message type, filled from UnreadMsdViewModel; lastTime is the paging cursor
 * and 0 means "first page, replace the list".
 */
public class MsgListFragment extends BaseFragment {
    @BindView(R2.id.recyclerView)
    public SwipeRefreshRecyclerView swipeRefreshRecyclerView;
    public int msgType;
    public MsgAdapter adapter;
    /**
     * Dateline of the last message shown; the next load asks for items older than this, and a
     * refresh resets it to 0.
     */
    public long lastTime = 0;

    public UserProvider2 userSource;

    public UnreadMsdViewModel viewModel;
    public Unbinder unbinder;

    /**
     * lastTime is stored in the arguments but never read back; only msg_type is restored in
     * onViewCreated.
     */
    public static MsgListFragment newInstance(int msgType, long lastTime) {
        Bundle args = new Bundle();
        args.putInt("msg_type", msgType);
        args.putLong("msg_lasttime", lastTime);
        MsgListFragment chengjiuFragment = new MsgListFragment();
        chengjiuFragment.setArguments(args);
        return chengjiuFragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_recycleview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments msgType stays 0 and that value is sent to the view model as the type.
        if (getArguments() != null) {
            msgType = getArguments().getInt("msg_type");
        }
        userSource = ProviderManager.userProvider();
        // The observers must be attached before initList, because initList fires the first refresh
        // straight away.
        viewModel = ViewModelProviders.of(this).get(UnreadMsdViewModel.class);
        observeViewModel();
        initList();
    }

    public final void showMessages(@Nullable List<UnreadMsg> messages) {
        // A cursor of 0 marks a refresh, so the old rows are dropped; on later pages the rows are
        // appended.
        if (lastTime == 0) {
            adapter.clearMessages();
        }

        if (messages != null && messages.size() > 0) {
            // The cursor moves to the dateline of the last item, so the list is assumed to arrive
            // ordered oldest-last.
            lastTime = messages.get(messages.size() - 1).getDateline();
        }

        // A page of 20 or more items is taken as "there may be more"; a short, empty or null page
        // turns load-more off.
        if (messages != null && messages.size() >= 20) {
            swipeRefreshRecyclerView.setLoadEnabled(true);
        } else {
            swipeRefreshRecyclerView.setLoadEnabled(false);
        }


        // A null list is turned into an empty one by the adapter, so the spinners below are still
        // cleared.
        adapter.addMessages(messages);
        adapter.notifyDataSetChanged();

        swipeRefreshRecyclerView.setLoading(false);
        swipeRefreshRecyclerView.setRefreshing(false);
    }

    /**
     * Attaches cached users to the messages, then fetches the missing ones once per uid before
     * showing the page.
     */
    public final void resolveUsers(List<UnreadMsg> messages) {
        if (messages == null) {
            showMessages(null);
            return;
        }

        List<Integer> uids = new ArrayList<>();
        for (UnreadMsg message : messages) {
            User user = userSource.getUser((int) message.getFromuid());
            if (user == null) {
                // The uid list is kept free of duplicates, so one sender with many messages is
                // requested only once.
                if (!uids.contains((int) message.getFromuid())) {
                    uids.add((int) message.getFromuid());
                }
                continue;
            }

            message.setUser(user);
        }

        if (uids.size() > 0) {
            // This observer is tied to the view, and a new one is added for every page that has
            // unknown senders.
            userSource.observeUsers(uids).observe(getViewLifecycleOwner(), users -> {
                // A null result leaves the page unshown and the spinners running until a later
                // emission arrives.
                if (users == null) {
                    return;
                }
                for (User user : users) {
                    // Only the first message from each user gets that user here; other messages
                    // from the same sender are filled with a placeholder user at bind time.
                    for (UnreadMsg message : messages) {
                        if (message.getFromuid() == user.uid) {
                            message.setUser(user);
                            break;
                        }
                    }
                }

                showMessages(messages);
            });
        } else {
            showMessages(messages);
        }
    }


    public final void initList() {
        adapter = new MsgAdapter(getContext());
        swipeRefreshRecyclerView.getRootListView().setRecyclerAdapter(adapter);
        final SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the newest items by resetting the cursor before it
                // loads.
                lastTime = 0;
                viewModel.loadUnreadMsgs(lastTime, msgType);
                swipeRefreshRecyclerView.setRefreshing(true);
            }
        };
        swipeRefreshRecyclerView.setOnRefreshListener(listener);
        swipeRefreshRecyclerView.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                viewModel.loadUnreadMsgs(lastTime, msgType);
            }
        });
        swipeRefreshRecyclerView.setRefreshEnabled(true);
        // Load-more stays off until the first page shows whether a full page of 20 came back.
        swipeRefreshRecyclerView.setLoadEnabled(false);
        // The first load runs through the refresh listener, so the reset and load logic lives in
        // one place.
        listener.onRefresh();
        swipeRefreshRecyclerView.setRefreshing(true);

        adapter.setLongClickListener((parent, view, position, id) -> {

            BasicIOSListDialog.Builder2 builder = new BasicIOSListDialog.Builder2(getContext());
            builder.setDeleteText(getString(co.evterix.feed.R.string.delete));
            builder.setConfirmCallback((dialog, which) -> {
                // id is the message mid sent by the row's long-click; position is sent back
                // through readTypeResult to remove that row.
                viewModel.markRead(id, position);
            });
            builder.setConfirmText(getString(co.evterix.feed.R.string.cancel));
            builder.show();
            return true;

        });

    }

    public final void observeViewModel() {
        viewModel.unreadMsgs.observe(getViewLifecycleOwner(), this::resolveUsers);
        viewModel.readTypeResult.observe(getViewLifecycleOwner(), type -> {
            // readTypeResult holds a row position; a negative or null value means nothing should
            // be removed.
            if (type != null && type >= 0) {
                adapter.removeMessage(type);
            }
        });
    }


    //Adapter
    public static class MsgAdapter extends ListRecyclerViewAdapter<MsgViewHolder, FooterView> {
        public List<UnreadMsg> messages = new ArrayList<>();
        public AdapterView.OnItemLongClickListener longClickListener;

        public MsgAdapter(Context context) {
            super(context);
            // The width worked out here is only a local value and is never stored.
            int w = ScreenUtils.getScreenWidth(context);
            w -= ScreenUtils.dp2px(200.0F);
        }

        @Override
        public int getListCount() {
            return messages.size();
        }

        public void addMessages(List<UnreadMsg> messages) {
            // A null page counts as empty, so addAll never gets null.
            if (messages == null) {
                messages = new ArrayList<>();
            }

            this.messages.addAll(messages);

            notifyDataSetChanged();
        }

        public void clearMessages() {
            if (this.messages != null) {
                this.messages.clear();
            }
        }

        @Override
        public MsgViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unread_msg, parent, false);
            return new MsgViewHolder(view);
        }

        public void removeMessage(int position) {
            // position must be a valid index in messages; if the list changed since the long
            // press, the wrong row or an out-of-range index can follow.
            messages.remove(position);
            notifyDataSetChanged();
        }

        public void setLongClickListener(AdapterView.OnItemLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        @Override
        public void onBindViewContentHolder(MsgViewHolder holder, final int position) {
            String url;
            final UnreadMsg msg = messages.get(position);

            // When no user was resolved, a placeholder is built from the sender fields held on the
            // message, so later code can read getUser() without a null check.
            if (msg.getUser() == null) {
                User tmp = new User();
                tmp.setUid((int) msg.getFromuid());
                tmp.setNick(msg.getFromuidNick());
                tmp.setFaceurl(msg.getFromuidFaceUrl());
                msg.setUser(tmp);
            }

            holder.ivAdvert.bindUser(msg.getUser(), ScreenUtils.dp2px(32.0F));
            // getDateline is in milliseconds and is divided by 1000, since formatRelativeTime
            // takes seconds.
            holder.tv_time.setText(TimeUtils.formatRelativeTime(msg.getDateline() / 1000));
            url = "";

            switch (msg.getType()) {
                case 3:
                    holder.tv_title.setVisibility(View.VISIBLE);
                    // A like with no comment id and no reply id is a like on the post itself;
                    // otherwise it is a like on a comment.
                    if (msg.getExtra().getCommentId() == 0 && msg.getExtra().getReplyId() == 0) {
                        holder.tv_subtitle.setText("赞了你的动态");
                    } else {
                        holder.tv_subtitle.setText("赞了你的评论");
                    }
                    // A remark set for the user takes the place of the sender nick when it is not
                    // empty.
                    holder.tv_title.setText(TextUtils.isEmpty(msg.getUser().getRemark()) ? msg.getFromuidNick() : msg.getUser().getRemark());

                    QueryParams param = new QueryParams();
                    param.put("commentId", msg.getExtra().getCommentId());
                    param.put("fid", msg.getExtra().getFid());
                    url = "priradex://feed_item?" + param.toQueryString();

                    break;
                case 4:
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_title.setText(TextUtils.isEmpty(msg.getUser().getRemark()) ? msg.getFromuidNick() : msg.getUser().getRemark());
                    holder.tv_subtitle.setText(msg.getContent());

                    QueryParams param4 = new QueryParams();
                    param4.put("commentId", msg.getExtra().getCommentId());
                    param4.put("fid", msg.getExtra().getFid());
                    url = "priradex://feed_item?" + param4.toQueryString();
                    break;
                case 8:
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_title.setText(TextUtils.isEmpty(msg.getUser().getRemark()) ? msg.getFromuidNick() : msg.getUser().getRemark());
                    holder.tv_subtitle.setText("在动态中@了你");

                    QueryParams param8 = new QueryParams();
                    param8.put("commentId", msg.getExtra().getCommentId());
                    param8.put("fid", msg.getExtra().getFid());
                    url = "priradex://feed_item?" + param8.toQueryString();

                    break;
                case 9:
                    holder.tv_title.setText(TextUtils.isEmpty(msg.getUser().getRemark()) ? msg.getFromuidNick() : msg.getUser().getRemark());

                    holder.tv_subtitle2.setText("关注了你");
                    // The return value is not used.
                    holder.tv_subtitle2.getMeasuredWidth();

                    holder.tv_subtitle.setVisibility(View.GONE);
                    url = "priradex://user?uid=" + msg.getFromuid();
                    break;
            }

            holder.ivAdvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The avatar always opens the sender's profile, whatever the message type.
                    TorvaDor.getInstance().startActivity(contextOf(MsgAdapter.this), "priradex://user?uid=" + msg.getFromuid());
                }
            });
            final String clickUrl = url;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TorvaDor.getInstance().startActivity(contextClick(MsgAdapter.this), clickUrl);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListenerOf(MsgAdapter.this) != null) {
                        // A null parent view is passed; the listener gets the message mid as its
                        // id.
                        longClickListenerOf(MsgAdapter.this).onItemLongClick(null, holder.itemView, position, msg.getMid());
                    }
                    return true;
                }
            });
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        public static Context contextOf(MsgAdapter adapter) {
            return adapter.mContext;
        }

        public static Context contextClick(MsgAdapter adapter) {
            return adapter.mContext;
        }

        public static AdapterView.OnItemLongClickListener longClickListenerOf(MsgAdapter adapter) {
            return adapter.longClickListener;
        }

    }


    public static class MsgViewHolder extends ListRecyclerViewAdapter.BaseViewHolder {
        @BindView(R2.id.layout_title)
        public LinearLayout layout_title;
        @BindView(R2.id.iv_advert)
        public VipUserHeadViewV2 ivAdvert;
        @BindView(R2.id.tv_title)
        public TextView tv_title;
        @BindView(R2.id.tv_time)
        public TextView tv_time;
        @BindView(R2.id.tv_subtitle)
        public TextView tv_subtitle;
        @BindView(R2.id.tv_subtitle2)
        public TextView tv_subtitle2;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
