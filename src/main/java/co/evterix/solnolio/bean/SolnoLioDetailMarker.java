/*
 * Holds one marker's data as a Serializable value object: public fields with plain getters and
 * setters, no checks and no derived state. Reading a field directly and reading it through its
 * getter always give the same value. A marker may also carry a list of CustomButton entries, each
 * holding a name and a url.
 */
package co.evterix.solnolio.bean;

import java.io.Serializable;
import java.util.List;

public class SolnoLioDetailMarker implements Serializable{

    public String location;
    public String name;
    public int type;
    public String markUrl;
    /**
     * A primitive boolean, so it is false until set.
     */
    public boolean showNavigate;
    public int markType;
    /**
     * Has no initializer and stays null until set. Because CustomButton is an inner class, code
     * outside the marker must build one through an existing marker, as marker.new CustomButton().
     */
    public List<CustomButton> btnList;


    /**
     * An inner class, not static, so each CustomButton holds a reference to its enclosing marker.
     * It implements Serializable, so a marker with a non-empty btnList can be serialized.
     */
    public class CustomButton implements Serializable {
        public String name;
        public String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public List<CustomButton> getBtnList() {
        return btnList;
    }

    public void setBtnList(List<CustomButton> btnList) {
        this.btnList = btnList;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }

    public boolean isShowNavigate() {
        return showNavigate;
    }

    public void setShowNavigate(boolean showNavigate) {
        this.showNavigate = showNavigate;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }
}
