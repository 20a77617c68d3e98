// Stand-in for the Ximalaya open SDK's sound advert (the stand-in player plays none).
package com.ximalaya.ting.android.opensdk.model.advertis;

public class Advertis {
}
