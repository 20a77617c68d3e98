/*
 * Both drawables are chosen once, in the constructor, from the plan type; the four setters only
 * apply them, so the finish screen and the share card show the same badge and the same title
 * background.
 */
package app.training.util;

import android.widget.ImageView;

import co.evterix.training.R;
import co.evterix.training.bean.TrainPlan;

/**
 * Puts the finish badge and the title background of a plan type (TrainPlan.PLANTYPE_*) on the
 * finish screen and its share card; unknown types get the default ones.
 */
public class PlanBackgroundResolver {

    /**
     * Resource ids set by the constructor; they are public, so a caller that assigns them changes
     * what every later setter applies.
     */
    public int badgeRes;
    public int titleBgRes;

    public PlanBackgroundResolver(int planType) {
        switch (planType) {
            case TrainPlan.PLANTYPE_BEGINNER:
                badgeRes = R.drawable.train_finish_badge_beginner;
                titleBgRes = R.drawable.train_finish_title_beginner;
                break;
            case TrainPlan.PLANTYPE_10K:
                badgeRes = R.drawable.train_finish_badge_10k;
                titleBgRes = R.drawable.train_finish_title_10k;
                break;
            case TrainPlan.PLANTYPE_HALF:
                badgeRes = R.drawable.train_finish_badge_half;
                titleBgRes = R.drawable.train_finish_title_half;
                break;
            case TrainPlan.PLANTYPE_FULL:
                badgeRes = R.drawable.train_finish_badge_full;
                titleBgRes = R.drawable.train_finish_title_full;
                break;
            // Any other type value lands here, so both fields are always set and no setter applies
            // a zero resource id.
            default:
                badgeRes = R.drawable.train_finish_badge_default;
                titleBgRes = R.drawable.train_finish_title_default;
                break;
        }
    }

    public void setFinishImage(ImageView view) {
        view.setImageResource(badgeRes);
    }

    public void setFinishTitleBg(ImageView view) {
        view.setImageResource(titleBgRes);
    }

    /**
     * Applies the same badge as setFinishImage, just as setShareTitleBg repeats the finish title
     * background.
     */
    public void setShareImage(ImageView view) {
        view.setImageResource(badgeRes);
    }

    public void setShareTitleBg(ImageView view) {
        view.setImageResource(titleBgRes);
    }
}
