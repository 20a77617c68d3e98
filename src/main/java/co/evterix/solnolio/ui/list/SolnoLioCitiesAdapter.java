/*
 * Shows cities in a RecyclerView as one flat list in which letter headers (Title objects, a
 * SolnoLioCityBean subclass) sit before the cities they group, optionally preceded by a
 * current-city section. setCities builds that list off the main thread and stores it both as the
 * shown items and as the allCities snapshot. filter replaces the shown items with matching cities,
 * and clearFilter restores the snapshot. View type 1 is a header and 0 is a city row, chosen by
 * whether the item is a Title. Taps report the adapter position to a CityClickListener.
 */
package co.evterix.solnolio.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.solnolio.R;
import co.evterix.solnolio.R2;
import co.evterix.solnolio.bean.SolnoLioCityBean;

import app.rx.SafeSubscriber;
import app.util.CharUtils;
import app.util.ResourceUtils;
import app.util.TimeUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class SolnoLioCitiesAdapter extends RecyclerView.Adapter<SolnoLioCitiesAdapter.BaseVH> {
    /**
     * The list currently displayed; getItemCount, getItem and binding all read it, so every change
     * to it is followed by notifyDataSetChanged.
     */
    public List<SolnoLioCityBean> items = new ArrayList<>();

    /**
     * Full grouped list kept for restoring after a filter; it is only updated when the background
     * grouping in setCities finishes.
     */
    public List<SolnoLioCityBean> allCities = new ArrayList<>();

    public CityClickListener listener;

    /**
     * True between filter and clearFilter; clearFilter does nothing while this is false.
     */
    public boolean filtering;

    /**
     * The current-city entry goes first when given. An empty list stops right after it without
     * grouping. Otherwise the grouped cities are appended once the background step finishes, so
     * items change on a later main-thread pass rather than during this call.
     */
    public void setCities(List<SolnoLioCityBean> list, SolnoLioCityBean currentCityByMap) {
        List<SolnoLioCityBean> result = new ArrayList<>();

        if (currentCityByMap != null) {
            // 地图匹配到定位城市
            SolnoLioCityBean currentCity = currentCityByMap;
            // 接口数据有匹配到当前城市，则选择用接口返回的数据
            if (list.size() > 0) {
                for (SolnoLioCityBean city : list) {
                    // Prefers the list's own instance of the located city, matched by city code,
                    // over the map-derived one.
                    if (city.getCityCode().equals(currentCityByMap.getCityCode())) {
                        currentCity = city;
                        break;
                    }
                }
            }
            // 加入当前城市
            result.add(new Title(ResourceUtils.getString(R.string.solnolio_current_city)));
            result.add(currentCity);
        }

        // On this path allCities keeps its previous contents.
        if (list.size() == 0) {
            // 没数据时以后不要分组
            items = new ArrayList<>(result);
            notifyDataSetChanged();
            return;
        }

        Observable.just(list)
            .subscribeOn(Schedulers.computation())
            .map(new Func1<List<SolnoLioCityBean>, List<SolnoLioCityBean>>() {
                @Override
                public List<SolnoLioCityBean> call(List<SolnoLioCityBean> cities) {
                    // Locking on the class makes overlapping setCities calls run their grouping
                    // one at a time.
                    synchronized (SolnoLioCitiesAdapter.class) {
                        TimeUtils.startTiming("setList");
                        List<Character> titles = new ArrayList<>();
                        char c = 'A';
                        while (c <= 'Z') {
                            titles.add(c);
                            c++;
                        }

                        // 分组
                        Map<Character, List<SolnoLioCityBean>> groups = new HashMap<>();
                        for (Character key : titles) {
                            // Each group starts with its letter's Title, so a group of size 1
                            // holds no cities.
                            groups.put(key, new ArrayList<>(Arrays.asList(new Title(key.toString()))));
                        }

                        for (SolnoLioCityBean city : cities) {
                            // A city whose uppercased first letter falls outside A to Z has no
                            // group and is dropped. For example, cities resolving to B, B and C
                            // give [Title B, city, city, Title C, city] after any current-city
                            // section.
                            Character key = CharUtils.toUpperCase(CharUtils.getFirstLetter(city.getCityName()));
                            if (groups.get(key) != null) {
                                groups.get(key).add(city);
                            }
                        }
                        // 将有城市的分组加入返回
                        for (Character key : titles) {
                            // Walking titles rather than the map keeps A-to-Z order, since HashMap
                            // iteration order is unspecified.
                            List<SolnoLioCityBean> group = groups.get(key);
                            if (group.size() > 1) { // 1个是字母，表示空
                                result.addAll(group);
                            }
                        }

                        System.out.println("耗时(" + cities.size() + ") " + TimeUtils.elapsedTime("setList"));
                    }
                    // result is the list created in the enclosing call, so it already holds the
                    // current-city section when one was added.
                    return result;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SafeSubscriber<List<SolnoLioCityBean>>() {
                @Override
                public void onNext(List<SolnoLioCityBean> list) {
                    // Copies are taken on the main thread, so items and allCities are separate
                    // lists after this.
                    items = new ArrayList<>(list);
                    allCities = new ArrayList<>(items);
                    notifyDataSetChanged();
                }
            });
    }

    public void filter(String keyword) {
        Set<SolnoLioCityBean> filteredCities = new HashSet<>();
        for (SolnoLioCityBean city : allCities) {
            // 排除标题
            if (city.getClass() == SolnoLioCityBean.class) {
                // Only exact SolnoLioCityBean instances are tested, so Title headers never appear
                // in filtered results; matching is a case-sensitive substring test on the name.
                if (city.getCityName().contains(keyword)) {
                    filteredCities.add(city);
                }
            }
        }

        items = new ArrayList<>(filteredCities);

        // Setting this lets clearFilter know there is something to restore.
        filtering = true;
        notifyDataSetChanged();
    }

    public void clearFilter() {
        if (filtering) {
            // items then refers to the same list object as allCities, not a copy.
            items = allCities;
            filtering = false;
            notifyDataSetChanged();
        }
    }

    public boolean isFiltering() {
        return filtering;
    }

    public SolnoLioCityBean getItem(int position) {
        return items.get(position);
    }

    public void setOnCityClickListener(CityClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any unknown view type falls through to a city row.
        switch (viewType) {
            default:
            case 0:
                return new CityHolder(LayoutInflater.from(parent.getContext()), parent);

            case 1:
                return new TitleVH(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        // Items at header positions are Title instances, which case 1 casts back.
        SolnoLioCityBean city = getItem(position);
        switch (getItemViewType(position)) {
            default:
            case 0:
                CityHolder cityHolder = (CityHolder) holder;
                cityHolder.bind(city);
                // 下一项是分组标题时隐藏下划线
                if (position + 1 < getItemCount()
                        && (position == getItemCount() - 1 || getItem(position + 1) instanceof Title)) {
                    // Hidden when the next row is a header. In [Title A, city, Title B, city] the
                    // city at index 1 hides its line, while the last city has no next row and
                    // keeps it visible.
                    cityHolder.view_line.setVisibility(View.INVISIBLE);
                } else {
                    cityHolder.view_line.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                Title temp = (Title) city;
                TitleVH titleVH = (TitleVH) holder;
                titleVH.bind(temp);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Whether an item is a header is decided by its type alone, so any Title in items is drawn
        // by TitleVH.
        if (getItem(position) instanceof Title) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TitleVH extends BaseVH {
        @BindView(R2.id.textView)
        public TextView textView;

        public TitleVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_solnolio_title, parent, false));
            // Fills the fields marked with BindView through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        public void bind(Title data) {
            textView.setText(data.title);
        }
    }

    /**
     * Non-static so a tap can reach the adapter's listener.
     */
    public class CityHolder extends BaseVH {
        @BindView(R2.id.tv_domain_city_name)
        public TextView tvName;
        @BindView(R2.id.view_line)
        public View view_line;

        public CityHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_solnolio_city, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(SolnoLioCityBean data) {
            tvName.setText(data.getCityName());
        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View view) {
            if (listener != null) {
                // The position is read at tap time, so it matches the current items that getItem
                // indexes.
                listener.onCityClick(getAdapterPosition());
            }
        }
    }

    public static class BaseVH extends RecyclerView.ViewHolder {

        public BaseVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Linear scan for the first header whose first character equals the uppercased letter. It
     * returns -1 when no header matches, for example when that letter's group was empty or a
     * filter has removed all headers.
     */
    public int findLetterPosition(char letter) {
        for (int i = 0; i < items.size(); i++) {
            SolnoLioCityBean bean = getItem(i);
            if (bean instanceof Title) {
                Title title = (Title) bean;
                if (title.title.charAt(0) == CharUtils.toUpperCase(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public interface CityClickListener {
        void onCityClick(int pos);
    }

    /**
     * Header entry stored in the same list as cities. It carries only its text, and filter
     * recognises it by its class.
     */
    public class Title extends SolnoLioCityBean {
        public String title;

        public Title(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "{" + title + '}';
        }
    }
}
