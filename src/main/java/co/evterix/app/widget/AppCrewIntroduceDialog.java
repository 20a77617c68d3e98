/*
 * Declares a dialog whose three click handlers are wired by AppCrewIntroduceDialog_ViewBinding to
 * the download, app-introduction and cancel buttons.
 */
package co.evterix.app.widget;

import android.app.Dialog;
import android.view.View;

import butterknife.OnClick;

import co.evterix.app.R;

public class AppCrewIntroduceDialog extends Dialog {


    protected AppCrewIntroduceDialog() {
        super(null);
    }

    @OnClick(R.id.btn_download_app)
    public void onDownloadClick(View view) {
        throw null;
    }

    @OnClick(R.id.btn_crew_app_introduce)
    public void onAppIntroduceClick(View view) {
        throw null;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel(View view) {
        throw null;
    }
}
