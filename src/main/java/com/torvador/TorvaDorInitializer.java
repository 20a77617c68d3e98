/*
 * Builds the string routing tables for the "priradex" scheme and hands them, with five interceptor
 * class names, to the TorvaDor base class. Class initialization runs the static block first. It
 * creates three HashMaps and fills them with route keys mapped to class names, qualified class
 * names mapped to other class names, and one task key mapped to a task class name. Each
 * construction then passes whatever the three static fields hold at that moment to the TorvaDor
 * constructor, and registers the interceptors by name afterwards. No class is loaded or checked
 * here; every value is a plain string.
 */
package com.torvador;

import java.util.HashMap;

/**
 * Routing table for the "priradex" scheme. The three static maps are filled once in the static
 * initializer and passed to the TorvaDor constructor. Routes are plain string pairs, so a
 * misspelled key or class name still compiles and only shows up when that route is looked up.
 */
public class TorvaDorInitializer extends TorvaDor {
    /**
     * Each key is a short route name and each value a fully qualified class name string. Many keys
     * share one value (for example "home", "feed_main" and "topic_main"), so the mapping from key
     * to class is not one-to-one and cannot be inverted to recover a key.
     */
    public static HashMap<String, String> activityMap;
    /**
     * Both key and value are fully qualified class name strings. For example
     * "co.evterix.app.db.RecordDataService" maps to "co.evterix.app.db.RecordDataServiceImpl" in
     * the same package.
     */
    public static HashMap<String, String> componentMap;
    /**
     * Holds a single entry, "getUser", which is put near the end of the static block.
     */
    public static HashMap<String, String> taskMap;

    /**
     * Java fully initializes the class, including the static block below, before any constructor
     * body or super call runs. The three maps are therefore created and filled by the time this
     * runs, unless other code has reassigned the public fields in the meantime.
     */
    public TorvaDorInitializer() {
        // Static fields may appear in the super call, while instance fields could not be used
        // before super returns. The argument order (scheme, empty string, activity map, component
        // map, task map) must match the TorvaDor constructor. All three maps have the same type
        // HashMap<String, String>, so swapping two of them would still compile.
        super("priradex", "", activityMap, componentMap, taskMap);
        // Interceptors are registered by class name string after super returns, so their names are
        // not checked at compile time either. They are added in the order written here. Any
        // order-dependent behavior depends on how TorvaDor treats that order.
        addInterceptor("co.evterix.app.BaseAppRouterInterceptor");
        // This BaseHttpRouterInterceptor and the component.router HttpRouterInterceptor on the
        // next line have different fully qualified names, so both are registered. Removing one as
        // a seeming duplicate would drop a distinct interceptor.
        addInterceptor("co.evterix.app.BaseHttpRouterInterceptor");
        addInterceptor("co.evterix.app.component.router.HttpRouterInterceptor");
        addInterceptor("co.evterix.middleware.UserActivityRouterInterceptor");
        addInterceptor("co.evterix.qiyukf.QiyukfRouterInterceptor");
    }

    static {
        // The maps are created here rather than at the field declarations. All three assignments
        // must come before the first put in this block, because static reference fields default to
        // null and a put on a null field throws NullPointerException.
        activityMap = new HashMap<>();
        componentMap = new HashMap<>();
        taskMap = new HashMap<>();

        // Keys mix naming styles: class-like names such as "BrandWorksList", snake_case such as
        // "brand_list", and camelCase such as "installApp". HashMap matches String keys with
        // equals, so spelling and case must be identical. "StartRunningActivity" and "startrun"
        // are separate keys that open different classes.
        activityMap.put("BrandWorksList", "co.evterix.app.brand.ui.BrandWorksListActivity");
        activityMap.put("StartRunningActivity", "co.evterix.app.running.activity.StartRunningActivity");
        activityMap.put("about_me", "co.evterix.app.activity.more.AboutUsActivity");
        activityMap.put("ar", "co.evterix.app.ui.tool.ARActivity");
        // "brand_detail" opens BrandDetailActivityV5 under app.brand.ui, while "brand" further
        // down opens BrandDetailActivity under feed.activity.brand. The two keys are not
        // interchangeable.
        activityMap.put("brand_detail", "co.evterix.app.brand.ui.BrandDetailActivityV5");
        activityMap.put("brand_list", "co.evterix.app.brand.ui.BrandPrefectureActivity");
        activityMap.put("brand_list_type", "co.evterix.app.brand.ui.BrandListActivity");
        activityMap.put("camerav2", "co.evterix.app.activity.tools.CameraActivityV2");
        activityMap.put("challenge_run", "co.evterix.app.ui.challenge.ChallengeRunActivity");
        activityMap.put("conversation", "co.evterix.app.rong.activity.ConversationActivity");
        // "crew", "crew_v1", "crew_main" and "mycrew" resolve to four distinct classes across two
        // packages, so picking the key picks the screen.
        activityMap.put("crew", "co.evterix.app.ui.crew.crew.CrewActivity");
        activityMap.put("crew_club", "co.evterix.app.activity.crew.CrewClubActivity");
        // "crew_event" opens CrewEventDetailActivity in app.activity.crew. The similarly named
        // "crew_event_detail" opens CrewAppEventDetailActivity in the co.evterix.crew package.
        activityMap.put("crew_event", "co.evterix.app.activity.crew.CrewEventDetailActivity");
        activityMap.put("crew_layer", "co.evterix.app.ui.crew.event.CrewLayerSelectActivity");
        activityMap.put("crew_league", "co.evterix.app.view.event.ui.CrewLeagueActivity");
        activityMap.put("crew_v1", "co.evterix.app.ui.crew.crew.CrewV1Activity");
        activityMap.put("dev_user_record", "co.evterix.app.activity.dev.DevUserRecordActivity");
        // Both "event_" keys here resolve to marathon race classes, while the "crew_event" keys
        // resolve to crew classes. The key prefix alone does not tell which package handles a
        // route.
        activityMap.put("event_calendar", "co.evterix.app.ui.marathon.activity.MarathonRaceListActivity");
        activityMap.put("event_detail", "co.evterix.app.ui.marathon.activity.MarathonRaceDetailActivity");
        activityMap.put("health_report", "co.evterix.app.account.ui.HealthReportActivity");
        // This key and the next four all resolve to HomeActivityV5. The five routes differ only in
        // their key, not in the class they name.
        activityMap.put("home", "co.evterix.app.home_v4.activity.HomeActivityV5");
        activityMap.put("feed_main", "co.evterix.app.home_v4.activity.HomeActivityV5");
        activityMap.put("timeline_recommend", "co.evterix.app.home_v4.activity.HomeActivityV5");
        activityMap.put("timeline_follow", "co.evterix.app.home_v4.activity.HomeActivityV5");
        activityMap.put("topic_main", "co.evterix.app.home_v4.activity.HomeActivityV5");
        activityMap.put("images", "co.evterix.app.activity.tools.ImagesActivity");
        activityMap.put("installApp", "co.evterix.app.ui.tool.InstallAppActivity");
        activityMap.put("invite_auto_run", "co.evterix.app.record.ui.InviteAutoRun2Activity");
        activityMap.put("priradex_debug", "co.evterix.app.activity.DebugActivity");
        activityMap.put("launch_mini_program", "co.evterix.app.ui.tool.LaunchMiniProgramActivity");
        // "login" and "app_login" both map to RegisterLoginActivity. Editing one value without the
        // other would make the two keys open different classes.
        activityMap.put("login", "co.evterix.app.account.ui.RegisterLoginActivity");
        activityMap.put("marathon_comment", "co.evterix.app.ui.marathon.activity.MarathonCommentActivity");
        activityMap.put("marathon_comment_list", "co.evterix.app.ui.marathon.activity.MarathonCommentListActivity");
        activityMap.put("match_live_list", "co.evterix.app.view.event.ui.MatchLiveListActivity");
        activityMap.put("messgae_setting", "co.evterix.app.activity.more.MessageSettingActivity");
        activityMap.put("my_activities", "co.evterix.app.view.my_event.ui.MyEventActivity");
        activityMap.put("my_follow_race_list", "co.evterix.app.ui.marathon.activity.MyFollowRaceListActivity");
        activityMap.put("my_races", "co.evterix.app.ui.marathon.activity.MyRaceActivity");
        activityMap.put("my_run_race_list", "co.evterix.app.ui.marathon.activity.MyRunRaceListActivity");
        activityMap.put("nearby_crew_event", "co.evterix.app.view.event.ui.NearbyCrewEventActivity");
        activityMap.put("offline_event", "co.evterix.app.view.event.ui.RaceActivity");
        activityMap.put("permission", "co.evterix.app.ui.permission.RunPermissionActivity");
        activityMap.put("picture_edit", "co.evterix.app.ui.picture.PictureEditActivity");
        activityMap.put("qrcode", "co.evterix.app.ui.tool.QRCodeActivity");
        activityMap.put("record", "co.evterix.app.activity.record.RecordDataActivity");
        activityMap.put("record_history", "co.evterix.app.ui.record.RecordHistoryActivity");
        activityMap.put("record_replay", "co.evterix.app.activity.record.replay.RecordReplayActivity");
        activityMap.put("record_share", "co.evterix.app.ui.record.RecordShareActivity");
        activityMap.put("record_statistics", "co.evterix.app.ui.record.RecordStatisticsActivity");
        activityMap.put("review_card", "co.evterix.app.ui.marathon.activity.ReviewCardActivity");
        activityMap.put("run_settings", "co.evterix.app.ui.record.RunSettingsActivity");
        activityMap.put("running_data", "co.evterix.app.running.activity.RunningDataActivity");
        activityMap.put("running_event", "co.evterix.app.view.event.ui.RunningEventActivity");
        activityMap.put("select_follow", "co.evterix.app.account.ui.SelectFollowActivity");
        activityMap.put("select_height", "co.evterix.app.account.ui.SelectHeightActivity");
        activityMap.put("select_weight", "co.evterix.app.account.ui.SelectWeightActivity");
        activityMap.put("setting", "co.evterix.app.ui.more.setting.SettingActivity");
        activityMap.put("share_image", "co.evterix.app.activity.base.WebViewShareImageActivity");
        activityMap.put("sign_event", "co.evterix.app.ui.marathon.activity.RaceSignActivity");
        activityMap.put("sign_up_event", "co.evterix.app.view.event.ui.RaceSignUpActivity");
        activityMap.put("sport_preference", "co.evterix.app.account.ui.SelectLikeActivity");
        activityMap.put("startrun", "co.evterix.app.ui.record.StartRunActivity");
        activityMap.put("switch_to_test_server", "co.evterix.app.activity.tools.SwitchToTestServerActivity");
        activityMap.put("tick_package", "co.evterix.app.account.ui.TickPackageActivity");
        activityMap.put("track_map_draw", "co.evterix.app.activity.record.TrackMapDrawActivity");
        activityMap.put("trainPicker", "co.evterix.app.activity.record.TrainPickerActivity");
        activityMap.put("voice_setting_frequncey", "co.evterix.app.activity.more.VoiceSettingFrequencyActivity");
        activityMap.put("voice_settings", "co.evterix.app.activity.more.VoiceSettingActivity");
        // From here the values span many co.evterix packages beyond app (advert, appeal, avatar,
        // badge and so on). HashMap keeps no insertion order, so grouping the put calls by package
        // only aids reading and has no effect on lookup or iteration.
        activityMap.put("birthday_share", "co.evterix.advert.ui.BirthdayShareActivity");
        activityMap.put("appeal_detail", "co.evterix.appeal.view.AppealDetailActivity");
        activityMap.put("appeal_list", "co.evterix.appeal.view.AppealedListActivity");
        activityMap.put("appealed", "co.evterix.appeal.view.AppealedActivity");
        activityMap.put("avatar_edit", "co.evterix.avatar.ui.activity.AvatarEditActivity");
        // "avatar_edit" and "runner_avatar" are two keys for the same AvatarEditActivity.
        activityMap.put("runner_avatar", "co.evterix.avatar.ui.activity.AvatarEditActivity");
        activityMap.put("badge_detail", "co.evterix.badge.activity.UpgradeActivity");
        activityMap.put("badge_second_type", "co.evterix.badge.activity.SecondTypeShareActivity");
        activityMap.put("badge_second_type_share", "co.evterix.badge.activity.BadgeSecondTypeShareActivity");
        activityMap.put("badge_share", "co.evterix.badge.activity.BadgeShareActivity");
        activityMap.put("badge_wall", "co.evterix.badge.activity.BadgeActivityV2");
        // This key, "ExampleShoeRouterActivity" and "ExampleUserRouterActivity" are each the
        // simple name of the class they map to, unlike the snake_case route keys.
        activityMap.put("ExampleRouterActivity", "co.evterix.app.activity.base.ExampleRouterActivity");
        activityMap.put("image", "co.evterix.app.activity.tools.media.ImageActivity");
        activityMap.put("image_pager", "co.evterix.app.activity.tools.media.ImagePagerActivity");
        activityMap.put("images_v2", "co.evterix.app.activity.tools.media.ImagesActivityV2");
        activityMap.put("photo_album", "co.evterix.app.activity.tools.media.PhotoAlbumActivity");
        activityMap.put("share", "co.evterix.app.activity.tools.ShareImageDialogActivity");
        activityMap.put("system_component", "co.evterix.app.activity.tools.SystemRouterActivity");
        activityMap.put("web", "co.evterix.app.activity.tools.WebViewActivity");
        activityMap.put("BetClockInRemind", "co.evterix.bet.activity.BetClockInRemindActivity");
        // Suffix case varies in this group. "bet_class_detail_L2" and "bet_class_list_L2" use an
        // upper-case L, while "bet_create_class_l2" uses a lower-case l. Matching is exact, so
        // "bet_create_class_L2" would find nothing.
        activityMap.put("bet_class_detail", "co.evterix.bet.activity.BetClassDetailL1Activity");
        activityMap.put("bet_class_detail_L2", "co.evterix.bet.activity.BetClassDetailL2Activity");
        activityMap.put("bet_class_list", "co.evterix.bet.activity.BetClassListL1Activity");
        activityMap.put("bet_class_list_L2", "co.evterix.bet.activity.BetClassListL2Activity");
        activityMap.put("bet_create_class", "co.evterix.bet.activity.BetCreateClassL1Activity");
        activityMap.put("bet_create_class_l2", "co.evterix.bet.activity.BetCreateClassL2Activity");
        activityMap.put("bet_debug", "co.evterix.bet.activity.BetDebugActivity");
        activityMap.put("bet_main", "co.evterix.bet.activity.BetMainActivity");
        activityMap.put("bet_partin", "co.evterix.bet.activity.BetClassPartinActivity");
        activityMap.put("bet_pay", "co.evterix.bet.activity.BetPayActivity");
        // The three sponsor routes resolve to classes in the bet.activity.sponsor subpackage
        // rather than bet.activity.
        activityMap.put("bet_sponsor_class", "co.evterix.bet.activity.sponsor.BetSponsorClassActivity");
        activityMap.put("bet_sponsor_list", "co.evterix.bet.activity.sponsor.BetSponsorListActivity");
        activityMap.put("bet_sponsor_pay", "co.evterix.bet.activity.sponsor.BetSponsorPayActivity");
        activityMap.put("challenge", "co.evterix.challenge.activity.ChallengeDetailActivity");
        activityMap.put("crewEventEdit", "co.evterix.crew.activity.CrewEventEditActivity");
        activityMap.put("crew_announce_list", "co.evterix.crew.activity.announce.CrewAnnounceListActivity");
        activityMap.put("crew_cities", "co.evterix.crew.activity.CrewCitiesActivity");
        activityMap.put("crew_create", "co.evterix.crew.activity.CrewCreateActivity");
        activityMap.put("crew_event_all_members", "co.evterix.crew.activity.EventAllMembersActivity");
        activityMap.put("crew_event_apply_v2", "co.evterix.crew.activity.CrewAppEventApplyActivity");
        activityMap.put("crew_event_create_or_edit", "co.evterix.crew.activity.EventCreateEditActivity");
        activityMap.put("crew_event_detail", "co.evterix.crew.activity.CrewAppEventDetailActivity");
        activityMap.put("crew_event_list", "co.evterix.crew.activity.CrewEventListActivity");
        activityMap.put("crew_find_multiple", "co.evterix.crew.activity.FindMultipleCrewsActivity");
        activityMap.put("crew_in_review", "co.evterix.crew.activity.CrewCreateInReviewActivity");
        activityMap.put("crew_invite", "co.evterix.crew.ui.invite.CrewInviteActivity");
        activityMap.put("crew_invite_share", "co.evterix.crew.ui.invite.CrewInviteShareActivity");
        activityMap.put("crew_main", "co.evterix.crew.ui.main.CrewMainActivity");
        activityMap.put("crew_member_search", "co.evterix.crew.activity.CrewMemberSearchActivity");
        activityMap.put("crew_single_manager", "co.evterix.crew.activity.SingleManagerActivity");
        activityMap.put("crew_tier_manager", "co.evterix.crew.activity.multi.TierManageActivity");
        activityMap.put("discover_crew", "co.evterix.crew.activity.DiscoverCrewActivity");
        activityMap.put("discover_crew_main", "co.evterix.crew.activity.DiscoverCrewMainActivity");
        activityMap.put("my_contribution_detail", "co.evterix.crew.ui.crew.contribution.MyContributionDetailActivity");
        activityMap.put("my_crew_rank", "co.evterix.crew.ui.rank.MyCrewRankActvity");
        activityMap.put("mycrew", "co.evterix.crew.ui.main.MyCrewActivity");
        // The key "brand" maps to the feed package's BrandDetailActivity, and "brands" to
        // DiscoverBrandsActivity in the same package.
        activityMap.put("brand", "co.evterix.feed.activity.brand.BrandDetailActivity");
        activityMap.put("brands", "co.evterix.feed.activity.brand.DiscoverBrandsActivity");
        activityMap.put("comment_detail", "co.evterix.feed.activity.CommentDetailActivity");
        activityMap.put("feed_all_likes", "co.evterix.feed.activity.FeedAllLikesActivity");
        activityMap.put("feed_item", "co.evterix.feed.activity.FeedDetailActivity");
        activityMap.put("feed_photo_wall", "co.evterix.feed.activity.photo.PhotoWallActivity");
        activityMap.put("feed_post_v2", "co.evterix.feed.activity.post.PostFeedActivityV2");
        // "feed_editor" is a second key for the same PostFeedActivityV2 as "feed_post_v2".
        activityMap.put("feed_editor", "co.evterix.feed.activity.post.PostFeedActivityV2");
        // These keys sit among the feed routes, but this value and the other "topic_" values
        // resolve to co.evterix.topic. To find a route's handler, read the value, not the position
        // of the put.
        activityMap.put("hot_topic", "co.evterix.topic.activity.TopicDetailActivityV3");
        // "msg_list" resolves to a class in app.activity.push, outside the feed package around it.
        activityMap.put("msg_list", "co.evterix.app.activity.push.MsgListActivity");
        activityMap.put("photo_edit", "co.evterix.feed.activity.media.PhotoEditActivity");
        activityMap.put("post_feed_private_setting", "co.evterix.feed.activity.post.PostPrivateSettingActivity");
        activityMap.put("record_share_v3", "co.evterix.feed.activity.post.RecordShareActivityV3");
        activityMap.put("share_feed_image", "co.evterix.feed.activity.post.ShareFeedImageActivity");
        activityMap.put("share_rich_media", "co.evterix.feed.activity.post.ShareRichMediaActivity");
        activityMap.put("topic_add_stand_point", "co.evterix.topic.activity.TopicStandPointActivity");
        activityMap.put("topic_follow_list", "co.evterix.topic.activity.TopicFollowActivity");
        activityMap.put("topic_history_rank", "co.evterix.topic.activity.TopicHistoryRankActivity");
        activityMap.put("topic_plaza", "co.evterix.topic.activity.TopicPlazaActivity");
        activityMap.put("topic_rank", "co.evterix.topic.activity.TopicRankListActivity");
        activityMap.put("topic_rank_share", "co.evterix.topic.activity.TopicRankShareActivity");
        activityMap.put("video_preview", "co.evterix.feed.activity.trim.PreViewActivity");
        activityMap.put("app_login", "co.evterix.app.account.ui.RegisterLoginActivity");
        activityMap.put("address_search", "co.evterix.map.activity.tools.AddressSearchActivity");
        // "map_poi" also resolves to the V2 class, so "map_poi" and "map_poi_v2" open the same
        // screen.
        activityMap.put("map_poi", "co.evterix.map.activity.tools.MapPOIV2Activity");
        activityMap.put("map_poi_v2", "co.evterix.map.activity.tools.MapPOIV2Activity");
        activityMap.put("home_to_marathon", "co.evterix.marathon.activity.HomeToMarathonActivity");
        activityMap.put("olMarathonList", "co.evterix.marathon.activity.OlMarathonListActivityV2");
        // Both "article_" keys resolve to classes in co.evterix.talk, so the key prefix does not
        // match the package here.
        activityMap.put("article_favor_list", "co.evterix.talk.activity.TalkCollectListActivity");
        activityMap.put("article_list", "co.evterix.talk.activity.TalkWellActivity");
        activityMap.put("joyruntalk", "co.evterix.talk.activity.TalkDetailActivity");
        activityMap.put("search", "co.evterix.other.search.ui.SearchActivity");
        activityMap.put("talk_comment_edit", "co.evterix.talk.activity.TalkCommentEditActivity");
        activityMap.put("talk_comment_list", "co.evterix.talk.activity.TalkCommentListActivity");
        activityMap.put("talk_main", "co.evterix.talk.activity.TalkMainActivity");
        activityMap.put("ppscale_add_member", "co.evterix.ppscale.activity.PPScaleAddMemberActivity");
        activityMap.put("ppscale_data_detail", "co.evterix.ppscale.activity.PPScaleDataDetailActivity");
        activityMap.put("ppscale_main", "co.evterix.ppscale.activity.PPScaleMainActivity");
        activityMap.put("ppscale_measure", "co.evterix.ppscale.activity.PPScaleMeasureActivity");
        activityMap.put("ppscale_set_goal", "co.evterix.ppscale.activity.PPScaleSetGoalActivity");
        activityMap.put("ppscale_weight_record", "co.evterix.ppscale.activity.PPScaleWeightRecordActivity");
        activityMap.put("qiyikf_select_order", "co.evterix.qiyukf.activity.QiyukfOrderActivity");
        // "run_domain_cities" resolves to the solnolio list package even though it lacks the
        // "solnolio_" prefix of its neighbors.
        activityMap.put("run_domain_cities", "co.evterix.solnolio.ui.list.SolnoLioCitiesActivity");
        activityMap.put("solnolio_detail", "co.evterix.solnolio.ui.map.AmapSolnoLioActivity");
        activityMap.put("solnolio_list", "co.evterix.solnolio.ui.list.SolnoLioListActivity");
        activityMap.put("ExampleShoeRouterActivity", "co.evterix.shoe.ExampleShoeRouterActivity");
        activityMap.put("ShoeArticleListActivityV2", "co.evterix.shoe.activity.ShoeArticleListActivityV2");
        activityMap.put("ShoeCommentDetailActivity", "co.evterix.shoe.activity.ShoeCommentDetailActivity");
        activityMap.put("UserShoeSelectSize", "co.evterix.shoe.activity.UserShoeSelectSizeActivity");
        activityMap.put("WatchBindShoeActivity", "co.evterix.shoe.activity.WatchBindShoeActivity");
        activityMap.put("add_shoe_experience", "co.evterix.shoe.activity.AddShoeExperienceActivity");
        activityMap.put("ai_scan_result", "co.evterix.shoe.activity.AiScanShoeResultActivity");
        activityMap.put("choice_user_shoe", "co.evterix.shoe.activity.UserShoeListChoiceListActivity");
        activityMap.put("equipment_shoe", "co.evterix.shoe.activity.EquipmentShoeActivity");
        activityMap.put("scan_shoe", "co.evterix.shoe.activity.ScanShoeActivity");
        // "shoe_ai_reco" and "scan_shoe" both open ScanShoeActivity. "ai_scan_result" opens a
        // separate result class.
        activityMap.put("shoe_ai_reco", "co.evterix.shoe.activity.ScanShoeActivity");
        // "shoe" opens ShoeDetailActivityV2, while ShoeActivity is reached only through
        // "shoe_user_define".
        activityMap.put("shoe", "co.evterix.shoe.activity.ShoeDetailActivityV2");
        activityMap.put("shoe_brand", "co.evterix.shoe.activity.ShoeBrandActivity");
        activityMap.put("shoe_brand_list", "co.evterix.shoe.activity.ShoeBrandListActivity");
        activityMap.put("shoe_comment_v2", "co.evterix.shoe.activity.ShoeCommentActivityV2");
        activityMap.put("shoe_list", "co.evterix.shoe.activity.ShoeListActivity");
        activityMap.put("shoe_myshoe", "co.evterix.shoe.activity.UserShoeDetailActivity");
        activityMap.put("shoe_run_history", "co.evterix.shoe.activity.ShoeRunHistoryActivity");
        activityMap.put("shoe_share", "co.evterix.shoe.activity.ShoeShareActivity");
        activityMap.put("shoe_user_define", "co.evterix.shoe.activity.ShoeActivity");
        activityMap.put("shoe_wear_photo_list", "co.evterix.shoe.activity.ShoeWearPhotoListActivity");
        // The Track keys are the simple class names, except the snake_case keys below. For example
        // "speed_track_detail" maps to TrackDetailActivity.
        activityMap.put("TrackHistoryActivity", "co.evterix.track.mvvm.view.activity.TrackHistoryActivity");
        activityMap.put("TrackShareActivity", "co.evterix.track.mvvm.view.activity.TrackShareActivity");
        activityMap.put("TrackStartingActivity", "co.evterix.track.mvvm.view.activity.TrackStartingActivity");
        activityMap.put("TrackUserInfoActivity", "co.evterix.track.mvvm.view.activity.TrackUserInfoActivity");
        activityMap.put("TrackVideoActivity", "co.evterix.track.mvvm.view.activity.TrackVideoActivity");
        activityMap.put("speed_track_detail", "co.evterix.track.mvvm.view.activity.TrackDetailActivity");
        activityMap.put("speed_track_select", "co.evterix.track.mvvm.view.activity.TrackSelectLevelActivity");
        activityMap.put("track_level_list", "co.evterix.track.mvvm.view.activity.TrackLevelActivity");
        activityMap.put("train_categories", "co.evterix.training.activity.TrainCategoriesActivity");
        activityMap.put("train_category_plans", "co.evterix.training.activity.TrainCategoryPlansActivity");
        activityMap.put("train_plan_detail", "co.evterix.training.activity.TrainPlanDetailActivity");
        activityMap.put("train_select_week_day", "co.evterix.training.activity.TrainSelectWeekDaysActivity");
        activityMap.put("training_body_data", "co.evterix.training.activity.TraingBodyDataActivity");
        // These capitalized member keys match their class simple names, apart from
        // "UserSearchActivity", whose value is SearchUserActivity.
        activityMap.put("AutomaticRenewalActivity", "co.evterix.member.mvvm.view.activity.AutomaticRenewalActivity");
        activityMap.put("ExampleUserRouterActivity", "co.evterix.user.activity.ExampleUserRouterActivity");
        activityMap.put("PayOrSendSuccessActivity", "co.evterix.member.mvvm.view.activity.PayOrSendSuccessActivity");
        activityMap.put("SelectPayActivity", "co.evterix.member.mvvm.view.activity.SelectPayActivity");
        activityMap.put("SendVipActivity", "co.evterix.member.mvvm.view.activity.SendVipActivity");
        activityMap.put("UserSearchActivity", "co.evterix.member.mvvm.view.activity.SearchUserActivity");
        activityMap.put("account_bind", "co.evterix.user.activity.bind.BindActivity");
        activityMap.put("bind_phone", "co.evterix.user.activity.bind.BindPhoneActivty");
        activityMap.put("change_bind_phone", "co.evterix.user.activity.bind.ChangeBindPhoneActivity");
        activityMap.put("country_phone_code", "co.evterix.user.activity.CountryPhoneCodeActivity");
        activityMap.put("discover_user", "co.evterix.user.ui.friend.DiscoverRunnerActivity");
        activityMap.put("edit_passwd_with_phone", "co.evterix.user.activity.edit.ProfileEditPwdWithPhoneActivity");
        activityMap.put("edit_personal_intro", "co.evterix.user.activity.edit.EditPersonalIntroActivity");
        activityMap.put("level_share", "co.evterix.user.activity.ImageShareActivity");
        activityMap.put("level_upgrade", "co.evterix.user.activity.LevelUpgradeActivity");
        activityMap.put("member_center", "co.evterix.member.mvvm.view.activity.MemberCenterActivity");
        activityMap.put("my_friends", "co.evterix.user.activity.MyFriendsActivity");
        // "friends" is a second key for the MyFriendsActivity reached by "my_friends".
        activityMap.put("friends", "co.evterix.user.activity.MyFriendsActivity");
        activityMap.put("my_level", "co.evterix.user.activity.MyLevelActivity");
        activityMap.put("rankings", "co.evterix.user.activity.rank.RankActivity");
        activityMap.put("remark", "co.evterix.user.activity.RemarkActivity");
        activityMap.put("screen_friends", "co.evterix.user.activity.ScreenFriendsActivity");
        activityMap.put("search_followed_friend", "co.evterix.user.activity.SearchFollowedFriendActivity");
        activityMap.put("upload_contacts", "co.evterix.user.activity.UploadContactsActivity");
        activityMap.put("user_collection_list", "co.evterix.user.activity.UserCollectionActivity");
        activityMap.put("user_list", "co.evterix.user.activity.UserListActivity");
        activityMap.put("user_setting", "co.evterix.user.activity.UserInfoSettingActivity");
        // "priradex_pay" and "joyrunpay" differ only by an underscore, yet they open two different
        // Activity classes. Do not treat them as aliases or merge them.
        activityMap.put("priradex_pay", "co.evterix.wallet.activity.pay.PriradexPayActivityV2");
        activityMap.put("joyrunpay", "co.evterix.wallet.activity.ec.PriraDexPayActivity");
        // The wallet routes resolve to three subpackages: wallet.activity, wallet.activity.pay and
        // ec for the two pay keys, and wallet.activity.withdraw for withdrawals.
        activityMap.put("wallet", "co.evterix.wallet.activity.WalletActivity");
        activityMap.put("wallet_phone_bind", "co.evterix.wallet.activity.WalletPhoneBindActivity");
        activityMap.put("wallet_recharge", "co.evterix.wallet.activity.WalletRechageActivity");
        activityMap.put("wallet_transaction_detail", "co.evterix.wallet.activity.WalletTransactionDetailActivity");
        activityMap.put("wallet_transaction_list", "co.evterix.wallet.activity.WalletTransactionsActivity");
        activityMap.put("wallet_withdraw", "co.evterix.wallet.activity.withdraw.WithdrawActivity");
        activityMap.put("wallet_withdraw_accounts", "co.evterix.wallet.activity.withdraw.WithdrawAccountsActivity");
        activityMap.put("step_detail", "co.evterix.warmup.activity.WarmUpStepDetailActivity");
        activityMap.put("warm_up_list", "co.evterix.warmup.activity.WarmUpListActivity");
        activityMap.put("warmup_working", "co.evterix.warmup.activity.WarmUpWorkingActivity");
        activityMap.put("watch_list", "co.evterix.app.watch.ui.WatchListActivity");
        // Keys here are mostly capitalized class-like names, while the routes that follow use
        // snake_case, even though all resolve to the middleware package.
        activityMap.put("MsgCollect", "co.evterix.middleware.activity.MsgCollectActivity");
        activityMap.put("SystemMessageConversation", "co.evterix.middleware.activity.SystemMessageActivity");
        activityMap.put("WatermarkImageShare", "co.evterix.middleware.activity.run.WatermarkImageShareActivity");
        activityMap.put("conflict_record_list", "co.evterix.middleware.activity.run.ConflictRecordListActivity");
        activityMap.put("daily", "co.evterix.middleware.activity.run.EditDailyCardViewActivity");
        // "daily" and "priradex_daily" are aliases for the same card editing Activity.
        activityMap.put("priradex_daily", "co.evterix.middleware.activity.run.EditDailyCardViewActivity");
        activityMap.put("edit_record_card", "co.evterix.middleware.activity.run.EditRecordCardActivity");
        activityMap.put("equipment_device", "co.evterix.middleware.activity.equipment.EquipmentDeviceActivity");
        activityMap.put("feed_message", "co.evterix.middleware.activity.FeedMessageActivity");
        // "function_intro" resolves to MissionPointRoleActivity in the mission subpackage, and
        // "function_intro_v2" to FunctionIntroActivityV2. The two keys are not old and new
        // versions of one class.
        activityMap.put("function_intro", "co.evterix.middleware.activity.mission.MissionPointRoleActivity");
        activityMap.put("function_intro_v2", "co.evterix.middleware.activity.function.FunctionIntroActivityV2");
        activityMap.put("priradex_calendar", "co.evterix.middleware.activity.PriradexCalendarActivity");
        activityMap.put("mission_center", "co.evterix.middleware.activity.mission.MissionCenterActivity");
        activityMap.put("profile_edit", "co.evterix.middleware.activity.account.ProfileEditActivity");
        activityMap.put("recommand_event_list", "co.evterix.middleware.activity.RecommendEventsActivity");
        activityMap.put("recommend_runner_or_crew", "co.evterix.middleware.activity.RecommendRunnerOrCrewActivity");
        activityMap.put("record_history_trail", "co.evterix.middleware.activity.run.RecordHistoryTrailActivity");
        activityMap.put("registration_form", "co.evterix.middleware.activity.account.OneKeyInfoActivity");
        activityMap.put("run_finish_share", "co.evterix.middleware.activity.run.RunFinishActivity");
        activityMap.put("share_images", "co.evterix.middleware.activity.run.SharePicturesActivity");
        activityMap.put("update_function_intro", "co.evterix.middleware.activity.function.UpdateFunctionIntroActivity");
        // "user" resolves to UserActivityV2 in the middleware package, not to any class in the
        // co.evterix.user package used by the other user routes.
        activityMap.put("user", "co.evterix.middleware.activity.user.UserActivityV2");
        // This entry points outside the co.evterix packages. If that class is not on the classpath,
        // the route is still registered, and the failure appears only when the route is resolved.
        activityMap.put("UnityPlayerActivity", "com.unity3d.player.UnityPlayerActivity");

        // This is the only task entry. HashMap.get on taskMap returns null for every other key.
        taskMap.put("getUser", "co.evterix.user.provider.GetUserTask");

        // Keys in this map are full qualified names rather than short route keys, so a lookup must
        // pass the exact string, such as "co.evterix.app.db.RecordDataService", and not
        // "RecordDataService". Moving or renaming the key class leaves this string unchanged, and
        // the old name no longer matches.
        componentMap.put("co.evterix.app.db.RecordDataService", "co.evterix.app.db.RecordDataServiceImpl");
        componentMap.put("co.evterix.base.service.MatchLiveService", "co.evterix.app.view.event.ui.MatchLiveServiceImpl");
        componentMap.put("co.evterix.base.service.SearchTopicService", "co.evterix.other.service.SearchTopicServiceImpl");
        componentMap.put("co.evterix.base.service.RunEggService", "co.evterix.record.service.RunEggServiceImpl");
        // The key and value sit in different packages (app.model.protocol and app.watch.protocol),
        // and the value ends in Provider rather than Impl. The pairing can only be read from this
        // entry, not inferred from naming.
        componentMap.put("co.evterix.app.model.protocol.DeviceBindProtocol", "co.evterix.app.watch.protocol.DeviceBindProvider");
    }
}
