package j.b.b.launch;

import app.util.QueryParams;

public class ChatSettingsLinks {

  /**
   * Builds a user_setting deep link. Escaping of the values is left to QueryParams.toQueryString.
   */
  public static String buildChatSettingsUri(String targetId, String conversationType) {
    QueryParams params = new QueryParams();
    params.put("target_id", targetId);
    params.put("conversationType", conversationType);
    return "priradex://user_setting?" + params.toQueryString();
  }
}
