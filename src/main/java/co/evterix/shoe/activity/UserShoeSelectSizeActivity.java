/*
 * Lets the user pick a shoe size in one of three unit systems and a gender, then submits it
 * through the presenter, either as a new custom shoe or as an update to an existing user shoe.
 * onCreate takes the router-injected fields, fills in a missing size from stored last choices or
 * the user's shoes, then places the unit picker and builds the size picker. Changing the unit or
 * the gender toggle rebuilds the size picker through resetSizePicker, which tries to keep the size
 * that was shown. The presenter answers through showShoeAdded and onShoeRemoved, which post
 * EventBus events and then close or navigate.
 */
package co.evterix.shoe.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.widget.TextColorNumberPicker;
import co.evterix.shoe.R;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.UserShoe;

import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.zcw.togglebutton.ToggleButton;

import app.core.UserManager;
import app.loading.BaseLoading;
import app.analytics.PageTracker;
import app.util.KeyValueStore;
import app.util.ChineseNumberUtils;
import app.util.QueryParams;
import app.model.holder.share.ShareItem;
import shoe.comment.event.ValueHolder;
import app.shoe.cache.ShoeStore;
import app.shoe.cache.UserShoeStore;
import app.shoe.add.ShoeAddPresenter;
import app.shoe.add.AddShoePresenter;
import app.shoe.screen.AddShoeView;
import app.provider.ProviderManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RouterActivity("UserShoeSelectSize")
public class UserShoeSelectSizeActivity extends BaseShoeActivity implements AddShoeView {
    @BindView(R.id.toggle_button)
    public ToggleButton toggle_button;
    @BindView(R.id.layout_picker_select_train_mode_value)
    public LinearLayout layout_picker_select_train_mode_value;

    /**
     * "1" selects the first size list of each unit and an unchecked toggle; any other value gets
     * the second list.
     */
    @RouterField("shoeGender")
    public String shoeGender = "1";
    /**
     * Matched as text against entries of sizeValues; empty or "0" means no size is known.
     */
    @RouterField("shoeSize")
    public String shoeSize;
    /**
     * Unit index plus one: "1" puts the unit picker at 0, "3" at 2, and anything else, null
     * included, at 1.
     */
    @RouterField("shoeSizeType")
    public String shoeSizeType;
    @RouterField("shoe_id")
    public int shoe_id;
    @RouterField("shoeName")
    public String shoeName;
    @RouterField("shoeColorId")
    public String shoeColorId;
    /**
     * Chooses addCustomShoe over addToCatalog on completion and always triggers the fallback size
     * lookup in onCreate.
     */
    @RouterField("addShoe")
    public boolean addShoe;
    @RouterField("userShoeId")
    public int userShoeId;

    public ShoeAddPresenter presenter;
    public TextColorNumberPicker unitPicker;
    /**
     * Replaced by a new instance on every resetSizePicker call, so code must read the field afresh
     * rather than keep a reference.
     */
    public TextColorNumberPicker sizePicker;

    public ShoeStore shoeRepo;
    public UserShoeStore userShoeRepo;

    /**
     * Parallel to the size picker's indices, with "--" at index 0 as the no-size entry; null until
     * the first rebuild.
     */
    public String[] sizeValues = null;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_shoe_select_size);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        shoeRepo = new ShoeStore();
        userShoeRepo = new UserShoeStore();

        unitPicker = (TextColorNumberPicker) findViewById(R.id.picker_select_train_mode);
        sizePicker = (TextColorNumberPicker) findViewById(R.id.picker_select_train_mode_value);
        styleNumberPicker(sizePicker);
        styleNumberPicker(unitPicker);

        // Unit indices 0, 1 and 2 are the branches of resetSizePicker, and the stored size type is
        // the index plus one.
        unitPicker.setDisplayedValues(new String[]{"美码", "欧码", "CM尺码"});
        unitPicker.setMaxValue(2);
        unitPicker.setMinValue(0);
        unitPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int nowVal) {
                // clean is true here, so the old size text is not looked up in the new unit's
                // list; only the previous index position carries over.
                refreshSizePicker(UserShoeSelectSizeActivity.this, nowVal, true);
            }
        });

        setTitle(R.string.modify_size);

        this.presenter = new AddShoePresenter(this, new BaseLoading(this));

        // Fallback order: profile gender 2 sets "2", then the last stored add-flow choices
        // override, then the first user shoe with a non-empty size.
        if (addShoe ||
                TextUtils.isEmpty(shoeSize) ||
                shoeSize.equals("0")) {

            int uid = UserManager.getUserInfo().getUid();
            if (ProviderManager.userProvider().getUser(uid).gender == 2) {
                shoeGender = "2";
            }
            // Defaults are the current values, so a missing key keeps them; the keys are written
            // on completion in add mode.
            shoeSize = KeyValueStore.getAppStore().getString("user_select_size_value", shoeSize);
            shoeSizeType = KeyValueStore.getAppStore().getString("user_select_size_type", shoeSizeType);
            shoeGender = KeyValueStore.getAppStore().getString("user_select_size_gender", shoeGender);

            if (TextUtils.isEmpty(shoeSize) || shoeSize.equals("0")) {
                List<UserShoe> allUserShoes = userShoeRepo.getAllUserShoes();
                for (UserShoe shoe : allUserShoes) {
                    if (!TextUtils.isEmpty(shoe.shoeSize)) {
                        shoeSize = shoe.shoeSize;
                        shoeSizeType = shoe.shoeSizeType;
                        shoeGender = shoe.shoeGender;
                        break;
                    }
                }
            }
        }

        // Initial build uses clean false so shoeSize is matched exactly in the chosen list.
        if ("1".equals(shoeSizeType)) {
            unitPicker.setValue(0);
            resetSizePicker(0, false);
        } else if ("3".equals(shoeSizeType)) {
            unitPicker.setValue(2);
            resetSizePicker(2, false);
        } else {
            unitPicker.setValue(1);
            resetSizePicker(1, false);
        }
        // The toggle is on for every gender except "1".
        toggle_button.setChecked(!"1".equals(shoeGender));
        toggle_button.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    shoeGender = "2";
                } else {
                    shoeGender = "1";
                }
                // clean is false, so the shown size is kept by text when the new gender list has
                // it; a US "8" sits at index 9 in the first list and at index 7 in the second.
                refreshSizePicker(UserShoeSelectSizeActivity.this,
                        getUnitPicker(UserShoeSelectSizeActivity.this).getValue(), false);
            }
        });
    }

    /**
     * Static helpers used by the anonymous listeners to reach the instance.
     */
    public static void refreshSizePicker(UserShoeSelectSizeActivity instance, int unitIndex, boolean clean) {
        instance.resetSizePicker(unitIndex, clean);
    }

    public static TextColorNumberPicker getUnitPicker(UserShoeSelectSizeActivity instance) {
        return instance.unitPicker;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.complete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Menu items are told apart by title text; only the completion item is handled here.
     */
    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // The picker's range is 0 to sizeValues.length - 1, so the index is always within the
        // array.
        String value = sizeValues[sizePicker.getValue()];

        int gender = 1;
        if (toggle_button.isToggleOn()) {
            gender = 2;
        }
        // Unit index plus one, so the middle unit at index 1 is sent as "2", matching the mapping
        // read in onCreate.
        String settings = String.valueOf(unitPicker.getValue() + 1);

        // The placeholder entry is submitted as size "0", which onCreate treats as no size.
        if (value.equals("--")) {
            value = "0";
        }

        if (title.equals(getString(R.string.complete))) {
            if(addShoe) {
                // Remembered so the next add flow starts from this choice.
                KeyValueStore.getAppStore().putString("user_select_size_value", value);
                KeyValueStore.getAppStore().putString("user_select_size_type", settings);
                KeyValueStore.getAppStore().putString("user_select_size_gender", String.valueOf(gender));
                presenter.addCustomShoe(shoe_id, shoeColorId, String.valueOf(gender), value, settings, shoeName);
            } else {
                presenter.addToCatalog(userShoeId, gender, value, settings);
            }
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    public final void resetSizePicker(int unitIndex, boolean clean) {
        // Remember the size currently shown before the picker is rebuilt
        if (sizeValues != null && sizePicker.getValue() < sizeValues.length) {
            shoeSize = sizeValues[sizePicker.getValue()];
        }

        // Taken before the picker is replaced, because the new picker starts from its own default
        // value.
        int selected = sizePicker.getValue();
        layout_picker_select_train_mode_value.removeAllViews();
        // Building a fresh picker sets the new array while its range is still the default, so a
        // longer old range never clashes with a shorter list.
        sizePicker = new TextColorNumberPicker(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_picker_select_train_mode_value.addView(sizePicker, params);

        if (unitIndex == 0) {
            if ("1".equals(shoeGender)) {
                sizeValues = new String[]{"--", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12", "12.5", "13", "13.5", "14", "15", "16"};
            } else {
                sizeValues = new String[]{"--", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12"};
            }
        } else if (unitIndex == 1) {
            List<String> asia = new ArrayList<>();
            asia.add("--");
            if ("1".equals(shoeGender)) {
                // Steps of 0.5 are exact in binary, so the loop gives 30 sizes from 36 to 50.5
                // without drift; the other branch gives 20 from 35 to 44.5.
                for (double i = 36; i <= 50.5; i += 0.5) {
                    asia.add(ChineseNumberUtils.formatNumber(i));
                }
            } else {
                for (double i = 35; i <= 44.5; i += 0.5) {
                    asia.add(ChineseNumberUtils.formatNumber(i));
                }
            }
            sizeValues = asia.toArray(new String[] {});
        } else if (unitIndex == 2) {
            if ("1".equals(shoeGender)) {
                sizeValues = new String[]{"--", "23", "23.5", "24", "24.5", "25", "25.5", "26", "26.5", "27", "27.5", "28", "28.5", "29", "29.5", "30", "30.5", "31", "31.5", "32", "33", "34"};
            } else {
                sizeValues = new String[]{"--", "22", "22.5", "23", "23.5", "24", "24.5", "25", "25.5", "26", "26.5", "27", "27.5", "28", "28.5", "29"};
            }
        }

        sizePicker.setDisplayedValues(sizeValues);
        sizePicker.setMinValue(0);
        sizePicker.setMaxValue(sizeValues.length - 1);
        boolean found = false;
        // With clean false, an exact text match for shoeSize wins.
        if (!clean) {
            for (int i = 0; i < sizeValues.length; i++) {
                if (sizeValues[i].equals(shoeSize)) {
                    found = true;
                    sizePicker.setValue(i);
                    break;
                }
            }
        }
        // Otherwise a non-zero old index is kept, clamped to the last entry: index 25 in a
        // 21-entry list becomes 20. An old index of 0 retries the text match, and no match leaves
        // "--" selected.
        if (!found) {
            if (selected > 0) {
                if (selected < sizeValues.length) {
                    sizePicker.setValue(selected);
                } else {
                    sizePicker.setValue(sizeValues.length - 1);
                }
            } else {
                for (int i = 0; i < sizeValues.length; i++) {
                    if (sizeValues[i].equals(shoeSize)) {
                        sizePicker.setValue(i);
                        break;
                    }
                }
            }
        }
        // Styling is per instance, so the replacement picker needs it again.
        styleNumberPicker(sizePicker);
    }

    /**
     * Swaps NumberPicker's private divider drawable and height by reflection; if a field is absent
     * or setting it fails, the error is ignored and the default divider stays. Descendant focus is
     * blocked so the inner text field cannot take focus, and wrapping is off so the list stops at
     * both ends.
     */
    public final void styleNumberPicker(NumberPicker picker){
        // Recolor and thin the private selection divider via reflection
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(
                            Color.parseColor("#4D4D4D"));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException | Resources.NotFoundException
                        | IllegalAccessException e) {
                }
                break;
            }
        }
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 1);
                } catch (Exception e) {
                }
                break;
            }
        }
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
    }

    @Override
    public void showShoeAdded(int shoeId, int recordId, String pic100, String pic200) {
        // Read from the local store; its name is saved only on the first-default branch.
        Shoe shoe = shoeRepo.getShoe(shoeId);
        if (0 == KeyValueStore.getUserStore().getInt("user shoe id", 0)) {
            KeyValueStore.getUserStore().putInt("user shoe id", recordId);
            KeyValueStore.getUserStore().putString("user_shoe_name", shoe.shoeName);
        }
        EventBus.getDefault().post(new ShareItem(shoeId, recordId, pic100, pic200));
        if (keepOpen) {
            BaseShoeActivity.finishAll();
            BaseShoeActivity.setKeepOpen(false);
            showToast(R.string.add_shoe_finish_long);
            PageTracker.trackEvent(getContext(), "runadd_shoe_complete");
        } else {
            if (keepNewShoeList || keepUserShoeList) {
                BaseShoeActivity.finishAll();
                BaseShoeActivity.setKeepNewShoeList(false);
                showToast("添加跑鞋成功");
            } else {
                showToast(R.string.add_shoe_finish);
                if (recordId > 0) {
                    QueryParams params = new QueryParams();
                    params.put("user_shoe", new Gson().toJson(userShoeRepo.getUserShoe(recordId)));
                    params.put("user_shoe_id", recordId);
                    TorvaDor.getInstance().startActivity(getContext(), "priradex://shoe_myshoe?" + params.toQueryString());
                }
                finish();
            }
        }
    }

    @Override
    public void onShoeRemoved(int shoeId) {
        setResult(RESULT_OK);
        EventBus.getDefault().post(new ValueHolder(shoeId));
        finish();
    }
}
