/*
 * Describes one downloadable watermark: its names, download data, unlock conditions and a publish
 * window. It also offers checks for the publish window, local origin and version support, and
 * builds a joined unlock message.
 */
package co.evterix.watermark.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Transient;

public class Watermark implements Serializable {
	
	@Transient
	public static final int CAM_VERSION=6;
	public String name;//水印的英文名称
	public String text_name;//水印文本名称，中文
	public String md5_android;
	public String url_android;
	public String thumb;
	public String source;
	public List<Condition> conditions;
	public long publishtime; //上架时间
	public long deadline; //下架时间，0 表示不下架
	public String downloaded_msg;//已下载的提示
	public int cam_version; //水印版本号
	public int local;//local=1是本地的
	
	public boolean hasPublish(){
        // Time is taken in seconds, so publishtime and deadline are compared as seconds. Both
        // bounds are inclusive, and a deadline of 0 leaves the end open: with publishtime 100 and
        // deadline 0, any now of 100 or later is published.
        long nowtime=System.currentTimeMillis()/1000;
            if(nowtime>=publishtime && (deadline==0 || nowtime<=deadline)){
                return true  ;
            }else{
                return false;
            }
        }
	//是否是本地水印
	public boolean isLocal(){
		return local==1?true:false;
	}
	

	//水印版本号是否大于当前支持的版本
	public boolean isUpperVersion(){
		// True only when cam_version exceeds CAM_VERSION: 7 gives true, while 6 or lower gives
		// false.
		return cam_version>CAM_VERSION?true:false;
	}
	
	public List<Condition> getConditions() {
		return conditions;
	}
	
	public void setConditions(List<Condition> conditions) {
		this.conditions = conditions;
	}
	
	public String getText_name() {
		return text_name;
	}
	
	public void setText_name(String text_name) {
		this.text_name = text_name;
	}
	
	public String getUnlockConditionMsg() {
		// Joins each condition's msg with a newline and then drops the last newline, so messages A
		// and B give "A\nB". A null or empty list gives "".
		StringBuilder conditionBuilder=new StringBuilder();
		if (conditions != null && conditions.size() > 0) {
			for (Condition condition : conditions) {
				conditionBuilder.append(condition.msg+"\n");
			}
			if (conditionBuilder.length() > 0) {
				conditionBuilder.deleteCharAt(conditionBuilder.length()-1);
			}
		}
		return conditionBuilder.toString();
	}

}
