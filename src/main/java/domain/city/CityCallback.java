package domain.city;

import co.evterix.solnolio.bean.SolnoLioCityBean;

import java.util.List;

// 城市数据回调
public interface CityCallback {
    // 城市列表加载成功回调
    void onCitiesLoaded(List<SolnoLioCityBean> cityList);

    // 城市列表刷新回调
    void onCitiesRefreshed(List<SolnoLioCityBean> cityList);

    // 加载错误
    void onCityError(Throwable throwable);
}
