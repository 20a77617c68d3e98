// Stand-in for the Ximalaya open SDK's list of sound adverts (the stand-in player plays none).
package com.ximalaya.ting.android.opensdk.model.advertis;

import java.util.ArrayList;
import java.util.List;

public class AdvertisList {

    private final List<Advertis> advertisList = new ArrayList<>();

    public List<Advertis> getAdvertisList() {
        return advertisList;
    }
}
