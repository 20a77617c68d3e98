/*
 * Shows the detail screen for one place. launch() puts an id in the intent, onCreate creates a
 * DetailPresenter, and loadDomainId asks the presenter for that id. The presenter answers through
 * onDetailLoaded, which passes a non-null bean to showDetail to fill the layout. showDetail sets
 * the title, type and description, then parses the bean's JSON extras string with fastjson into
 * SolnoLioExtras. Each optional section (road type, hours, price, facilities, night suggestions)
 * is made visible only when its data is present, and presenter errors appear as a short toast.
 */
package co.evterix.solnolio.ui.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.solnolio.R;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.bean.SolnoLioExtras;

import com.alibaba.fastjson.JSON;

import app.solnolio.presenter.DetailPresenter;
import domain.detail.DetailRecordCallback;

import java.util.List;

public class SolnoLioInformationActivity extends AppCompactBaseActivity implements DetailRecordCallback {
    /**
     * Created in onCreate before loadDomainId runs; if it were called earlier, the presenter would
     * still be null when it is used.
     */
    public DetailPresenter presenter;

    /**
     * Stores the id under the key "domainId", which is the same key loadDomainId reads back.
     */
    public static void launch(Context context, String domainId) {
        Intent intent = new Intent(context, SolnoLioInformationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("domainId", domainId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * onDetailLoaded calls this with a non-null bean; the basic fields are set first, so they stay
     * on screen even when the extras cannot be used.
     */
    public final void showDetail(SolnoLioDetailBean bean) {
        setTitle(bean.getName());

        ImageView iv_domain_type = (ImageView) findViewById(R.id.iv_domain_type);
        TextView tv_domain_type = (TextView) findViewById(R.id.tv_domain_type);
        // Types 1, 2 and 3 each pick an icon and a label; any other value leaves both views as the
        // layout set them.
        if (bean.getType() == 1) {
            iv_domain_type.setImageResource(R.drawable.icon_solnolio_type_playground);
            tv_domain_type.setText(getResources().getString(R.string.solnolio_type_sport));
        } else if (bean.getType() == 2) {
            iv_domain_type.setImageResource(R.drawable.icon_solnolio_type_park);
            tv_domain_type.setText(getResources().getString(R.string.solnolio_type_park));
        } else if(bean.getType() == 3) {
            iv_domain_type.setImageResource(R.drawable.icon_solnolio_type_others);
            tv_domain_type.setText(getResources().getString(R.string.solnolio_type_road));
        }

        ((TextView) findViewById(R.id.tv_domain_desc)).setText(bean.getDescription());

        // A blank extras string, or one fastjson cannot parse, leaves extras null; the parse error
        // is only printed, and the method returns with just title, type and description shown.
        SolnoLioExtras extras = null;
        if (!TextUtils.isEmpty(bean.getExtras())) {
            try {
                extras = JSON.parseObject(bean.getExtras(), SolnoLioExtras.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(extras == null) {
            return;
        }

        // Road types 1 to 4 each set a fixed label; for any other value the text keeps its layout
        // value, yet the row below is still made visible.
        TextView tv_domain_road_type = (TextView) findViewById(R.id.tv_domain_road_type);
        if(extras.getRoadType() == 1) {
            tv_domain_road_type.setText("\u5851\u80f6\u8dd1\u9053");
        } else if(extras.getRoadType() == 2) {
            tv_domain_road_type.setText("\u67cf\u6cb9\u8def\u9762");
        } else if(extras.getRoadType() == 3) {
            tv_domain_road_type.setText("\u516c\u8def");
        } else if(extras.getRoadType() == 4) {
            tv_domain_road_type.setText("\u6df7\u5408\u8def\u9762");
        }
        findViewById(R.id.ll_domain_road_type).setVisibility(View.VISIBLE);

        // Hours appear only when both open and close times are non-empty, joined with a hyphen, so
        // "06:00" and "22:00" show as "06:00-22:00".
        if(!TextUtils.isEmpty(extras.getOpenTime()) && !TextUtils.isEmpty(extras.getCloseTime())) {
            TextView tv_domain_time = (TextView) findViewById(R.id.tv_domain_time);
            tv_domain_time.setText(extras.getOpenTime() + "-" + extras.getCloseTime());
            findViewById(R.id.ll_domain_time).setVisibility(View.VISIBLE);
        }

        // Only a positive ticket value is written, via String.valueOf, and reveals the price row;
        // zero or below leaves the row as the layout set it.
        if(extras.getTicket() > 0) {
            TextView tv_domain_price = (TextView) findViewById(R.id.tv_domain_price);
            tv_domain_price.setText(String.valueOf(extras.getTicket()));
            findViewById(R.id.ll_domain_price).setVisibility(View.VISIBLE);
        }

        // Each recognised facility key reveals its own row and unknown keys are ignored; the
        // facility section is shown for any non-empty list, even when none of its keys matched.
        List<String> facilities = extras.getFacilities();
        if(facilities != null && facilities.size() > 0) {
            if(facilities.contains("restroom")) {
                findViewById(R.id.ll_domain_facility_wc).setVisibility(View.VISIBLE);
            }
            if(facilities.contains("market")) {
                findViewById(R.id.ll_domain_facility_drink).setVisibility(View.VISIBLE);
            }
            if(facilities.contains("storeroom")) {
                findViewById(R.id.ll_domain_facility_bag).setVisibility(View.VISIBLE);
            }
            if(facilities.contains("park")) {
                findViewById(R.id.ll_domain_facility_park).setVisibility(View.VISIBLE);
            }
            if(facilities.contains("bus")) {
                findViewById(R.id.ll_domain_facility_bus).setVisibility(View.VISIBLE);
            }
            if(facilities.contains("metro")) {
                findViewById(R.id.ll_domain_facility_metro).setVisibility(View.VISIBLE);
            }
            if(facilities.contains("sunshade")) {
                findViewById(R.id.ll_domain_facility_sunlight).setVisibility(View.VISIBLE);
            }
            if(facilities.contains("bathroom")) {
                findViewById(R.id.ll_domain_facility_shower).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.ll_domain_facility).setVisibility(View.VISIBLE);
        }

        // Same pattern as facilities: three recognised keys, and the night section shows for any
        // non-empty list.
        List<String> nightSuggestions = extras.getNightSuggestions();
        if(nightSuggestions != null && nightSuggestions.size() > 0) {
            if(nightSuggestions.contains("lights")) {
                findViewById(R.id.tv_domain_night_light).setVisibility(View.VISIBLE);
            }
            if(nightSuggestions.contains("fewPeople")) {
                findViewById(R.id.tv_domain_night_few_people).setVisibility(View.VISIBLE);
            }
            if(nightSuggestions.contains("lotCar")) {
                findViewById(R.id.tv_domain_night_lot_car).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.ll_domain_night).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without an extras bundle nothing is requested and the screen stays unfilled; a bundle
     * lacking "domainId" passes null to the presenter.
     */
    public final void loadDomainId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String id = bundle.getString("domainId");
            presenter.loadDetail(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnolio_information);
        presenter = new DetailPresenter(this);
        loadDomainId();
    }

    /**
     * A null result is ignored rather than reported, so the layout stays unfilled.
     */
    @Override
    public void onDetailLoaded(SolnoLioDetailBean domainDetailBean) {
        if(domainDetailBean != null) {
            showDetail(domainDetailBean);
        }
    }

    /**
     * Left empty: this screen does not act on saves or list results.
     */
    @Override
    public void onDetailSaved(SolnoLioDetailBean data) {

    }

    @Override
    public void onDetailListLoaded(List<SolnoLioDetailBean> data) {

    }

    @Override
    public void onDetailError(Throwable tr) {
        Toast.makeText(this, tr.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
