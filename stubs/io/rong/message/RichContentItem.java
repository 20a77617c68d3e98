// Stand-in for RongCloud's public-service article: title, digest, image and link, read from the
// article's JSON.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RichContentItem implements Parcelable {

    private final String title;
    private final String digest;
    private final String imageUrl;
    private final String url;

    public RichContentItem(JSONObject json) {
        title = json.optString("title");
        digest = json.optString("digest");
        imageUrl = json.optString("picurl");
        url = json.optString("url");
    }

    protected RichContentItem(Parcel in) {
        title = in.readString();
        digest = in.readString();
        imageUrl = in.readString();
        url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(digest);
        dest.writeString(imageUrl);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RichContentItem> CREATOR = new Creator<RichContentItem>() {
        @Override
        public RichContentItem createFromParcel(Parcel in) {
            return new RichContentItem(in);
        }

        @Override
        public RichContentItem[] newArray(int size) {
            return new RichContentItem[size];
        }
    };
}
