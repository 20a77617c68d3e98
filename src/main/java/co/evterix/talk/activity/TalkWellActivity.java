/*
 * Shows the article list of one column reached by the "article_list" route. The injected title
 * labels the screen, and a category page built for the injected subject supplies the whole content
 * view and fills its list.
 */
package co.evterix.talk.activity;

import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.other.fragment.TalkCategoryFragmentV2;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

/**
 * 专栏文章列表：一个专栏（subject_id）下的文章，与运动咨询页里的专栏页相同
 */
@RouterActivity("article_list")
public class TalkWellActivity extends AppCompactBaseActivity {

    @RouterField("subject_id")
    public int subject_id;
    @RouterField("title")
    public String title = "";

    public TalkCategoryFragmentV2 categoryPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        setTitle(title);

        categoryPage = new TalkCategoryFragmentV2(this, subject_id, 0, title);
        setContentView(categoryPage.getRootView());
        categoryPage.setupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // categoryPage is assigned in onCreate, so its adapter is released once the screen goes
        // away.
        categoryPage.releaseAdapter();
    }
}
