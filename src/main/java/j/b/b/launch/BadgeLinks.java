package j.b.b.launch;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.util.Logger;
import app.util.QueryParams;

import java.util.List;

public class BadgeLinks {

  public static Uri buildBadgeUri(int uid, @NonNull List<Integer> badgeIds, int anInt, int position, int type) {
    QueryParams params = new QueryParams();
    params.put("uid", uid);
    params.put("position",position);
    params.put("type",type);
    params.put("badgeIds", (new Gson()).toJson(badgeIds));
    Logger.log(Uri.parse("priradex://badge_detail?" + params.toQueryString()));
    return Uri.parse("priradex://badge_detail?" + params.toQueryString());
  }

  public static Uri buildBadgeUri(int uid, @NonNull List<Integer> badgeIds, int anInt, int position) {
    return buildBadgeUri(uid, badgeIds,anInt,position,0);
  }

  public static Uri buildBadgeUri(int uid, @NonNull List<Integer> badgeIds, int anInt) {
    // Example: buildBadgeUri(5, [3,7], 0) sends uid 5, position 0, type 1 and badgeIds [3,7]; the
    // four-argument form sends type 0.
    return buildBadgeUri(uid,badgeIds,anInt, 0,1);
  }

}
