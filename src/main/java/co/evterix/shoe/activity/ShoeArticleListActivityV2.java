/*
 * Shows the articles related to one shoe. TorvaDor.inject fills shoeid from the route before the
 * fragment is built, and ShoeArticleListFragment is created with that id and placed into
 * fl_container.
 */
package co.evterix.shoe.activity;

import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.shoe.R;
import co.evterix.shoe.fragment.ShoeArticleListFragment;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

/**
 * 跑鞋相关文章列表
 */
@RouterActivity("ShoeArticleListActivityV2")
public class ShoeArticleListActivityV2 extends AppCompactBaseActivity {

    /**
     * Filled by TorvaDor.inject from the "shoe_id" route parameter; it stays 0 if the parameter is
     * absent.
     */
    @RouterField("shoe_id")
    public int shoeid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_article);
        TorvaDor.inject(this);
        setTitle(R.string.shoe_related_articles);
        // replace swaps out whatever fragment fl_container already holds, including one restored
        // after recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, ShoeArticleListFragment.Companion.newInstance(shoeid))
                .commit();
    }
}
