/*
 * Row for the afinal table "LikeDB_20190722" recording a like by uid on feed fid at dateline.
 * valueOf copies these three fields from a Like.
 */
package co.evterix.app.domain;

import co.evterix.app.bean.Like;

import app.data.CacheDatabase;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "LikeDB_20190722")
public class LikeDB extends DBInfo {
    public long fid;
    public int uid;
    public int dateline;

    public long getFid() {
        return fid;
    }

    public int getUid() {
        return uid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public static CacheDatabase getDb(){
        return CacheDatabase.getInstance(ReDB.class);
    }

    public static LikeDB valueOf(Like like){
        LikeDB reDB = new LikeDB();
        reDB.uid = like.uid;
        reDB.fid = like.fid;
        reDB.dateline = like.dateline;
        return reDB;
    }

}
