/*
 * Opens the post screen pre-filled with the run record found by the routed fid, tagged with the
 * routed domain id and name. Without a record provider the screen closes silently; an unknown fid
 * shows a toast and closes.
 */
package co.evterix.feed.activity.post;

import android.widget.Toast;

import co.evterix.app.domain.RunRecord;

import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.provider.ProviderManager;
import app.provider.RecordProvider;

/**
 * 分享跑步记录
 */
@RouterActivity("record_share_v3")
public class RecordShareActivityV3 extends BasePostFeedActivity {

    @RouterField("fid")
    public int mFid;
    @RouterField("domainId")
    public String domainId;
    @RouterField("domainName")
    public String domainName;

    @Override
    public void setupSubclassUi() {
        RecordProvider provider = ProviderManager.recordProvider();
        if (provider == null) {
            finish();
            return;
        }

        RunRecord record = provider.getRecord(mFid);
        if (record == null) {
            Toast.makeText(this, "跑步记录参数有误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The domain fields are set on the record before binding, so the post screen receives
        // them.
        record.setSolnoLioId(domainId);
        record.setSolnoLioName(domainName);
        bindRunRecord(record);
    }
}
