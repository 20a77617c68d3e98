/*
 * Holds one application field as a code/display-name pair plus a display order. The two-argument
 * constructor takes the code first and sets only those two, leaving dis_order at 0, while the
 * empty constructor leaves every field unset.
 */
package co.evterix.crew.bean.crew.event;

/**
 * 活动申请的项目
 */

public class ApplyItem {

    public int getDis_order() {
        return dis_order;
    }

    public String getKey_code() {
        return key_code;
    }


    public String getKey_name() {
        return key_name;
    }


    public void setDis_order(int dis_order) {
        this.dis_order = dis_order;
    }


    public void setKey_code(String key_code) {
        this.key_code = key_code;
    }


    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public String key_name;
    public String key_code;
    public int dis_order;

    public ApplyItem(String key_code, String key_name){
        this.key_name = key_name;
        this.key_code = key_code;
    }

    public ApplyItem(){}
}
