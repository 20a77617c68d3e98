package co.evterix.challenge.widget;

import android.content.Context;
import android.widget.TextView;

import co.evterix.challenge.bean.challenge.ChallengeEventEntity;

import java.util.Random;

/**
 * The share dialog shown for a challenge the user has finished: its title in the content frame,
 * one of the given share texts picked at random as the text shared.
 */
public class ChallengeFinishDialog extends PriraDexShareDialog {

    public String[] shareContents;
    public ChallengeEventEntity event;

    public ChallengeFinishDialog(Context context, String[] shareContents, ChallengeEventEntity event) {
        super(context);
        this.shareContents = shareContents;
        this.event = event;
        TextView titleView = new TextView(context);
        titleView.setText(event.getTitle());
        addContent(titleView);
    }

    @Override
    public ShareInfo getShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = event.getTitle();
        shareInfo.url = event.getDescUrl();
        shareInfo.imageUrl = event.getImageCover();
        if (shareContents != null && shareContents.length > 0) {
            shareInfo.setContent(shareContents[new Random().nextInt(shareContents.length)]);
        }
        return shareInfo;
    }
}
