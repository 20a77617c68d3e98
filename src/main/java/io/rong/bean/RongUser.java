/*
 * Plain holder for a chat user's id, avatar link, nickname, remark, gender and type. The type
 * selects a badge drawable through getVipDrawableRes.
 */
package io.rong.bean;

import androidx.annotation.DrawableRes;

import io.rong.imkit.R;

/**
 * 融云用户辅助实体
 */
public class RongUser {
    /**
     * 用户id
     */
    public int uid = 0;
    /**
     * 用户头像链接
     */
    public String faceurl = "";
    /**
     * 用户昵称
     */
    public String nick = "";
    /**
     * 用户融云备注名
     */
    public String remark = "";
    /**
     * 用户性别
     */
    public int gender = 0;

    public String getFaceurl() {
        return faceurl;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public String getRemark() {
        return remark;
    }

    public int getUid() {
        return uid;
    }

    /**
     * 用户类型
     *
     * @see TYPES
     */
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Constants for the type field. The field itself is not limited to these values and defaults
     * to 0, which matches none of them.
     */
    public static class TYPES {
        /**
         * 一般用户
         */
        public static final int NORMAL = 1;

        /**
         * 品牌用户
         */
        public static final int BRAND = 2;

        /**
         * 官方
         */
        public static final int OFFICIAL = 9;
    }

    /**
     * 返回blueV绘制资源id，其他类型返回0
     */
    @DrawableRes
    public int getVipDrawableRes() {
        // BRAND (2) and OFFICIAL (9) map to the same drawable. NORMAL (1), 0 and any other value
        // fall through to return 0, meaning no badge.
        switch (type) {
            case TYPES.BRAND:
                return R.drawable.ico_rong_v_blue;
            case TYPES.OFFICIAL:
                return R.drawable.ico_rong_v_blue;
        }
        return 0;
    }
}
