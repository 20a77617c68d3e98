/*
 * Describes one sticker placed on an image: which sticker it is (a resource id, a paster id and
 * name, and a url) and where it sits, as an array of matrix values. It is Serializable, so an
 * instance and the array it holds can be written with Java serialization; the accessors only read
 * and write the public fields.
 */
package co.evterix.app.bean.feed;

import java.io.Serializable;

public class FeedSticker implements Serializable {

    public int resId;
    public int pasterId;
    public String pasterName;
    public String url;
    /**
     * Kept by reference in both constructors and the setter, so changing the passed array changes
     * this sticker's placement.
     */
    public float[] matrixValues;

    public FeedSticker() {

    }

    public FeedSticker(String url, int resId, float[] matrixValues) {
        this.url = url;
        this.resId = resId;
        this.matrixValues = matrixValues;
    }

    public FeedSticker(int pasterId, String pasterName, String url, int resId, float[] matrixValues) {
        this.pasterId = pasterId;
        this.pasterName = pasterName;
        this.url = url;
        this.resId = resId;
        this.matrixValues = matrixValues;
    }

    public float[] getMatrixValues() {
        return matrixValues;
    }

    public int getPasterId() {
        return pasterId;
    }

    public String getPasterName() {
        return pasterName;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public void setMatrixValues(float[] matrixValues) {
        this.matrixValues = matrixValues;
    }

    public void setPasterId(int pasterId) {
        this.pasterId = pasterId;
    }

    public void setPasterName(String pasterName) {
        this.pasterName = pasterName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
