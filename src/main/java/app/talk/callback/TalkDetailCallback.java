package app.talk.callback;

import co.evterix.talk.bean.TalkDetail;

import app.talk.view.TalkDetailDisplay;

/**
 * The article screen's side of TalkDetailPresenter: the presenter's calls are passed on to these.
 */
public interface TalkDetailCallback extends TalkDetailDisplay {
    void onDetailLoaded(TalkDetail detail);

    void onDetailLoadFailed();

    @Override
    default void showDetail(TalkDetail talkDetail) {
        onDetailLoaded(talkDetail);
    }

    @Override
    default void onLoadFailed() {
        onDetailLoadFailed();
    }
}
