/*
 * Shows a sectioned list of country calling codes and hands the code the user taps back to the
 * calling screen as its result. onCreate binds the views, then reads a JSON asset chosen by the
 * language type on a serial background executor. It sorts the asset's keys with the hot group
 * first and turns each string into a name and code pair grouped under its key. On the main thread
 * the grouped map fills PhoneCodeAdapter, which flattens it into headers and rows and records
 * where each header sits; the same keys feed the side index bar. Tapping an index key scrolls to
 * that header, and tapping a row sets the result and finishes.
 */
package co.evterix.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.QuickQueryLayout;
import co.evterix.user.R;
import co.evterix.user.R2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.internal.LinkedTreeMap;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.util.AssetReader;
import app.util.ScreenUtils;
import app.util.SystemUtils;
import app.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterActivity("country_phone_code")
public class CountryPhoneCodeActivity extends AppCompactBaseActivity implements QuickQueryLayout.OnKeyClickListener {

    @BindView(R2.id.btn_top_back)
    public ImageButton btnTopBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.recyclerview_phone_code)
    public RecyclerView recyclerviewPhoneCode;
    @BindView(R2.id.quickquerylayout_phone_code)
    public QuickQueryLayout quickquerylayoutPhoneCode;

    /**
     * Kept as a field because onKeyClick scrolls through it by adapter position.
     */
    public LinearLayoutManager layoutManager;
    public PhoneCodeAdapter adapter;

    /**
     * Called at the end of onCreate. The parsed list is posted to the main thread afterwards, so
     * the back button and title are set before any data shows.
     */
    public final void initView(){
        btnTopBack.setOnClickListener(v -> CountryPhoneCodeActivity.this.finish());
        tvTitle.setText(R.string.select_country_or_region);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        // On KITKAT and later, the root view's top padding is replaced by the status bar height so
        // content starts below the bar; the other three paddings are kept.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            int top = ScreenUtils.getSystemStatusBarHeight();
            View contentView = findViewById(R.id.root_view);
            contentView.setPadding(contentView.getPaddingLeft(), top, contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
        // Must run before the layout manager, adapter and text size are applied, because those
        // lines use the bound views.
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerviewPhoneCode.setLayoutManager(layoutManager);
        adapter = new PhoneCodeAdapter(this);
        recyclerviewPhoneCode.setAdapter(adapter);
        quickquerylayoutPhoneCode.setTextSize(12);
        // Both subscribe and map run on the pool's serial executor, so reading and parsing the
        // asset stay off the main thread; only the finished map is delivered on the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.from(ThreadPoolManager.getInstance().getSerialExecutor()))
                .observeOn(Schedulers.from(ThreadPoolManager.getInstance().getSerialExecutor()))
                .map(input -> {
                    String rawNumber;
                    String key1;
                    // Types 2 and 3 each pick their own asset and hot-group key; any other value
                    // falls back to phonecodecn.json. The hot key must equal the name of the hot
                    // group in that asset, or nothing is moved to the front.
                    int languageType = SystemUtils.getLanguageType();
                    if (languageType == 2) {
                        key1 = "phonecodetw.json";
                        rawNumber = "熱門";
                    } else if (languageType == 3) {
                        key1 = "phonecodeen.json";
                        rawNumber = "Hot";
                    } else {
                        key1 = "phonecodecn.json";
                        rawNumber = "热门";
                    }
                    // The whole asset is parsed as one JSON object whose keys are section names
                    // and whose values are arrays of strings.
                    JSONObject source = JSON.parseObject(new AssetReader(CountryPhoneCodeActivity.this).readAsset(key1));
                    Set<Map.Entry<String, Object>> inputEntrySet = source.entrySet();
                    ArrayList<Map.Entry<String, Object>> entryList = new ArrayList<>(inputEntrySet);
                    // Final copy so the anonymous comparator can read it.
                    String finalKey = rawNumber;
                    //热门分组排在最前，其余按 key 排序
                    Collections.sort(entryList, new Comparator<Map.Entry<String, Object>>() {
                        @Override
                        public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                            // An entry equal to the hot key sorts before the other entry. All
                            // other keys compare with String.compareTo, which puts upper case
                            // before lower case, so keys B, hot, A come out as hot, A, B.
                            if (o2.getKey().equals(finalKey)) {
                                return 1;
                            }
                            if (o1.getKey().equals(finalKey)) {
                                return -1;
                            }
                            return o1.getKey().compareTo(o2.getKey());
                        }
                    });

                    // LinkedHashMap keeps the sorted order, which the adapter rows and the index
                    // bar both follow.
                    Map<String, List<PhoneCodeItem>> result = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> e : entryList) {
                        JSONArray array = source.getJSONArray(e.getKey());
                        int count = array.size();
                        List<PhoneCodeItem> sectionList = new ArrayList<>();
                        // Empty arrays are skipped, so those sections get neither a header nor an
                        // index key.
                        if (array.size() <= 0) {
                            continue;
                        }
                        for (int i = 0; i < count; i++) {
                            String item = (String) array.get(i);
                            // Each string is split at '+': a string such as Name+44 gives the name
                            // Name and the code +44. A string with no '+' throws on itemData[1],
                            // and any text after a second '+' is dropped.
                            String[] itemData = item.split("\\+");
                            sectionList.add(new PhoneCodeItem(itemData[0], "+" + itemData[1]));
                        }
                        result.put(e.getKey(), sectionList);
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, List<PhoneCodeItem>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Map<String, List<PhoneCodeItem>> stringListMap) {
                        // The map's key order becomes both the row order and the index bar order,
                        // so the keys passed to setDefaultKeyList match the entries in
                        // sectionPositions.
                        adapter.setData(stringListMap);
                        Set<String> headerTagSet = stringListMap.keySet();
                        String[] keyList = new String[headerTagSet.size()];
                        headerTagSet.toArray(keyList);
                        quickquerylayoutPhoneCode.setDefaultKeyList(keyList);
                        // onKeyClick is registered only here, after sectionPositions has been
                        // filled.
                        quickquerylayoutPhoneCode.setOnKeyClickListener(CountryPhoneCodeActivity.this);
                    }
                });
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onKeyClick(String key) {
        // A key with no section returns null and is ignored; empty sections skipped during parsing
        // are one such case.
        Integer position = adapter.getSectionPositions().get(key);
        if (position != null) {
            // Scrolls so the header sits at the top of the list, offset 3 pixels from the top
            // edge.
            layoutManager.scrollToPositionWithOffset(position, 3);
        }
    }

    /**
     * Headers and rows share this one layout and holder, and recycled views move between the two.
     * For that reason bindItem and bindHeader each set the height, click listener, background and
     * code visibility again.
     */
    public static class PhoneCodeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Null while the holder shows a header; onClick reads it to build the result.
         */
        public PhoneCodeItem item;
        @BindView(R2.id.textview_conuntry_name)
        public TextView textviewConuntryName;
        @BindView(R2.id.textview_country_code)
        public TextView textviewCountryCode;
        @BindView(R2.id.relativelayout_phone_code_container)
        public RelativeLayout relativelayoutPhoneCodeContainer;

        public int headerHeight;
        public int headerTextColor;
        public int headerBackgroundColor;
        public int itemHeight;
        public int itemTextSize;
        public int itemTextColor;
        public int itemBackgroundColor;

        public PhoneCodeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sizes and colours are computed once per holder and reused on every bind.
            headerHeight = ScreenUtils.dp2px(25);
            ScreenUtils.dp2px(4);
            headerTextColor = Color.WHITE;
            headerBackgroundColor = Color.TRANSPARENT;

            itemHeight = ScreenUtils.dp2px(45);
            itemTextSize = ScreenUtils.dp2px(5);
            itemTextColor = Color.WHITE;
            itemBackgroundColor = Color.TRANSPARENT;
        }

        public void bindItem(PhoneCodeItem inputItem) {
            item = inputItem;
            relativelayoutPhoneCodeContainer.setOnClickListener(this);
            relativelayoutPhoneCodeContainer.getLayoutParams().height = itemHeight;
            relativelayoutPhoneCodeContainer.setBackgroundColor(itemBackgroundColor);
            textviewCountryCode.setVisibility(View.VISIBLE);
            textviewConuntryName.setText(inputItem.getName());
            textviewConuntryName.setTextSize(itemTextSize);
            textviewConuntryName.setTextColor(itemTextColor);
            textviewCountryCode.setText(inputItem.getCode());
        }

        @Override
        public void onClick(View v) {
            // Returns the tapped row's code, for example +44, under the phone_code extra with
            // RESULT_OK, then closes the picker. The cast requires the row to be inflated from an
            // Activity context, which the adapter's inflater provides.
            if(v.getId() == R.id.relativelayout_phone_code_container){
                Activity activity = (Activity) v.getContext();
                Intent intent = new Intent();
                intent.putExtra("phone_code", item.getCode());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }

        public void bindHeader(PhoneCodeSection inputItem) {
            // Clearing item and the click listener means a recycled header cannot return a code
            // left over from an earlier row.
            item = null;
            relativelayoutPhoneCodeContainer.getLayoutParams().height = headerHeight;
            relativelayoutPhoneCodeContainer.setOnClickListener(null);
            relativelayoutPhoneCodeContainer.setBackgroundColor(headerBackgroundColor);
            textviewCountryCode.setVisibility(View.GONE);
            textviewConuntryName.setText(inputItem.getTitle());
            textviewConuntryName.setTextColor(headerTextColor);
        }
    }

    /**
     * items holds PhoneCodeSection headers and PhoneCodeItem rows together in display order. There
     * is a single view type, and onBindViewHolder chooses the bind method by checking each entry's
     * class.
     */
    public static class PhoneCodeAdapter extends RecyclerView.Adapter{
        public LayoutInflater inflater;
        public List<Object> items = new ArrayList<>();
        /**
         * Maps each section title to its header's adapter position. LinkedTreeMap keeps insertion
         * order.
         */
        public Map<String, Integer> sectionPositions = new LinkedTreeMap<>();

        public PhoneCodeAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rebuilds items from scratch: for each key it adds a header, records that header's index,
         * then appends the section's rows. With A holding two rows and B holding one, the
         * positions are A=0 and B=3, and items has five entries.
         */
        public void setData(Map<String, List<PhoneCodeItem>> listMap){
            items.clear();
            sectionPositions.clear();
            for(Map.Entry<String, List<PhoneCodeItem>> e : listMap.entrySet()){
                items.add(new PhoneCodeSection(e.getKey()));
                sectionPositions.put(e.getKey(), items.size()-1);
                items.addAll(e.getValue());
            }
            // A full refresh, because the whole list is replaced.
            notifyDataSetChanged();
        }

        public Map<String, Integer> getSectionPositions(){
            return sectionPositions;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object itemObject = items.get(position);
            if(itemObject instanceof PhoneCodeSection){
                ((PhoneCodeHolder)(holder)).bindHeader((PhoneCodeSection) itemObject);
            }else{
                ((PhoneCodeHolder)(holder)).bindItem((PhoneCodeItem) itemObject);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent's layout params but not attached; the RecyclerView attaches
            // it itself.
            return new PhoneCodeHolder(inflater.inflate(R.layout.phone_code_layout, parent, false));
        }
    }

    /**
     * Header marker that holds only the section title.
     */
    public static class PhoneCodeSection{
        public String title;

        public PhoneCodeSection(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A country name and its code, which already carries the leading plus.
     */
    public static class PhoneCodeItem {
        public String name;
        public String code;

        public PhoneCodeItem(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
