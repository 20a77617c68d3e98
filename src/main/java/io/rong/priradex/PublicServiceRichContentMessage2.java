/*
 * Chat message content registered under tag "RC:PSImgTxtMsg2" that carries one rich-content item
 * and, optionally, the sending public service's user info. It is built either from received JSON
 * bytes, taking the first article and the user, or from a Parcel, which restores only the item. A
 * Parcel round trip therefore leaves mUser null. encode produces no bytes, so only the two
 * constructors fill the object.
 */
package io.rong.priradex;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:PSImgTxtMsg2", flag = 3)
public class PublicServiceRichContentMessage2 extends MessageContent implements Parcelable {

    /**
     * Log tag used when JSON parsing fails. It is not the message tag value.
     */
    private static final String TAG = "PSImgTxtMsg";
    public RichContentItem mRichContentItem;
    public UserInfo mUser;

    public PublicServiceRichContentMessage2() {
    }

    /**
     * 获取消息内容。
     *
     * @return item。
     */
    public RichContentItem getMessage() {
        return mRichContentItem;
    }

    public UserInfo getPublicServiceUserInfo() {
        return mUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the item, and this must stay in step with the Parcel constructor, which
        // reads only the item.
        ParcelUtils.writeToParcel(dest, mRichContentItem);
    }

    /**
     * {@link Creator} 接口的实现，获取该类的实例对象。
     */
    public static final Creator<PublicServiceRichContentMessage2> CREATOR
            = new Creator<PublicServiceRichContentMessage2>() {

        @Override
        public PublicServiceRichContentMessage2 createFromParcel(Parcel source) {
            return new PublicServiceRichContentMessage2(source);
        }

        @Override
        public PublicServiceRichContentMessage2[] newArray(int size) {
            return new PublicServiceRichContentMessage2[size];
        }
    };

    /**
     * 从 JSON 格式的消息数据构造实例，取第一篇文章及发送者信息
     *
     * @param data 序列化的消息。
     */
    public PublicServiceRichContentMessage2(byte[] data) {
        // The bytes are decoded with the platform default charset.
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing "articles" key throws JSONException, while a value that is not an array
            // throws ClassCastException, which is not caught here.
            JSONArray articles = (JSONArray) jsonObj.get("articles");
            // An empty array makes get(0) throw JSONException, which leaves mRichContentItem null.
            JSONObject firstObj = (JSONObject) articles.get(0);
            mRichContentItem = new RichContentItem(firstObj);

            // A missing "user" key throws JSONException after the item is already set, so the
            // result keeps the item and has a null mUser.
            JSONObject user = (JSONObject) jsonObj.get("user");
            // optString returns an empty string for an absent portrait, so a user without a
            // portrait leaves mUser null.
            if (user != null && !TextUtils.isEmpty(user.optString("portrait"))) {
                Uri uri = Uri.parse(user.optString("portrait"));
                mUser = new UserInfo(user.optString("id"), user.optString("name"), uri);
            }
        } catch (JSONException e) {
            // Parse failures are logged rather than thrown, so the object may be partly filled.
            RLog.e(TAG, e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        // Returns null rather than bytes.
        return null;
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例对象
     *
     * @param in 构造一个实现了Parcelable的类的实例对象。
     */
    public PublicServiceRichContentMessage2(Parcel in) {
        // Must read exactly what writeToParcel wrote, which is the item alone.
        mRichContentItem = ParcelUtils.readFromParcel(in, RichContentItem.class);
    }


}
