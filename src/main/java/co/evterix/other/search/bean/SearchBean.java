/*
 * Holds one search result item as public fields with getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, and CREATOR routes unparcelling to that constructor. The integer
 * status codes and getBetStatusAlias turn an item status into a display label. The nested
 * CertListBean and the extra field are plain data that the parcel round trip does not carry.
 */
package co.evterix.other.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchBean implements Parcelable {
    /**
     * Status codes for itemStatus, spaced ten apart. In ascending value they run await-create 11,
     * applying 21, full 31, underway 41, await-settle 51 and settled 61, which is not the order
     * the constants are declared in.
     */
    public static final int BET_AT_FULL_STRENGTH = 31;
    public static final int BET_APPLYING = 21;
    public static final int BET_AWAIT_CREATE = 11;
    public static final int BET_UNDERWAY = 41;
    public static final int BET_AWAIT_SETTLE_ACCOUNTS = 51;
    public static final int BET_SETTLE_ACCOUNTS = 61;

    public String content;
    public long createTime;
    public int delFlag;
    public long endTime;
    public String extraInfo;
    public int hiddenFlag;
    public String image;
    public String itemDesc;
    public int itemId;
    public int itemStatus;
    public String name;
    public int showHeat;
    public long startTime;
    public String type;
    public String documentId;
    public long updateTime;
    /**
     * Neither extra nor certList is written by writeToParcel, so a copy rebuilt from a Parcel has
     * both null.
     */
    public Object extra;
    public List<CertListBean> certList;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false. It is set only through the
     * three-argument constructor or setMore.
     */
    public boolean isMore;
    public String subType;



    /**
     * Plain holder for a content string and an integer type. It is not Parcelable and never goes
     * into the parcel with its SearchBean.
     */
    public static class CertListBean {
        public String content;
        public int type;

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Sets only type and name; every other field keeps its Java default of null, 0 or false.
     */
    public SearchBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Same as the two-argument constructor, but also sets isMore.
     */
    public SearchBean(String type, String name, boolean isMore) {
        this.type = type;
        this.name = name;
        this.isMore = isMore;
    }

    public List<CertListBean> getCertList() {
        return certList;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDocumentId() {
        return documentId;
    }

    public long getEndTime() {
        return endTime;
    }

    public Object getExtra() {
        return extra;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getHiddenFlag() {
        return hiddenFlag;
    }

    public String getImage() {
        return image;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public String getName() {
        return name;
    }

    public int getShowHeat() {
        return showHeat;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setCertList(List<CertListBean> certList) {
        this.certList = certList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setHiddenFlag(int hiddenFlag) {
        this.hiddenFlag = hiddenFlag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowHeat(int showHeat) {
        this.showHeat = showHeat;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * Compares status against each code in turn and returns the matching Chinese label. Any other
     * value gives the empty string: for example, 41 yields the underway label, while 42 or 0
     * yields "".
     */
    public static String getBetStatusAlias(int status) {
        String result = "";
        if (status == BET_AWAIT_CREATE) {
            result = "待创建";
        } else if (status == BET_APPLYING) {
            result = "报名中";
        } else if (status == BET_UNDERWAY) {
            result = "进行中";
        } else if (status == BET_AT_FULL_STRENGTH) {
            result = "已满员";
        } else if (status == BET_AWAIT_SETTLE_ACCOUNTS) {
            result = "待结算";
        } else if (status == BET_SETTLE_ACCOUNTS) {
            result = "已结清";
        }
        return result;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eighteen fields in a fixed order that the Parcel constructor reads back one to
        // one. A new field must go at the same position in both methods, or every later read gets
        // the wrong value.
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        dest.writeInt(this.delFlag);
        dest.writeString(this.documentId);
        dest.writeLong(this.endTime);
        dest.writeString(this.extraInfo);
        dest.writeInt(this.hiddenFlag);
        dest.writeString(this.image);
        dest.writeString(this.itemDesc);
        dest.writeInt(this.itemId);
        dest.writeInt(this.itemStatus);
        dest.writeString(this.name);
        dest.writeInt(this.showHeat);
        dest.writeLong(this.startTime);
        dest.writeString(this.type);
        dest.writeLong(this.updateTime);
        dest.writeString(this.subType);
        dest.writeByte(this.isMore ? (byte) 1 : (byte) 0);
    }

    public SearchBean(Parcel in) {
        this.content = in.readString();
        this.createTime = in.readLong();
        this.delFlag = in.readInt();
        this.documentId = in.readString();
        this.endTime = in.readLong();
        this.extraInfo = in.readString();
        this.hiddenFlag = in.readInt();
        this.image = in.readString();
        this.itemDesc = in.readString();
        this.itemId = in.readInt();
        this.itemStatus = in.readInt();
        this.name = in.readString();
        this.showHeat = in.readInt();
        this.startTime = in.readLong();
        this.type = in.readString();
        this.updateTime = in.readLong();
        // Read order must match writeToParcel
        this.subType = in.readString();
        // Any nonzero byte counts as true, which matches the 1 written for true.
        this.isMore = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR to unparcel single SearchBean instances and arrays of them.
     */
    public static final Creator<SearchBean> CREATOR = new Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel source) {
            return new SearchBean(source);
        }

        @Override
        public SearchBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SearchBean[size];
        }
    };
}
