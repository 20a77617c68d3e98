/*
 * Opens the column screen from the "talk_main" route. The link's subject and source flag are
 * injected, the flag picks the title, and one list fragment is hosted in the container; both
 * values are handed to it on every creation.
 */
package co.evterix.talk.activity;

import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.other.R;
import co.evterix.other.fragment.PriradexTalkFragmentV2;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

/**
 * 专栏：按专题分页的资讯列表
 */
@RouterActivity("talk_main")
public class TalkMainActivity extends AppCompactBaseActivity {

    // 打开时选中的专题
    @RouterField("subject_id")
    public int subjectId;
    // 1: 赛事资讯（专题取自赛事资讯配置）
    @RouterField("is_event_article")
    public int isEventArticle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_main);
        // Router fields are filled only here, so subjectId and isEventArticle hold the link's
        // values from this line on; before it they are the int default 0.
        TorvaDor.inject(this);
        // Only 1 picks the race-article title; 0 (the default when the link omits the field) and
        // any other value give the column title.
        setTitle(isEventArticle == 1 ? R.string.event_article : R.string.talk_main_title);
        // A restored fragment is kept, and given again the link's subject and source, which it does not save.
        PriradexTalkFragmentV2 fragment = (PriradexTalkFragmentV2) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new PriradexTalkFragmentV2();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        fragment.setSubjectIdToSelect(subjectId);
        fragment.setSourceType(isEventArticle);
    }
}
