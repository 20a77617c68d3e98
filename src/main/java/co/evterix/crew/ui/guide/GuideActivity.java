package co.evterix.crew.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;

import app.core.UserManager;
import app.crew.util.CrewPrefs;

/**
 * The guide shown over the user's crew page on the first entry: page_position 1 for a single crew,
 * 2 for a multi-tier crew. A tap closes it, and the entry is recorded so it shows once per user
 * and crew type.
 */
public class GuideActivity extends AppCompactBaseActivity {

    public int pagePosition;
    public ImageView iv_guide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_guide);
        pagePosition = getIntent().getIntExtra("page_position", 1);

        iv_guide = (ImageView) findViewById(R.id.iv_guide);
        iv_guide.setImageResource(pagePosition == 2 ? R.drawable.crew_guide_multi : R.drawable.crew_guide_single);
        CrewPrefs.getInstance().markFirstEnter(UserManager.getUserInfo().getUid(), pagePosition);

        iv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }
}
