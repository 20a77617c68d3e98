/*
 * Binds a RecordLocationCallback view through BasePresenter and keeps no state of its own.
 */
package app.myinfo;

import co.evterix.app.db.MyInfo;

import app.base.BasePresenter;
import app.core.common.ui.record.RecordLocationCallback;

public class MyInfoPresenter extends BasePresenter<RecordLocationCallback> implements MyInfoView {

    public MyInfoPresenter(RecordLocationCallback view, MyInfo info) {
        super(view);
    }
}
