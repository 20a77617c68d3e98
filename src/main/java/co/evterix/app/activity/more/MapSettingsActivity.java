package co.evterix.app.activity.more;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.map.bean.CustomMapBean;

import j.b.m.style.MapStyles;

import java.util.List;

/**
 * The map of the running screen: which map (0 AMap, 2 Mapbox, as MapStyles stores it) and its
 * running style (scene 666). Picking the other map answers the run settings' request with 201,
 * since the run settings read the map type only once; picking a style saves it and closes.
 */
public class MapSettingsActivity extends AppCompactBaseActivity {

    public RadioGroup mapTypeGroup;
    public RadioGroup mapStyleGroup;
    public int mapType;
    public List<CustomMapBean> styles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_settings);
        setTitle(R.string.map_setting);

        mapType = MapStyles.getCurrentMapType();
        mapTypeGroup = findViewById(R.id.rg_map_type);
        mapTypeGroup.check(mapType == 2 ? R.id.rb_map_mapbox : R.id.rb_map_amap);
        mapTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            MapStyles.setCurrentMapType(checkedId == R.id.rb_map_mapbox ? 2 : 0);
            setResult(201);
            finish();
        });

        // One button per style of the current map, its id the style's index.
        mapStyleGroup = findViewById(R.id.rg_map_style);
        styles = MapStyles.getStyles(mapType);
        String styleId = MapStyles.getStyleId(mapType, 666);
        for (int i = 0; i < styles.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i);
            button.setText(styles.get(i).getStyleName());
            mapStyleGroup.addView(button);
            if (styles.get(i).getId().equals(styleId)) {
                mapStyleGroup.check(i);
            }
        }
        mapStyleGroup.setOnCheckedChangeListener((group, checkedId) -> {
            MapStyles.saveStyleId(mapType, 666, styles.get(checkedId).getId());
            finish();
        });
    }
}
