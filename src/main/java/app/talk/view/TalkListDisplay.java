/*
 * The list presenter's calls on its screen: a page of talk items, plus the media slides and the
 * subjects, each as a whole list without a page.
 */
package app.talk.view;

import co.evterix.app.handler.Subject;
import co.evterix.talk.bean.MediaSlideV2;
import co.evterix.talk.bean.TalkItem;

import java.util.List;

/**
 * What TalkListPresenter tells its screen.
 */
public interface TalkListDisplay {
    void showTalks(List<TalkItem> talks, int page);

    void showMedia(List<MediaSlideV2> slides);

    void showSubjects(List<Subject> subjects);
}
