/*
 * Holds one map style entry as a mutable data object with public fields and matching accessors.
 * The two constructors fill different field sets: one takes an image URL, the other takes drawable
 * and color resource ids plus an assets path. Fields that the chosen constructor leaves out stay
 * null or 0.
 */
package co.evterix.map.bean;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class CustomMapBean {

	public String styleName;
	public String url;
	public int imgId;
	public int bgColorId;
	public String imgUrl;
	public String assetsPath;
	public String id;


	/**
	 * Leaves imgId and bgColorId at 0 and assetsPath null.
	 */
	public CustomMapBean(String id, String styleName, String imgUrl, String url){
		this.id = id;
		this.styleName = styleName;
		this.imgUrl = imgUrl;
		this.url = url;
	}

	/**
	 * Leaves imgUrl null.
	 */
	public CustomMapBean(String id, String styleName,@DrawableRes int imgId,@ColorRes int bgColorId, String assetsPath, String url){
		this.id = id;
		this.styleName = styleName;
		this.imgId = imgId;
		this.bgColorId = bgColorId;
		this.assetsPath = assetsPath;
		this.url = url;
	}

	public String getAssetsPath() {
		return assetsPath;
	}

	public int getBgColorId() {
		return bgColorId;
	}


	public String getId() {
		return id;
	}



	public int getImgId() {
		return imgId;
	}

	public String getImgUrl() {
		return imgUrl;
	}




	public String getStyleName() {
		return styleName;
	}

	public String getUrl() {
		return url;
	}



	public void setBgColorId(int bgColorId) {
		this.bgColorId = bgColorId;
	}


	/**
	 * Writes assetsPath, the field that getAssetsPath reads.
	 */
	public void setDataPath(String assetsPath){
		this.assetsPath = assetsPath;
	}

	public void setId(String id) {
		this.id = id;
	}


	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
