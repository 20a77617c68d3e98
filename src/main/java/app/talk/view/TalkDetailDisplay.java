package app.talk.view;

import co.evterix.talk.bean.TalkDetail;

/**
 * What TalkDetailPresenter tells its screen.
 */
public interface TalkDetailDisplay {
    void showDetail(TalkDetail talkDetail);

    void onLoadFailed();
}
