/*
 * Narrows the brand list to one brand type. It reuses its parent's loading, refresh and list, and
 * overrides shownGroups to keep only the groups whose brandType equals the routed one. It also
 * titles the screen with the routed type name when one is given.
 */
package co.evterix.app.brand.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import co.evterix.app.brand.bean.BrandGroup;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.List;

/** The brands of one type (brandType), under that type's name. */
@RouterActivity("brand_list_type")
public class BrandListActivity extends BrandPrefectureActivity {
    @RouterField("brandType")
    public int brandType;
    @RouterField("brandTypeName")
    public String brandTypeName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has started loadBrands, but that reply arrives later on
        // the main thread, so shownGroups already sees the injected brandType.
        TorvaDor.inject(this);
        if (!TextUtils.isEmpty(brandTypeName)) {
            setTitle(brandTypeName);
        }
    }

    @Override
    public List<BrandGroup> shownGroups(List<BrandGroup> groups) {
        // Group order is kept. With no match the list is empty: for example, asking for type 3
        // among groups of types 1 and 2 shows no rows.
        List<BrandGroup> shown = new ArrayList<>();
        for (BrandGroup group : groups) {
            if (group.getBrandType() == brandType) {
                shown.add(group);
            }
        }
        return shown;
    }
}
