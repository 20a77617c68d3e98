package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.rank.Ranks;

import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 排行接口
 * Url：rank.aspx
 */
@PriradexHost(PriradexHost.Host.api)
public interface RankApi {

	/**
	 * 获取排行数据
	 *
	 * @param all   排行范围
	 * @param range 排行类型
	 */
	@MethodMarker
	@POST(value = "rank.aspx")
	Observable<Ranks> getRanks(@Field("all") int all, @Field("range") int range);
}
