/*
 * Builds a JSON description of rank filters: a rank type code and a list of titled ranges, each
 * range holding a string-to-string map of choices. Callers set rankType, add ranges with
 * addCrewV25RankRangeBean, then call toJsonString, which serializes the whole object with
 * fastjson. Ranges appear in the output in the order they were added.
 */
package co.evterix.crew.bean.crew.rank;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrewV25RankJsonBean {
    public int rankType;   //前端跑团排行类别
    public List<CrewV25RankRangeBean> rankRange = new ArrayList<CrewV25RankRangeBean>() {};

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public List<CrewV25RankRangeBean> getRankRange() {
        return rankRange;
    }

    public void setRankRange(List<CrewV25RankRangeBean> rankRange) {
        this.rankRange = rankRange;
    }

    /**
     * Stores the given map itself, not a copy, so changes the caller makes afterwards show up in
     * later JSON. Adding the same title twice gives two separate entries.
     */
    public void addCrewV25RankRangeBean(String title, LinkedHashMap<String, String> rangeMap) {
        CrewV25RankRangeBean temp = new CrewV25RankRangeBean();
        temp.setTitle(title);
        temp.setSelectRange(rangeMap);
        rankRange.add(temp);
    }

    public String toJsonString() {
        // Serialization goes through the getters, so the JSON holds rankType and rankRange. Each
        // range contributes its title and selectRange.
        return JSON.toJSONString(this);
    }

    public static class CrewV25RankRangeBean {
        public String title = "";  //选择范围的标题（如小队）
        /**
         * LinkedHashMap keeps entries in insertion order, so the JSON lists the choices in the
         * order they were put in.
         */
        public LinkedHashMap<String, String> selectRange = new LinkedHashMap<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Map<String, String> getSelectRange() {
            return selectRange;
        }

        public void setSelectRange(LinkedHashMap<String, String> selectRange) {
            this.selectRange = selectRange;
        }

    }

}
