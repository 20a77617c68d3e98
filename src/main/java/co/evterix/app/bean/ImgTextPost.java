package co.evterix.app.bean;

import java.io.Serializable;

/**
 * An image of a feed as it is posted: filled from ImgText by a JSON round trip, so the fields
 * carry ImgText's names.
 */
public class ImgTextPost implements Serializable {
    public String imgurl = "";
    public int imgwidth;
    public int imgheight;
    public String videoImage = "";
    public String tagInfo = "";
}
