/*
 * Fills a review card from router extras: race name and type, review content, org, average finish
 * time, average score, an optional medal image and an optional link to the race page.
 * TorvaDor.inject fills the @RouterField fields, so it must run before any of them is read.
 */
package co.evterix.app.ui.marathon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.util.ImageLoader;

import java.util.Locale;

/**
 * The review card shown after a race review is sent: the race, the review, the average finish time and score
 * the server answered, the medal, and the link to the race's page.
 */
@RouterActivity("review_card")
public class ReviewCardActivity extends AppCompactBaseActivity {
    @RouterField("cnName")
    public String cnName;
    @RouterField("content")
    public String content;
    @RouterField("org")
    public String org;
    @RouterField("hour")
    public int hour;
    @RouterField("minute")
    public int minute;
    @RouterField("second")
    public int second;
    @RouterField("raceId")
    public int raceId;
    @RouterField("avgScore")
    public double avgScore;
    @RouterField("jumpH5Url")
    public String jumpH5Url;
    @RouterField("raceType")
    public String raceType;
    @RouterField("medal")
    public String medal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_card);
        // Before this call every field still holds its default, so setTitle and the views below
        // would get null or zero.
        TorvaDor.inject(this);
        // The views are filled from here on; the time shows as zero-padded hours, minutes and
        // seconds (1, 5, 9 gives 01:05:09), and the score shows with one decimal in the default
        // locale (4.26 gives 4.3), or blank when it is NaN.
        setTitle(cnName);
        ((TextView) findViewById(R.id.tv_race_name)).setText(cnName);
        ((TextView) findViewById(R.id.tv_race_type)).setText(raceType);
        ((TextView) findViewById(R.id.tv_review_content)).setText(content);
        ((TextView) findViewById(R.id.tv_review_org)).setText(org);
        ((TextView) findViewById(R.id.tv_avg_time)).setText(
                String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
        ((TextView) findViewById(R.id.tv_avg_score)).setText(
                Double.isNaN(avgScore) ? "" : String.format(Locale.getDefault(), "%.1f", avgScore));
        ImageView medalView = findViewById(R.id.iv_medal);
        // Without a medal URL the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(medal)) {
            ImageLoader.display(medal, medalView);
        }
        View more = findViewById(R.id.tv_race_page);
        // An empty link hides the entry, so the click handler below fires only with a non-empty
        // URL.
        more.setVisibility(TextUtils.isEmpty(jumpH5Url) ? View.GONE : View.VISIBLE);
        more.setOnClickListener(v -> TorvaDor.getInstance().startActivity(this, jumpH5Url));
    }
}
