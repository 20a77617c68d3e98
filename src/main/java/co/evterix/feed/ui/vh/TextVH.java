/*
 * Binds a feed's memo to a TextView through a static span cache keyed by fid and shared by every
 * TextVH. A tap opens the feed detail while the data provider reports that it is not loaded.
 */
package co.evterix.feed.ui.vh;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.evterix.app.domain.Feed;
import co.evterix.feed.R;

import com.torvador.TorvaDor;

import java.util.HashMap;
import java.util.Map;

import app.feed.page.PageHost;
import app.feed.text.FeedSpans;

/**
 * A feed's text in the list: emoji, links and mentions laid out once per feed and kept by fid, so
 * scrolling back does not build the spans again; clearSpannedCache drops a feed whose text changed.
 */
public class TextVH extends IVH {
    /**
     * Being static, entries outlive holders and screens, and clearSpannedCache is the only removal
     * in this class.
     */
    public static final Map<Long, Spannable> spannedCache = new HashMap<>();

    public TextView tv_feed_memo;
    public long fid;

    public TextVH(ViewGroup parent, PageHost host) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_text, parent, false), host);
        tv_feed_memo = itemView.findViewById(R.id.tv_feed_memo);
        // Lets the link and mention spans respond to taps.
        tv_feed_memo.setMovementMethod(LinkMovementMethod.getInstance());
        itemView.setOnClickListener(this::onItemView);
    }

    public static void clearSpannedCache(long fid) {
        spannedCache.remove(fid);
    }

    public void bind(Fragment fragment, Feed feed) {
        // Set before the empty-text check, so a tap still knows the feed when the memo is hidden.
        fid = feed.getFid();
        if (TextUtils.isEmpty(feed.memo)) {
            tv_feed_memo.setVisibility(View.GONE);
            return;
        }
        tv_feed_memo.setVisibility(View.VISIBLE);
        Spannable text = spannedCache.get(fid);
        if (text == null) {
            text = FeedSpans.buildContentSpan(feed.memo, tv_feed_memo.getTextSize(), "Feed", true);
            spannedCache.put(fid, text);
        }
        tv_feed_memo.setText(text);
    }

    public void onItemView(View view) {
        // Opens the detail only for fids from 1 to 999,999,999. For example, fid 0 or
        // 1,000,000,000 does nothing.
        if (!getDataProvider().isLoaded() && fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(getViewContext(), "priradex://feed_item?fid=" + fid);
            onEventFeedDetail(fid);
        }
    }
}
