/*
 * Search result row for a topic; a tap opens the hot-topic screen through TorvaDor, with topicName
 * as a URL-encoded query value.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.evterix.other.R2;

import com.torvador.TorvaDor;

import java.net.URLEncoder;

public class TopicVH extends SearchBaseVH {

    public TopicVH(View itemView) {
        super(itemView);
    }

    @BindView(R2.id.textView)
    public TextView textView;
    @BindView(R2.id.view_line)
    public View view_line;
    public String topicName;

    @OnClick(R2.id.itemView)
    public void onItemClick(View v) {
        // URLEncoder.encode uses form encoding with the platform default charset, so a space
        // becomes '+' ("a b" gives "a+b"); a null topicName throws NullPointerException.
        TorvaDor.getInstance().startActivity(v.getContext(), "priradex://hot_topic?topic_name=" + URLEncoder.encode(topicName));
    }
}
