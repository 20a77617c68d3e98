package co.evterix.middleware.widget.run.record;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.middleware.R;

import com.torvador.TorvaDor;

/**
 * The online marathon a record counts for: its name and distance; a tap opens the marathon page.
 * Hidden when the record counts for none.
 */
public class RecordDataOLMarathonView extends FrameLayout {

    public TextView tv_marathon_name;
    public TextView tv_marathon_meter;

    public RecordDataOLMarathonView(Context context) {
        this(context, null);
    }

    public RecordDataOLMarathonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mid_record_data_ol_marathon, this, true);
        tv_marathon_name = findViewById(R.id.tv_marathon_name);
        tv_marathon_meter = findViewById(R.id.tv_marathon_meter);
        setVisibility(GONE);
    }

    public void setOlMarathonV2(OLMarathonV2 olMarathonV2) {
        if (olMarathonV2 == null) {
            setVisibility(GONE);
            setOnClickListener(null);
            return;
        }
        setVisibility(VISIBLE);
        tv_marathon_name.setText(olMarathonV2.getMarathonName());
        tv_marathon_meter.setText(olMarathonV2.getApplyMeterStr());
        String jumpUrl = olMarathonV2.getJumpUrl();
        if (TextUtils.isEmpty(jumpUrl)) {
            setOnClickListener(null);
        } else {
            setOnClickListener(v -> TorvaDor.getInstance().startActivity(getContext(), jumpUrl));
        }
    }
}
