package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.rank.Ranks;

import api.meta.MethodMarker;

import r.b0.b;
import r.b0.l_2;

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
	@l_2(value = "rank.aspx")
	Observable<Ranks> getRanks(@b("all") int all, @b("range") int range);
}
