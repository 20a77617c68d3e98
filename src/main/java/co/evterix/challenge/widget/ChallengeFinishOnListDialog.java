package co.evterix.challenge.widget;

import android.app.Activity;
import android.widget.TextView;

import co.evterix.challenge.R;
import co.evterix.challenge.bean.challenge.CompleteChallengeEntity;

import app.util.ResourceUtils;

import java.util.Random;

/**
 * The share dialog the challenge list shows for a challenge just completed: its title in the
 * content frame, one of the challenge share texts picked at random as the text shared.
 */
public class ChallengeFinishOnListDialog extends PriraDexShareDialog {

    public CompleteChallengeEntity entity;

    public ChallengeFinishOnListDialog(Activity activity, CompleteChallengeEntity entity) {
        super(activity);
        this.entity = entity;
        TextView titleView = new TextView(activity);
        titleView.setText(entity.getTitle());
        addContent(titleView);
    }

    @Override
    public ShareInfo getShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = entity.getTitle();
        String[] shareContents = ResourceUtils.getStringArray(R.array.challenge_share_contents);
        if (shareContents.length > 0) {
            shareInfo.setContent(shareContents[new Random().nextInt(shareContents.length)]);
        }
        return shareInfo;
    }
}
