/*
 * Lets the user pick how a post's location is shown and returns the choice as an activity result.
 * initView reads country, province, city and solnoLio names plus a currentType code from the
 * launching intent. It shows a row for each non-empty name and marks the row that matches
 * currentType. Each row click sends its code back under locationType: 1 country, 2 province, 3
 * city, 4 private, 6 solnolio. Opening and closing use slide-up and slide-down transitions.
 */
package co.evterix.feed.activity.post;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.feed.R;

import app.util.ActivityUtils;

@Deprecated
public class ChooseFeedLocationActivity extends AppCompactBaseActivity {


    @BindView(R.id.ll_location_city)
    LinearLayout ll_location_city;
    @BindView(R.id.ll_location_country)
    LinearLayout ll_location_country;
    @BindView(R.id.ll_location_province)
    LinearLayout ll_location_province;
    @BindView(R.id.ll_location_solnolio)
    LinearLayout ll_location_solnolio;
    @BindView(R.id.tv_location_city)
    TextView tv_location_city;
    @BindView(R.id.tv_location_country)
    TextView tv_location_country;
    @BindView(R.id.tv_location_province)
    TextView tv_location_province;
    @BindView(R.id.tv_location_solnolio)
    TextView tv_location_solnolio;
    @BindView(R.id.iv_location_city)
    ImageView iv_location_city;
    @BindView(R.id.iv_location_country)
    ImageView iv_location_country;
    @BindView(R.id.iv_location_province)
    ImageView iv_location_province;
    @BindView(R.id.iv_location_solnolio)
    ImageView iv_location_solnolio;
    @BindView(R.id.iv_location_private)
    ImageView iv_location_private;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_feed_location);
        ActivityUtils.slideUpTransition(this);
        // This must run after setContentView, since the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        Bundle bundle = getIntent().getExtras();
        // Without extras no row is filled, and the private icon keeps its untinted drawable.
        if (bundle == null) {
            return;
        }
        String country = bundle.getString("country");
        String province = bundle.getString("province");
        String city = bundle.getString("city");
        String solnoLio = bundle.getString("solnoLio");
        // getInt returns 0 when currentType is missing, which matches no row, so nothing gets a
        // check mark and the private icon is tinted gray.
        int currentType = bundle.getInt("currentType");

        // Rows for empty or missing names aren't touched here, so they keep the visibility set in
        // the layout.
        if (!TextUtils.isEmpty(country)) {
            tv_location_country.setText(country);
            ll_location_country.setVisibility(View.VISIBLE);

            if(currentType == 1){
                iv_location_country.setImageResource(R.drawable.icon_location_check);
            }
        }
        if (!TextUtils.isEmpty(province)) {
            tv_location_province.setText(province);
            ll_location_province.setVisibility(View.VISIBLE);

            if (currentType == 2) {
                iv_location_province.setImageResource(R.drawable.icon_location_check);
            }
        }
        if (!TextUtils.isEmpty(city)) {
            tv_location_city.setText(city);
            ll_location_city.setVisibility(View.VISIBLE);

            if (currentType == 3) {
                iv_location_city.setImageResource(R.drawable.icon_location_check);
            }
        }

        if (!TextUtils.isEmpty(solnoLio)) {
            tv_location_solnolio.setText(solnoLio);
            ll_location_solnolio.setVisibility(View.VISIBLE);

            // When selected, the solnolio row uses its own drawable rather than the shared check
            // icon.
            if (currentType == 6) {
                iv_location_solnolio.setImageResource(R.drawable.ico_feed_posting_runningroute);
            }
        }

        // Only type 4 turns the private icon green; any other code, including 0, tints it gray.
        if (currentType == 4) {//隐藏
            int green = Color.parseColor("#00e665");
            DrawableCompat.setTint(iv_location_private.getDrawable(),green);
        } else {
            int gray = Color.parseColor("#5b6c75");
            DrawableCompat.setTint(iv_location_private.getDrawable(),gray);
        }
    }

    @OnClick(R.id.ll_location_city)
    public void onCityClick() {
        setLocationTypeAndFinish(3);
    }

    @OnClick(R.id.ll_location_country)
    public void onCountryClick() {
        setLocationTypeAndFinish(1);
    }

    @OnClick(R.id.ll_location_private)
    public void onPrivateClick() {
        setLocationTypeAndFinish(4);
    }

    @OnClick(R.id.ll_location_province)
    public void onProvinceClick() {
        setLocationTypeAndFinish(2);
    }

    @OnClick(R.id.ll_location_solnolio)
    public void onSolnolioClick() {
        setLocationTypeAndFinish(6);
    }

    @Override
    public void finish() {
        // Every close path that reaches finish gets the slide-down transition right after
        // super.finish.
        super.finish();
        ActivityUtils.slideDownTransition(this);
    }

    private void setLocationTypeAndFinish(int type){
        Intent intent = new Intent();
        intent.putExtra("locationType",type);
        // The result is set before onBackPressed so it is in place when the screen closes; a
        // result set after finishing would not reach the caller.
        setResult(RESULT_OK,intent);
        onBackPressed();
    }
}
