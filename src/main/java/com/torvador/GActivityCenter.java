/*
 * Maps each screen to a static factory that returns a new helper object. Each helper is a
 * GActivityBuilder subclass that passes a fully qualified class name string to its superclass
 * constructor. Callers pick a factory and then chain setters: each setter passes one fixed string
 * key and its argument to the inherited put and returns the same helper, so
 * GActivityCenter.RunFinishActivity().fid(7).postRunId(3) makes two put calls on one object.
 * GActivityCenter has no fields, so any state lives in the helper instances and their superclass.
 * No setter checks what was set before, so setters can run in any order and any of them can be
 * left out.
 */
package com.torvador;

import java.util.List;

public class GActivityCenter {
    /**
     * Returns a new ARActivityHelper, which declares no setters, so only methods inherited from
     * GActivityBuilder apply to it. Its target string is fixed in the helper's constructor.
     */
    public static BuilderSet.ARActivityHelper ARActivity() {
        return new BuilderSet.ARActivityHelper();
    }

    /**
     * The helper returned here has one setter, option, which stores a String under "option". A
     * null argument goes straight to put, because nothing in the helper tests for it.
     */
    public static BuilderSet.AboutUsActivityHelper AboutUsActivity() {
        return new BuilderSet.AboutUsActivityHelper();
    }

    public static BuilderSet.AddShoeExperienceActivityHelper AddShoeExperienceActivity() {
        return new BuilderSet.AddShoeExperienceActivityHelper();
    }

    public static BuilderSet.AddressSearchActivityHelper AddressSearchActivity() {
        return new BuilderSet.AddressSearchActivityHelper();
    }

    public static BuilderSet.AdvertVideoActivityHelper AdvertVideoActivity() {
        return new BuilderSet.AdvertVideoActivityHelper();
    }

    /**
     * The returned helper's only setter takes a raw List, so the compiler accepts a list with any
     * element type at this call site.
     */
    public static BuilderSet.AiScanShoeResultActivityHelper AiScanShoeResultActivity() {
        return new BuilderSet.AiScanShoeResultActivityHelper();
    }

    public static BuilderSet.AmapSolnoLioActivityHelper AmapSolnoLioActivity() {
        return new BuilderSet.AmapSolnoLioActivityHelper();
    }

    public static BuilderSet.AppealDetailActivityHelper AppealDetailActivity() {
        return new BuilderSet.AppealDetailActivityHelper();
    }

    public static BuilderSet.AppealedActivityHelper AppealedActivity() {
        return new BuilderSet.AppealedActivityHelper();
    }

    public static BuilderSet.AppealedListActivityHelper AppealedListActivity() {
        return new BuilderSet.AppealedListActivityHelper();
    }

    public static BuilderSet.AutomaticRenewalActivityHelper AutomaticRenewalActivity() {
        return new BuilderSet.AutomaticRenewalActivityHelper();
    }

    public static BuilderSet.AvatarEditActivityHelper AvatarEditActivity() {
        return new BuilderSet.AvatarEditActivityHelper();
    }

    /**
     * Chaining works because each setter returns the same helper. For example,
     * BadgeActivityV2().tab(2).uid(10) calls put("tab", 2) and then put("uid", 10) on the one
     * object this method created.
     */
    public static BuilderSet.BadgeActivityV2Helper BadgeActivityV2() {
        return new BuilderSet.BadgeActivityV2Helper();
    }

    public static BuilderSet.BadgeSecondTypeShareActivityHelper BadgeSecondTypeShareActivity() {
        return new BuilderSet.BadgeSecondTypeShareActivityHelper();
    }

    public static BuilderSet.BadgeShareActivityHelper BadgeShareActivity() {
        return new BuilderSet.BadgeShareActivityHelper();
    }

    public static BuilderSet.BetClassDetailL1ActivityHelper BetClassDetailL1Activity() {
        return new BuilderSet.BetClassDetailL1ActivityHelper();
    }

    public static BuilderSet.BetClassDetailL2ActivityHelper BetClassDetailL2Activity() {
        return new BuilderSet.BetClassDetailL2ActivityHelper();
    }

    public static BuilderSet.BetClassListL1ActivityHelper BetClassListL1Activity() {
        return new BuilderSet.BetClassListL1ActivityHelper();
    }

    public static BuilderSet.BetClassListL2ActivityHelper BetClassListL2Activity() {
        return new BuilderSet.BetClassListL2ActivityHelper();
    }

    public static BuilderSet.BetClassPartinActivityHelper BetClassPartinActivity() {
        return new BuilderSet.BetClassPartinActivityHelper();
    }

    public static BuilderSet.BetClockInRemindActivityHelper BetClockInRemindActivity() {
        return new BuilderSet.BetClockInRemindActivityHelper();
    }

    public static BuilderSet.BetCreateClassL1ActivityHelper BetCreateClassL1Activity() {
        return new BuilderSet.BetCreateClassL1ActivityHelper();
    }

    public static BuilderSet.BetCreateClassL2ActivityHelper BetCreateClassL2Activity() {
        return new BuilderSet.BetCreateClassL2ActivityHelper();
    }

    public static BuilderSet.BetDebugActivityHelper BetDebugActivity() {
        return new BuilderSet.BetDebugActivityHelper();
    }

    /**
     * BetMainActivityHelper declares no setters, unlike most of the Bet helpers, which take
     * classId, coupon or roleJson.
     */
    public static BuilderSet.BetMainActivityHelper BetMainActivity() {
        return new BuilderSet.BetMainActivityHelper();
    }

    public static BuilderSet.BetPayActivityHelper BetPayActivity() {
        return new BuilderSet.BetPayActivityHelper();
    }

    public static BuilderSet.BetSponsorClassActivityHelper BetSponsorClassActivity() {
        return new BuilderSet.BetSponsorClassActivityHelper();
    }

    public static BuilderSet.BetSponsorListActivityHelper BetSponsorListActivity() {
        return new BuilderSet.BetSponsorListActivityHelper();
    }

    public static BuilderSet.BetSponsorPayActivityHelper BetSponsorPayActivity() {
        return new BuilderSet.BetSponsorPayActivityHelper();
    }

    public static BuilderSet.BindActivityHelper BindActivity() {
        return new BuilderSet.BindActivityHelper();
    }

    public static BuilderSet.BindPhoneActivtyHelper BindPhoneActivty() {
        return new BuilderSet.BindPhoneActivtyHelper();
    }

    public static BuilderSet.BirthdayShareActivityHelper BirthdayShareActivity() {
        return new BuilderSet.BirthdayShareActivityHelper();
    }

    public static BuilderSet.BrandDetailActivityHelper BrandDetailActivity() {
        return new BuilderSet.BrandDetailActivityHelper();
    }

    public static BuilderSet.BrandDetailActivityV5Helper BrandDetailActivityV5() {
        return new BuilderSet.BrandDetailActivityV5Helper();
    }

    public static BuilderSet.BrandListActivityHelper BrandListActivity() {
        return new BuilderSet.BrandListActivityHelper();
    }

    public static BuilderSet.BrandPrefectureActivityHelper BrandPrefectureActivity() {
        return new BuilderSet.BrandPrefectureActivityHelper();
    }

    public static BuilderSet.BrandWorksListActivityHelper BrandWorksListActivity() {
        return new BuilderSet.BrandWorksListActivityHelper();
    }

    /**
     * CameraActivityV2Helper has nine setters. Its runRecord takes any Object, so the compiler
     * places no limit on what is passed there.
     */
    public static BuilderSet.CameraActivityV2Helper CameraActivityV2() {
        return new BuilderSet.CameraActivityV2Helper();
    }

    public static BuilderSet.ChallengeDetailActivityHelper ChallengeDetailActivity() {
        return new BuilderSet.ChallengeDetailActivityHelper();
    }

    public static BuilderSet.ChallengeRunActivityHelper ChallengeRunActivity() {
        return new BuilderSet.ChallengeRunActivityHelper();
    }

    public static BuilderSet.ChangeBindPhoneActivityHelper ChangeBindPhoneActivity() {
        return new BuilderSet.ChangeBindPhoneActivityHelper();
    }

    public static BuilderSet.CommentDetailActivityHelper CommentDetailActivity() {
        return new BuilderSet.CommentDetailActivityHelper();
    }

    public static BuilderSet.ConflictRecordListActivityHelper ConflictRecordListActivity() {
        return new BuilderSet.ConflictRecordListActivityHelper();
    }

    /**
     * The returned helper targets a class in the co.evterix.app.rong.activity package and declares
     * no setters of its own.
     */
    public static BuilderSet.ConversationActivityHelper ConversationActivity() {
        return new BuilderSet.ConversationActivityHelper();
    }

    public static BuilderSet.CountryPhoneCodeActivityHelper CountryPhoneCodeActivity() {
        return new BuilderSet.CountryPhoneCodeActivityHelper();
    }

    public static BuilderSet.CrewActivityHelper CrewActivity() {
        return new BuilderSet.CrewActivityHelper();
    }

    public static BuilderSet.CrewAnnounceListActivityHelper CrewAnnounceListActivity() {
        return new BuilderSet.CrewAnnounceListActivityHelper();
    }

    public static BuilderSet.CrewAppEventApplyActivityHelper CrewAppEventApplyActivity() {
        return new BuilderSet.CrewAppEventApplyActivityHelper();
    }

    public static BuilderSet.CrewAppEventDetailActivityHelper CrewAppEventDetailActivity() {
        return new BuilderSet.CrewAppEventDetailActivityHelper();
    }

    public static BuilderSet.CrewApplicationListActivityHelper CrewApplicationListActivity() {
        return new BuilderSet.CrewApplicationListActivityHelper();
    }

    public static BuilderSet.CrewCitiesActivityHelper CrewCitiesActivity() {
        return new BuilderSet.CrewCitiesActivityHelper();
    }

    public static BuilderSet.CrewClubActivityHelper CrewClubActivity() {
        return new BuilderSet.CrewClubActivityHelper();
    }

    public static BuilderSet.CrewCreateActivityHelper CrewCreateActivity() {
        return new BuilderSet.CrewCreateActivityHelper();
    }

    public static BuilderSet.CrewCreateInReviewActivityHelper CrewCreateInReviewActivity() {
        return new BuilderSet.CrewCreateInReviewActivityHelper();
    }

    public static BuilderSet.CrewEventDetailActivityHelper CrewEventDetailActivity() {
        return new BuilderSet.CrewEventDetailActivityHelper();
    }

    public static BuilderSet.CrewEventEditActivityHelper CrewEventEditActivity() {
        return new BuilderSet.CrewEventEditActivityHelper();
    }

    public static BuilderSet.CrewEventListActivityHelper CrewEventListActivity() {
        return new BuilderSet.CrewEventListActivityHelper();
    }

    public static BuilderSet.CrewEventUserListActivityHelper CrewEventUserListActivity() {
        return new BuilderSet.CrewEventUserListActivityHelper();
    }

    public static BuilderSet.CrewInviteActivityHelper CrewInviteActivity() {
        return new BuilderSet.CrewInviteActivityHelper();
    }

    public static BuilderSet.CrewInviteShareActivityHelper CrewInviteShareActivity() {
        return new BuilderSet.CrewInviteShareActivityHelper();
    }

    public static BuilderSet.CrewLayerSelectActivityHelper CrewLayerSelectActivity() {
        return new BuilderSet.CrewLayerSelectActivityHelper();
    }

    public static BuilderSet.CrewLeagueActivityHelper CrewLeagueActivity() {
        return new BuilderSet.CrewLeagueActivityHelper();
    }

    public static BuilderSet.CrewMainActivityHelper CrewMainActivity() {
        return new BuilderSet.CrewMainActivityHelper();
    }

    public static BuilderSet.CrewMemberSearchActivityHelper CrewMemberSearchActivity() {
        return new BuilderSet.CrewMemberSearchActivityHelper();
    }

    public static BuilderSet.CrewV1ActivityHelper CrewV1Activity() {
        return new BuilderSet.CrewV1ActivityHelper();
    }

    public static BuilderSet.DebugActivityHelper DebugActivity() {
        return new BuilderSet.DebugActivityHelper();
    }

    public static BuilderSet.DevRepairToolsActivityHelper DevRepairToolsActivity() {
        return new BuilderSet.DevRepairToolsActivityHelper();
    }

    public static BuilderSet.DevUserRecordActivityHelper DevUserRecordActivity() {
        return new BuilderSet.DevUserRecordActivityHelper();
    }

    public static BuilderSet.DeveloperActivityHelper DeveloperActivity() {
        return new BuilderSet.DeveloperActivityHelper();
    }

    public static BuilderSet.DeviceBindActivityHelper DeviceBindActivity() {
        return new BuilderSet.DeviceBindActivityHelper();
    }

    public static BuilderSet.DiscoverBrandsActivityHelper DiscoverBrandsActivity() {
        return new BuilderSet.DiscoverBrandsActivityHelper();
    }

    public static BuilderSet.DiscoverCrewActivityHelper DiscoverCrewActivity() {
        return new BuilderSet.DiscoverCrewActivityHelper();
    }

    public static BuilderSet.DiscoverCrewMainActivityHelper DiscoverCrewMainActivity() {
        return new BuilderSet.DiscoverCrewMainActivityHelper();
    }

    public static BuilderSet.DiscoverRunnerActivityHelper DiscoverRunnerActivity() {
        return new BuilderSet.DiscoverRunnerActivityHelper();
    }

    public static BuilderSet.DraftsActivityHelper DraftsActivity() {
        return new BuilderSet.DraftsActivityHelper();
    }

    public static BuilderSet.EditDailyCardViewActivityHelper EditDailyCardViewActivity() {
        return new BuilderSet.EditDailyCardViewActivityHelper();
    }

    public static BuilderSet.EditPersonalIntroActivityHelper EditPersonalIntroActivity() {
        return new BuilderSet.EditPersonalIntroActivityHelper();
    }

    public static BuilderSet.EditRecordCardActivityHelper EditRecordCardActivity() {
        return new BuilderSet.EditRecordCardActivityHelper();
    }

    public static BuilderSet.EquipmentDeviceActivityHelper EquipmentDeviceActivity() {
        return new BuilderSet.EquipmentDeviceActivityHelper();
    }

    public static BuilderSet.EquipmentShoeActivityHelper EquipmentShoeActivity() {
        return new BuilderSet.EquipmentShoeActivityHelper();
    }

    public static BuilderSet.EventAllMembersActivityHelper EventAllMembersActivity() {
        return new BuilderSet.EventAllMembersActivityHelper();
    }

    public static BuilderSet.EventCreateEditActivityHelper EventCreateEditActivity() {
        return new BuilderSet.EventCreateEditActivityHelper();
    }

    public static BuilderSet.ExampleRouterActivityHelper ExampleRouterActivity() {
        return new BuilderSet.ExampleRouterActivityHelper();
    }

    public static BuilderSet.ExampleShoeRouterActivityHelper ExampleShoeRouterActivity() {
        return new BuilderSet.ExampleShoeRouterActivityHelper();
    }

    public static BuilderSet.ExampleUserRouterActivityHelper ExampleUserRouterActivity() {
        return new BuilderSet.ExampleUserRouterActivityHelper();
    }

    public static BuilderSet.FeedAllLikesActivityHelper FeedAllLikesActivity() {
        return new BuilderSet.FeedAllLikesActivityHelper();
    }

    public static BuilderSet.FeedDetailActivityHelper FeedDetailActivity() {
        return new BuilderSet.FeedDetailActivityHelper();
    }

    public static BuilderSet.FeedMessageActivityHelper FeedMessageActivity() {
        return new BuilderSet.FeedMessageActivityHelper();
    }

    public static BuilderSet.FindMultipleCrewsActivityHelper FindMultipleCrewsActivity() {
        return new BuilderSet.FindMultipleCrewsActivityHelper();
    }

    public static BuilderSet.FunctionIntroActivityV2Helper FunctionIntroActivityV2() {
        return new BuilderSet.FunctionIntroActivityV2Helper();
    }

    /**
     * HealthReportActivityHelper takes age, gender, height and weight, all as ints.
     * SelectWeightActivityHelper takes the first three of these keys and
     * SelectHeightActivityHelper the first two.
     */
    public static BuilderSet.HealthReportActivityHelper HealthReportActivity() {
        return new BuilderSet.HealthReportActivityHelper();
    }

    /**
     * The tab setter on this helper takes a String. The tab setters on UserActivityV2Helper,
     * ShoeListActivityHelper and several others take an int.
     */
    public static BuilderSet.HomeActivityV5Helper HomeActivityV5() {
        return new BuilderSet.HomeActivityV5Helper();
    }

    public static BuilderSet.HomeToMarathonActivityHelper HomeToMarathonActivity() {
        return new BuilderSet.HomeToMarathonActivityHelper();
    }

    public static BuilderSet.ImageActivityHelper ImageActivity() {
        return new BuilderSet.ImageActivityHelper();
    }

    public static BuilderSet.ImagePagerActivityHelper ImagePagerActivity() {
        return new BuilderSet.ImagePagerActivityHelper();
    }

    public static BuilderSet.ImageShareActivityHelper ImageShareActivity() {
        return new BuilderSet.ImageShareActivityHelper();
    }

    public static BuilderSet.ImagesActivityHelper ImagesActivity() {
        return new BuilderSet.ImagesActivityHelper();
    }

    public static BuilderSet.ImagesActivityV2Helper ImagesActivityV2() {
        return new BuilderSet.ImagesActivityV2Helper();
    }

    public static BuilderSet.InstallAppActivityHelper InstallAppActivity() {
        return new BuilderSet.InstallAppActivityHelper();
    }

    public static BuilderSet.InviteAutoRun2ActivityHelper InviteAutoRun2Activity() {
        return new BuilderSet.InviteAutoRun2ActivityHelper();
    }

    public static BuilderSet.PriraDexPayActivityHelper PriraDexPayActivity() {
        return new BuilderSet.PriraDexPayActivityHelper();
    }

    public static BuilderSet.PriradexCalendarActivityHelper PriradexCalendarActivity() {
        return new BuilderSet.PriradexCalendarActivityHelper();
    }

    public static BuilderSet.PriradexPayActivityV2Helper PriradexPayActivityV2() {
        return new BuilderSet.PriradexPayActivityV2Helper();
    }

    public static BuilderSet.LaunchMiniProgramActivityHelper LaunchMiniProgramActivity() {
        return new BuilderSet.LaunchMiniProgramActivityHelper();
    }

    public static BuilderSet.LevelUpgradeActivityHelper LevelUpgradeActivity() {
        return new BuilderSet.LevelUpgradeActivityHelper();
    }

    public static BuilderSet.LoginActivityHelper LoginActivity() {
        return new BuilderSet.LoginActivityHelper();
    }

    public static BuilderSet.MapPOIActivityHelper MapPOIActivity() {
        return new BuilderSet.MapPOIActivityHelper();
    }

    public static BuilderSet.MapPOIV2ActivityHelper MapPOIV2Activity() {
        return new BuilderSet.MapPOIV2ActivityHelper();
    }

    public static BuilderSet.MarathonCommentActivityHelper MarathonCommentActivity() {
        return new BuilderSet.MarathonCommentActivityHelper();
    }

    public static BuilderSet.MarathonCommentListActivityHelper MarathonCommentListActivity() {
        return new BuilderSet.MarathonCommentListActivityHelper();
    }

    public static BuilderSet.MarathonRaceDetailActivityHelper MarathonRaceDetailActivity() {
        return new BuilderSet.MarathonRaceDetailActivityHelper();
    }

    public static BuilderSet.MarathonRaceListActivityHelper MarathonRaceListActivity() {
        return new BuilderSet.MarathonRaceListActivityHelper();
    }

    public static BuilderSet.MatchLiveListActivityHelper MatchLiveListActivity() {
        return new BuilderSet.MatchLiveListActivityHelper();
    }

    public static BuilderSet.MemberCenterActivityHelper MemberCenterActivity() {
        return new BuilderSet.MemberCenterActivityHelper();
    }

    public static BuilderSet.MessageSettingActivityHelper MessageSettingActivity() {
        return new BuilderSet.MessageSettingActivityHelper();
    }

    public static BuilderSet.MissionCenterActivityHelper MissionCenterActivity() {
        return new BuilderSet.MissionCenterActivityHelper();
    }

    public static BuilderSet.MissionPointRoleActivityHelper MissionPointRoleActivity() {
        return new BuilderSet.MissionPointRoleActivityHelper();
    }

    public static BuilderSet.MsgCollectActivityHelper MsgCollectActivity() {
        return new BuilderSet.MsgCollectActivityHelper();
    }

    public static BuilderSet.MsgListActivityHelper MsgListActivity() {
        return new BuilderSet.MsgListActivityHelper();
    }

    public static BuilderSet.MyContributionDetailActivityHelper MyContributionDetailActivity() {
        return new BuilderSet.MyContributionDetailActivityHelper();
    }

    public static BuilderSet.MyCrewActivityHelper MyCrewActivity() {
        return new BuilderSet.MyCrewActivityHelper();
    }

    public static BuilderSet.MyCrewRankActvityHelper MyCrewRankActvity() {
        return new BuilderSet.MyCrewRankActvityHelper();
    }

    public static BuilderSet.MyEventActivityHelper MyEventActivity() {
        return new BuilderSet.MyEventActivityHelper();
    }

    public static BuilderSet.MyFollowRaceListActivityHelper MyFollowRaceListActivity() {
        return new BuilderSet.MyFollowRaceListActivityHelper();
    }

    public static BuilderSet.MyFriendsActivityHelper MyFriendsActivity() {
        return new BuilderSet.MyFriendsActivityHelper();
    }

    public static BuilderSet.MyLevelActivityHelper MyLevelActivity() {
        return new BuilderSet.MyLevelActivityHelper();
    }

    public static BuilderSet.MyRaceActivityHelper MyRaceActivity() {
        return new BuilderSet.MyRaceActivityHelper();
    }

    public static BuilderSet.MyRunRaceListActivityHelper MyRunRaceListActivity() {
        return new BuilderSet.MyRunRaceListActivityHelper();
    }

    public static BuilderSet.NearbyCrewEventActivityHelper NearbyCrewEventActivity() {
        return new BuilderSet.NearbyCrewEventActivityHelper();
    }

    public static BuilderSet.OlMarathonListActivityV2Helper OlMarathonListActivityV2() {
        return new BuilderSet.OlMarathonListActivityV2Helper();
    }

    public static BuilderSet.OneKeyInfoActivityHelper OneKeyInfoActivity() {
        return new BuilderSet.OneKeyInfoActivityHelper();
    }

    public static BuilderSet.PPScaleAddMemberActivityHelper PPScaleAddMemberActivity() {
        return new BuilderSet.PPScaleAddMemberActivityHelper();
    }

    public static BuilderSet.PPScaleDataDetailActivityHelper PPScaleDataDetailActivity() {
        return new BuilderSet.PPScaleDataDetailActivityHelper();
    }

    public static BuilderSet.PPScaleMainActivityHelper PPScaleMainActivity() {
        return new BuilderSet.PPScaleMainActivityHelper();
    }

    public static BuilderSet.PPScaleMeasureActivityHelper PPScaleMeasureActivity() {
        return new BuilderSet.PPScaleMeasureActivityHelper();
    }

    public static BuilderSet.PPScaleSetGoalActivityHelper PPScaleSetGoalActivity() {
        return new BuilderSet.PPScaleSetGoalActivityHelper();
    }

    public static BuilderSet.PPScaleWeightRecordActivityHelper PPScaleWeightRecordActivity() {
        return new BuilderSet.PPScaleWeightRecordActivityHelper();
    }

    public static BuilderSet.PayOrSendSuccessActivityHelper PayOrSendSuccessActivity() {
        return new BuilderSet.PayOrSendSuccessActivityHelper();
    }

    public static BuilderSet.PhotoAlbumActivityHelper PhotoAlbumActivity() {
        return new BuilderSet.PhotoAlbumActivityHelper();
    }

    public static BuilderSet.PhotoEditActivityHelper PhotoEditActivity() {
        return new BuilderSet.PhotoEditActivityHelper();
    }

    public static BuilderSet.PhotoWallActivityHelper PhotoWallActivity() {
        return new BuilderSet.PhotoWallActivityHelper();
    }

    public static BuilderSet.PictureEditActivityHelper PictureEditActivity() {
        return new BuilderSet.PictureEditActivityHelper();
    }

    public static BuilderSet.PostFeedActivityV2Helper PostFeedActivityV2() {
        return new BuilderSet.PostFeedActivityV2Helper();
    }

    public static BuilderSet.PostPrivateSettingActivityHelper PostPrivateSettingActivity() {
        return new BuilderSet.PostPrivateSettingActivityHelper();
    }

    public static BuilderSet.PreViewActivityHelper PreViewActivity() {
        return new BuilderSet.PreViewActivityHelper();
    }

    public static BuilderSet.ProfileEditActivityHelper ProfileEditActivity() {
        return new BuilderSet.ProfileEditActivityHelper();
    }

    public static BuilderSet.ProfileEditPwdWithPhoneActivityHelper ProfileEditPwdWithPhoneActivity() {
        return new BuilderSet.ProfileEditPwdWithPhoneActivityHelper();
    }

    public static BuilderSet.QRCodeActivityHelper QRCodeActivity() {
        return new BuilderSet.QRCodeActivityHelper();
    }

    public static BuilderSet.QiyukfOrderActivityHelper QiyukfOrderActivity() {
        return new BuilderSet.QiyukfOrderActivityHelper();
    }

    public static BuilderSet.RaceActivityHelper RaceActivity() {
        return new BuilderSet.RaceActivityHelper();
    }

    public static BuilderSet.RaceSignActivityHelper RaceSignActivity() {
        return new BuilderSet.RaceSignActivityHelper();
    }

    public static BuilderSet.RaceSignUpActivityHelper RaceSignUpActivity() {
        return new BuilderSet.RaceSignUpActivityHelper();
    }

    public static BuilderSet.RankActivityHelper RankActivity() {
        return new BuilderSet.RankActivityHelper();
    }

    public static BuilderSet.RecommendEventsActivityHelper RecommendEventsActivity() {
        return new BuilderSet.RecommendEventsActivityHelper();
    }

    public static BuilderSet.RecommendRunnerOrCrewActivityHelper RecommendRunnerOrCrewActivity() {
        return new BuilderSet.RecommendRunnerOrCrewActivityHelper();
    }

    public static BuilderSet.RecordDataActivityHelper RecordDataActivity() {
        return new BuilderSet.RecordDataActivityHelper();
    }

    public static BuilderSet.RecordHistoryActivityHelper RecordHistoryActivity() {
        return new BuilderSet.RecordHistoryActivityHelper();
    }

    public static BuilderSet.RecordHistoryTrailActivityHelper RecordHistoryTrailActivity() {
        return new BuilderSet.RecordHistoryTrailActivityHelper();
    }

    public static BuilderSet.RecordReplayActivityHelper RecordReplayActivity() {
        return new BuilderSet.RecordReplayActivityHelper();
    }

    public static BuilderSet.RecordShareActivityHelper RecordShareActivity() {
        return new BuilderSet.RecordShareActivityHelper();
    }

    public static BuilderSet.RecordShareActivityV3Helper RecordShareActivityV3() {
        return new BuilderSet.RecordShareActivityV3Helper();
    }

    public static BuilderSet.RecordStatisticsActivityHelper RecordStatisticsActivity() {
        return new BuilderSet.RecordStatisticsActivityHelper();
    }

    public static BuilderSet.RegisterLoginActivityHelper RegisterLoginActivity() {
        return new BuilderSet.RegisterLoginActivityHelper();
    }

    public static BuilderSet.RemarkActivityHelper RemarkActivity() {
        return new BuilderSet.RemarkActivityHelper();
    }

    public static BuilderSet.ReviewCardActivityHelper ReviewCardActivity() {
        return new BuilderSet.ReviewCardActivityHelper();
    }

    public static BuilderSet.SolnoLioCitiesActivityHelper SolnoLioCitiesActivity() {
        return new BuilderSet.SolnoLioCitiesActivityHelper();
    }

    public static BuilderSet.SolnoLioListActivityHelper SolnoLioListActivity() {
        return new BuilderSet.SolnoLioListActivityHelper();
    }

    /**
     * RunFinishActivityHelper has fourteen setters. The caller sets only the ones the target
     * needs, because none of them is required by the code here.
     */
    public static BuilderSet.RunFinishActivityHelper RunFinishActivity() {
        return new BuilderSet.RunFinishActivityHelper();
    }

    public static BuilderSet.RunPermissionActivityHelper RunPermissionActivity() {
        return new BuilderSet.RunPermissionActivityHelper();
    }

    public static BuilderSet.RunSettingsActivityHelper RunSettingsActivity() {
        return new BuilderSet.RunSettingsActivityHelper();
    }

    public static BuilderSet.RunningDataActivityHelper RunningDataActivity() {
        return new BuilderSet.RunningDataActivityHelper();
    }

    public static BuilderSet.RunningEventActivityHelper RunningEventActivity() {
        return new BuilderSet.RunningEventActivityHelper();
    }

    public static BuilderSet.ScanShoeActivityHelper ScanShoeActivity() {
        return new BuilderSet.ScanShoeActivityHelper();
    }

    public static BuilderSet.ScreenFriendsActivityHelper ScreenFriendsActivity() {
        return new BuilderSet.ScreenFriendsActivityHelper();
    }

    public static BuilderSet.SearchActivityHelper SearchActivity() {
        return new BuilderSet.SearchActivityHelper();
    }

    public static BuilderSet.SearchFollowedFriendActivityHelper SearchFollowedFriendActivity() {
        return new BuilderSet.SearchFollowedFriendActivityHelper();
    }

    public static BuilderSet.SearchUserActivityHelper SearchUserActivity() {
        return new BuilderSet.SearchUserActivityHelper();
    }

    public static BuilderSet.SecondTypeShareActivityHelper SecondTypeShareActivity() {
        return new BuilderSet.SecondTypeShareActivityHelper();
    }

    public static BuilderSet.SelectFollowActivityHelper SelectFollowActivity() {
        return new BuilderSet.SelectFollowActivityHelper();
    }

    public static BuilderSet.SelectHeightActivityHelper SelectHeightActivity() {
        return new BuilderSet.SelectHeightActivityHelper();
    }

    public static BuilderSet.SelectLikeActivityHelper SelectLikeActivity() {
        return new BuilderSet.SelectLikeActivityHelper();
    }

    public static BuilderSet.SelectPayActivityHelper SelectPayActivity() {
        return new BuilderSet.SelectPayActivityHelper();
    }

    public static BuilderSet.SelectWeightActivityHelper SelectWeightActivity() {
        return new BuilderSet.SelectWeightActivityHelper();
    }

    public static BuilderSet.SendVipActivityHelper SendVipActivity() {
        return new BuilderSet.SendVipActivityHelper();
    }

    public static BuilderSet.SettingActivityHelper SettingActivity() {
        return new BuilderSet.SettingActivityHelper();
    }

    public static BuilderSet.ShareFeedImageActivityHelper ShareFeedImageActivity() {
        return new BuilderSet.ShareFeedImageActivityHelper();
    }

    public static BuilderSet.ShareImageDialogActivityHelper ShareImageDialogActivity() {
        return new BuilderSet.ShareImageDialogActivityHelper();
    }

    public static BuilderSet.SharePicturesActivityHelper SharePicturesActivity() {
        return new BuilderSet.SharePicturesActivityHelper();
    }

    public static BuilderSet.ShareRichMediaActivityHelper ShareRichMediaActivity() {
        return new BuilderSet.ShareRichMediaActivityHelper();
    }

    public static BuilderSet.ShoeActivityHelper ShoeActivity() {
        return new BuilderSet.ShoeActivityHelper();
    }

    public static BuilderSet.ShoeArticleListActivityV2Helper ShoeArticleListActivityV2() {
        return new BuilderSet.ShoeArticleListActivityV2Helper();
    }

    public static BuilderSet.ShoeBrandActivityHelper ShoeBrandActivity() {
        return new BuilderSet.ShoeBrandActivityHelper();
    }

    public static BuilderSet.ShoeBrandListActivityHelper ShoeBrandListActivity() {
        return new BuilderSet.ShoeBrandListActivityHelper();
    }

    public static BuilderSet.ShoeCommentActivityV2Helper ShoeCommentActivityV2() {
        return new BuilderSet.ShoeCommentActivityV2Helper();
    }

    public static BuilderSet.ShoeCommentDetailActivityHelper ShoeCommentDetailActivity() {
        return new BuilderSet.ShoeCommentDetailActivityHelper();
    }

    public static BuilderSet.ShoeCommentListActivityV2Helper ShoeCommentListActivityV2() {
        return new BuilderSet.ShoeCommentListActivityV2Helper();
    }

    public static BuilderSet.ShoeDetailActivityV2Helper ShoeDetailActivityV2() {
        return new BuilderSet.ShoeDetailActivityV2Helper();
    }

    public static BuilderSet.ShoeListActivityHelper ShoeListActivity() {
        return new BuilderSet.ShoeListActivityHelper();
    }

    public static BuilderSet.ShoeRunHistoryActivityHelper ShoeRunHistoryActivity() {
        return new BuilderSet.ShoeRunHistoryActivityHelper();
    }

    public static BuilderSet.ShoeShareActivityHelper ShoeShareActivity() {
        return new BuilderSet.ShoeShareActivityHelper();
    }

    public static BuilderSet.ShoeWearPhotoListActivityHelper ShoeWearPhotoListActivity() {
        return new BuilderSet.ShoeWearPhotoListActivityHelper();
    }

    public static BuilderSet.ShortChainTransferActivityHelper ShortChainTransferActivity() {
        return new BuilderSet.ShortChainTransferActivityHelper();
    }

    public static BuilderSet.SingleManagerActivityHelper SingleManagerActivity() {
        return new BuilderSet.SingleManagerActivityHelper();
    }

    /**
     * StartRunActivityHelper has seventeen setters. StartRunningActivity, further down, returns a
     * helper with thirteen setters and a different target string.
     */
    public static BuilderSet.StartRunActivityHelper StartRunActivity() {
        return new BuilderSet.StartRunActivityHelper();
    }

    public static BuilderSet.StartRunningActivityHelper StartRunningActivity() {
        return new BuilderSet.StartRunningActivityHelper();
    }

    public static BuilderSet.SwitchToTestServerActivityHelper SwitchToTestServerActivity() {
        return new BuilderSet.SwitchToTestServerActivityHelper();
    }

    public static BuilderSet.SystemMessageActivityHelper SystemMessageActivity() {
        return new BuilderSet.SystemMessageActivityHelper();
    }

    public static BuilderSet.SystemRouterActivityHelper SystemRouterActivity() {
        return new BuilderSet.SystemRouterActivityHelper();
    }

    public static BuilderSet.TalkCollectListActivityHelper TalkCollectListActivity() {
        return new BuilderSet.TalkCollectListActivityHelper();
    }

    public static BuilderSet.TalkCommentEditActivityHelper TalkCommentEditActivity() {
        return new BuilderSet.TalkCommentEditActivityHelper();
    }

    public static BuilderSet.TalkCommentListActivityHelper TalkCommentListActivity() {
        return new BuilderSet.TalkCommentListActivityHelper();
    }

    public static BuilderSet.TalkDetailActivityHelper TalkDetailActivity() {
        return new BuilderSet.TalkDetailActivityHelper();
    }

    public static BuilderSet.TalkMainActivityHelper TalkMainActivity() {
        return new BuilderSet.TalkMainActivityHelper();
    }

    public static BuilderSet.TalkWellActivityHelper TalkWellActivity() {
        return new BuilderSet.TalkWellActivityHelper();
    }

    public static BuilderSet.TickPackageActivityHelper TickPackageActivity() {
        return new BuilderSet.TickPackageActivityHelper();
    }

    public static BuilderSet.TierManageActivityHelper TierManageActivity() {
        return new BuilderSet.TierManageActivityHelper();
    }

    public static BuilderSet.TopicDetailActivityV3Helper TopicDetailActivityV3() {
        return new BuilderSet.TopicDetailActivityV3Helper();
    }

    public static BuilderSet.TopicFollowActivityHelper TopicFollowActivity() {
        return new BuilderSet.TopicFollowActivityHelper();
    }

    public static BuilderSet.TopicHistoryRankActivityHelper TopicHistoryRankActivity() {
        return new BuilderSet.TopicHistoryRankActivityHelper();
    }

    public static BuilderSet.TopicPlazaActivityHelper TopicPlazaActivity() {
        return new BuilderSet.TopicPlazaActivityHelper();
    }

    public static BuilderSet.TopicRankListActivityHelper TopicRankListActivity() {
        return new BuilderSet.TopicRankListActivityHelper();
    }

    public static BuilderSet.TopicRankShareActivityHelper TopicRankShareActivity() {
        return new BuilderSet.TopicRankShareActivityHelper();
    }

    public static BuilderSet.TopicStandPointActivityHelper TopicStandPointActivity() {
        return new BuilderSet.TopicStandPointActivityHelper();
    }

    public static BuilderSet.TrackDetailActivityHelper TrackDetailActivity() {
        return new BuilderSet.TrackDetailActivityHelper();
    }

    public static BuilderSet.TrackHistoryActivityHelper TrackHistoryActivity() {
        return new BuilderSet.TrackHistoryActivityHelper();
    }

    public static BuilderSet.TrackLevelActivityHelper TrackLevelActivity() {
        return new BuilderSet.TrackLevelActivityHelper();
    }

    public static BuilderSet.TrackMapDrawActivityHelper TrackMapDrawActivity() {
        return new BuilderSet.TrackMapDrawActivityHelper();
    }

    public static BuilderSet.TrackSelectLevelActivityHelper TrackSelectLevelActivity() {
        return new BuilderSet.TrackSelectLevelActivityHelper();
    }

    public static BuilderSet.TrackShareActivityHelper TrackShareActivity() {
        return new BuilderSet.TrackShareActivityHelper();
    }

    public static BuilderSet.TrackStartingActivityHelper TrackStartingActivity() {
        return new BuilderSet.TrackStartingActivityHelper();
    }

    public static BuilderSet.TrackUserInfoActivityHelper TrackUserInfoActivity() {
        return new BuilderSet.TrackUserInfoActivityHelper();
    }

    public static BuilderSet.TrackVideoActivityHelper TrackVideoActivity() {
        return new BuilderSet.TrackVideoActivityHelper();
    }

    public static BuilderSet.TrainCategoriesActivityHelper TrainCategoriesActivity() {
        return new BuilderSet.TrainCategoriesActivityHelper();
    }

    public static BuilderSet.TrainCategoryPlansActivityHelper TrainCategoryPlansActivity() {
        return new BuilderSet.TrainCategoryPlansActivityHelper();
    }

    public static BuilderSet.TrainPickerActivityHelper TrainPickerActivity() {
        return new BuilderSet.TrainPickerActivityHelper();
    }

    public static BuilderSet.TrainPlanDetailActivityHelper TrainPlanDetailActivity() {
        return new BuilderSet.TrainPlanDetailActivityHelper();
    }

    public static BuilderSet.TrainSelectWeekDaysActivityHelper TrainSelectWeekDaysActivity() {
        return new BuilderSet.TrainSelectWeekDaysActivityHelper();
    }

    public static BuilderSet.TraingBodyDataActivityHelper TraingBodyDataActivity() {
        return new BuilderSet.TraingBodyDataActivityHelper();
    }

    /**
     * This is the only factory whose helper points outside the co.evterix packages. Its use is
     * otherwise the same as the rest.
     */
    public static BuilderSet.UnityPlayerActivityHelper UnityPlayerActivity() {
        return new BuilderSet.UnityPlayerActivityHelper();
    }

    public static BuilderSet.UpdateFunctionIntroActivityHelper UpdateFunctionIntroActivity() {
        return new BuilderSet.UpdateFunctionIntroActivityHelper();
    }

    public static BuilderSet.UpgradeActivityHelper UpgradeActivity() {
        return new BuilderSet.UpgradeActivityHelper();
    }

    public static BuilderSet.UploadContactsActivityHelper UploadContactsActivity() {
        return new BuilderSet.UploadContactsActivityHelper();
    }

    public static BuilderSet.UserActivityV2Helper UserActivityV2() {
        return new BuilderSet.UserActivityV2Helper();
    }

    public static BuilderSet.UserCollectionActivityHelper UserCollectionActivity() {
        return new BuilderSet.UserCollectionActivityHelper();
    }

    public static BuilderSet.UserInfoSettingActivityHelper UserInfoSettingActivity() {
        return new BuilderSet.UserInfoSettingActivityHelper();
    }

    public static BuilderSet.UserListActivityHelper UserListActivity() {
        return new BuilderSet.UserListActivityHelper();
    }

    public static BuilderSet.UserShoeDetailActivityHelper UserShoeDetailActivity() {
        return new BuilderSet.UserShoeDetailActivityHelper();
    }

    public static BuilderSet.UserShoeListChoiceListActivityHelper UserShoeListChoiceListActivity() {
        return new BuilderSet.UserShoeListChoiceListActivityHelper();
    }

    public static BuilderSet.UserShoeSelectSizeActivityHelper UserShoeSelectSizeActivity() {
        return new BuilderSet.UserShoeSelectSizeActivityHelper();
    }

    public static BuilderSet.VoiceSettingActivityHelper VoiceSettingActivity() {
        return new BuilderSet.VoiceSettingActivityHelper();
    }

    public static BuilderSet.VoiceSettingFrequencyActivityHelper VoiceSettingFrequencyActivity() {
        return new BuilderSet.VoiceSettingFrequencyActivityHelper();
    }

    public static BuilderSet.WalletActivityHelper WalletActivity() {
        return new BuilderSet.WalletActivityHelper();
    }

    public static BuilderSet.WalletPhoneBindActivityHelper WalletPhoneBindActivity() {
        return new BuilderSet.WalletPhoneBindActivityHelper();
    }

    /**
     * The helper's balanceAmount setter stores its value under "balance_amount". Code that reads
     * the value back must use that snake_case key.
     */
    public static BuilderSet.WalletRechageActivityHelper WalletRechageActivity() {
        return new BuilderSet.WalletRechageActivityHelper();
    }

    public static BuilderSet.WalletTransactionDetailActivityHelper WalletTransactionDetailActivity() {
        return new BuilderSet.WalletTransactionDetailActivityHelper();
    }

    public static BuilderSet.WalletTransactionsActivityHelper WalletTransactionsActivity() {
        return new BuilderSet.WalletTransactionsActivityHelper();
    }

    public static BuilderSet.WarePhoneTipsActivityHelper WarePhoneTipsActivity() {
        return new BuilderSet.WarePhoneTipsActivityHelper();
    }

    public static BuilderSet.WarmUpListActivityHelper WarmUpListActivity() {
        return new BuilderSet.WarmUpListActivityHelper();
    }

    public static BuilderSet.WarmUpStepDetailActivityHelper WarmUpStepDetailActivity() {
        return new BuilderSet.WarmUpStepDetailActivityHelper();
    }

    public static BuilderSet.WarmUpWorkingActivityHelper WarmUpWorkingActivity() {
        return new BuilderSet.WarmUpWorkingActivityHelper();
    }

    public static BuilderSet.WatchBindShoeActivityHelper WatchBindShoeActivity() {
        return new BuilderSet.WatchBindShoeActivityHelper();
    }

    public static BuilderSet.WatchListActivityHelper WatchListActivity() {
        return new BuilderSet.WatchListActivityHelper();
    }

    public static BuilderSet.WatermarkImageShareActivityHelper WatermarkImageShareActivity() {
        return new BuilderSet.WatermarkImageShareActivityHelper();
    }

    /**
     * WebViewActivityHelper has eight setters. Only topRightIconResId and showMore take a
     * non-String argument.
     */
    public static BuilderSet.WebViewActivityHelper WebViewActivity() {
        return new BuilderSet.WebViewActivityHelper();
    }

    public static BuilderSet.WebViewShareImageActivityHelper WebViewShareImageActivity() {
        return new BuilderSet.WebViewShareImageActivityHelper();
    }

    public static BuilderSet.WithdrawAccountsActivityHelper WithdrawAccountsActivity() {
        return new BuilderSet.WithdrawAccountsActivityHelper();
    }

    public static BuilderSet.WithdrawActivityHelper WithdrawActivity() {
        return new BuilderSet.WithdrawActivityHelper();
    }

    /**
     * Activity Builder Set
     */
    public static class BuilderSet {
        /**
         * This helper points at a class outside the co.evterix packages. It uses the same
         * string-based lookup as the others.
         */
        public static class UnityPlayerActivityHelper extends GActivityBuilder {
            /**
             * The target is fixed at construction, so every helper from
             * GActivityCenter.UnityPlayerActivity() names the same class. The compiler does not
             * check this string against any class, so renaming the target requires editing the
             * literal by hand.
             */
            public UnityPlayerActivityHelper() {
                super("com.unity3d.player.UnityPlayerActivity");
            }

            /**
             * RecordReplayActivityHelper pairs fid and virtual in the same way. For example,
             * fid(15).virtual(true) makes two put calls in that order.
             */
            public UnityPlayerActivityHelper fid(int fid) {
                put("fid", fid);
                // Returning this instead of a new object is what lets the next setter in a chain
                // act on the same helper.
                return this;
            }

            /**
             * The Java parameter is named m_Virtual, but the key passed to put is "virtual".
             * Readers of the value must use the key string, not the parameter name.
             */
            public UnityPlayerActivityHelper virtual(boolean m_Virtual) {
                put("virtual", m_Virtual);
                return this;
            }
        }

        /**
         * Targets co.evterix.middleware.activity.user.UserActivityV2 and accepts nick, tab and
         * uid. GActivityCenter.UserActivityV2().uid(42) calls put once, so "nick" and "tab" are
         * not set by this helper.
         */
        public static class UserActivityV2Helper extends GActivityBuilder {
            public UserActivityV2Helper() {
                super("co.evterix.middleware.activity.user.UserActivityV2");
            }

            /**
             * A null or empty nick is passed to put unchanged. No setter in this class checks its
             * argument.
             */
            public UserActivityV2Helper nick(String nick) {
                put("nick", nick);
                return this;
            }

            public UserActivityV2Helper tab(int tab) {
                put("tab", tab);
                return this;
            }

            /**
             * The uid is an int here, as in most helpers. SelectPayActivityHelper and
             * PayOrSendSuccessActivityHelper pass a user id as a String under the different key
             * "toUid".
             */
            public UserActivityV2Helper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * Declares no setters, so this helper carries only its target name and whatever
         * GActivityBuilder adds.
         */
        public static class UpdateFunctionIntroActivityHelper extends GActivityBuilder {
            public UpdateFunctionIntroActivityHelper() {
                super("co.evterix.middleware.activity.function.UpdateFunctionIntroActivity");
            }
        }

        /**
         * Has ten setters, three of them ints whose keys end in Visibility. These ints go to put
         * as given, so no range is enforced here.
         */
        public static class SharePicturesActivityHelper extends GActivityBuilder {
            public SharePicturesActivityHelper() {
                super("co.evterix.middleware.activity.run.SharePicturesActivity");
            }

            /**
             * The analytics_event and analytics_id keys use snake_case, like content_title and
             * content_type. The other keys in this class use camelCase, so the two styles must not
             * be mixed up when reading the values.
             */
            public SharePicturesActivityHelper analytics_event(String analytics_event) {
                put("analytics_event", analytics_event);
                return this;
            }

            public SharePicturesActivityHelper analytics_id(String analytics_id) {
                put("analytics_id", analytics_id);
                return this;
            }

            public SharePicturesActivityHelper backVisibility(int backVisibility) {
                put("backVisibility", backVisibility);
                return this;
            }

            public SharePicturesActivityHelper content_title(String content_title) {
                put("content_title", content_title);
                return this;
            }

            public SharePicturesActivityHelper content_type(String content_type) {
                put("content_type", content_type);
                return this;
            }

            /**
             * Takes text that is already serialized. Nothing here builds or parses it, so the
             * caller must produce the string in the form the target reads.
             */
            public SharePicturesActivityHelper mImageParamsJson(String mImageParamsJson) {
                put("mImageParamsJson", mImageParamsJson);
                return this;
            }

            /**
             * A separate key from mImageParamsJson. Setting one does not set the other, so a
             * caller that needs both must call both setters.
             */
            public SharePicturesActivityHelper mPreviewImageParamsJson(String mPreviewImageParamsJson) {
                put("mPreviewImageParamsJson", mPreviewImageParamsJson);
                return this;
            }

            public SharePicturesActivityHelper rightVisibility(int rightVisibility) {
                put("rightVisibility", rightVisibility);
                return this;
            }

            public SharePicturesActivityHelper title(String title) {
                put("title", title);
                return this;
            }

            public SharePicturesActivityHelper titleVisibility(int titleVisibility) {
                put("titleVisibility", titleVisibility);
                return this;
            }
        }

        /**
         * Has fourteen setters, mixing ints, Strings and one boolean. isNewBetClass, fullComplete
         * and existUnJoinNewBet read like flags but take int, so any int, for example 2, is stored
         * as given.
         */
        public static class RunFinishActivityHelper extends GActivityBuilder {
            public RunFinishActivityHelper() {
                super("co.evterix.middleware.activity.run.RunFinishActivity");
            }

            /**
             * allCouponAmount, couponAmount, existUnJoinNewBet and homeJumpUrl also appear with
             * the same keys and types on RecordHistoryActivityHelper.
             */
            public RunFinishActivityHelper allCouponAmount(int allCouponAmount) {
                put("allCouponAmount", allCouponAmount);
                return this;
            }

            public RunFinishActivityHelper betClassId(int betClassId) {
                put("betClassId", betClassId);
                return this;
            }

            public RunFinishActivityHelper callback(String callback) {
                put("callback", callback);
                return this;
            }

            public RunFinishActivityHelper coupon(int coupon) {
                put("coupon", coupon);
                return this;
            }

            public RunFinishActivityHelper couponAmount(int couponAmount) {
                put("couponAmount", couponAmount);
                return this;
            }

            public RunFinishActivityHelper existUnJoinNewBet(int existUnJoinNewBet) {
                put("existUnJoinNewBet", existUnJoinNewBet);
                return this;
            }

            public RunFinishActivityHelper fid(int fid) {
                put("fid", fid);
                return this;
            }

            /**
             * A boolean key whose name refers to RecordDataActivity, which has its own helper,
             * RecordDataActivityHelper, further down in this set.
             */
            public RunFinishActivityHelper fromRecordDataActivity(boolean fromRecordDataActivity) {
                put("fromRecordDataActivity", fromRecordDataActivity);
                return this;
            }

            public RunFinishActivityHelper fullComplete(int fullComplete) {
                put("fullComplete", fullComplete);
                return this;
            }

            /**
             * Both homeJumpUrl and newBetJumpUrl take any String. No URL check happens before put.
             */
            public RunFinishActivityHelper homeJumpUrl(String homeJumpUrl) {
                put("homeJumpUrl", homeJumpUrl);
                return this;
            }

            public RunFinishActivityHelper isNewBetClass(int isNewBetClass) {
                put("isNewBetClass", isNewBetClass);
                return this;
            }

            public RunFinishActivityHelper newBetJumpUrl(String newBetJumpUrl) {
                put("newBetJumpUrl", newBetJumpUrl);
                return this;
            }

            public RunFinishActivityHelper postRunId(int postRunId) {
                put("postRunId", postRunId);
                return this;
            }

            /**
             * EditRecordCardActivityHelper stores a String under the same "trackJson" key.
             */
            public RunFinishActivityHelper trackJson(String trackJson) {
                put("trackJson", trackJson);
                return this;
            }
        }

        /**
         * Declares no setters. Its target sits in the co.evterix.middleware.activity.account
         * package, like ProfileEditActivityHelper's.
         */
        public static class OneKeyInfoActivityHelper extends GActivityBuilder {
            public OneKeyInfoActivityHelper() {
                super("co.evterix.middleware.activity.account.OneKeyInfoActivity");
            }
        }

        /**
         * Takes two int keys and one String. CameraActivityV2Helper also has a topic setter taking
         * a String under the same key.
         */
        public static class RecordHistoryTrailActivityHelper extends GActivityBuilder {
            public RecordHistoryTrailActivityHelper() {
                super("co.evterix.middleware.activity.run.RecordHistoryTrailActivity");
            }

            public RecordHistoryTrailActivityHelper postEvent(int postEvent) {
                put("postEvent", postEvent);
                return this;
            }

            public RecordHistoryTrailActivityHelper postType(int postType) {
                put("postType", postType);
                return this;
            }

            public RecordHistoryTrailActivityHelper topic(String topic) {
                put("topic", topic);
                return this;
            }
        }

        /**
         * Takes four int keys. crewId and nodeId appear together on many crew helpers below,
         * always as ints under these exact camelCase keys.
         */
        public static class RecommendRunnerOrCrewActivityHelper extends GActivityBuilder {
            public RecommendRunnerOrCrewActivityHelper() {
                super("co.evterix.middleware.activity.RecommendRunnerOrCrewActivity");
            }

            public RecommendRunnerOrCrewActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public RecommendRunnerOrCrewActivityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }

            public RecommendRunnerOrCrewActivityHelper recommendType(int recommendType) {
                put("recommendType", recommendType);
                return this;
            }

            public RecommendRunnerOrCrewActivityHelper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * Has only the constructor, which fixes the target to a class directly under
         * co.evterix.middleware.activity.
         */
        public static class RecommendEventsActivityHelper extends GActivityBuilder {
            public RecommendEventsActivityHelper() {
                super("co.evterix.middleware.activity.RecommendEventsActivity");
            }
        }

        /**
         * Declares no setters, so a caller has nothing to chain after
         * GActivityCenter.ProfileEditActivity() except inherited methods.
         */
        public static class ProfileEditActivityHelper extends GActivityBuilder {
            public ProfileEditActivityHelper() {
                super("co.evterix.middleware.activity.account.ProfileEditActivity");
            }
        }

        /**
         * The single setter stores a String under "category". MyFriendsActivityHelper and
         * AvatarEditActivityHelper use the same key and type.
         */
        public static class MissionCenterActivityHelper extends GActivityBuilder {
            public MissionCenterActivityHelper() {
                super("co.evterix.middleware.activity.mission.MissionCenterActivity");
            }

            public MissionCenterActivityHelper category(String category) {
                put("category", category);
                return this;
            }
        }

        /**
         * Declares no setters. PriraDexPayActivityHelper and PriradexPayActivityV2Helper are
         * separate helpers whose targets are in other packages.
         */
        public static class PriradexCalendarActivityHelper extends GActivityBuilder {
            public PriradexCalendarActivityHelper() {
                super("co.evterix.middleware.activity.PriradexCalendarActivity");
            }
        }

        /**
         * The one setter takes a boolean under "isUpdate". UpdateFunctionIntroActivityHelper is a
         * distinct helper with its own target and no setters.
         */
        public static class FunctionIntroActivityV2Helper extends GActivityBuilder {
            public FunctionIntroActivityV2Helper() {
                super("co.evterix.middleware.activity.function.FunctionIntroActivityV2");
            }

            public FunctionIntroActivityV2Helper isUpdate(boolean isUpdate) {
                put("isUpdate", isUpdate);
                return this;
            }
        }

        /**
         * Its only setter stores a String under "functionName". The value is not checked against
         * any list.
         */
        public static class MissionPointRoleActivityHelper extends GActivityBuilder {
            public MissionPointRoleActivityHelper() {
                super("co.evterix.middleware.activity.mission.MissionPointRoleActivity");
            }

            public MissionPointRoleActivityHelper functionName(String functionName) {
                put("functionName", functionName);
                return this;
            }
        }

        /**
         * Targets a class directly in co.evterix.middleware.activity and exposes no setters.
         */
        public static class FeedMessageActivityHelper extends GActivityBuilder {
            public FeedMessageActivityHelper() {
                super("co.evterix.middleware.activity.FeedMessageActivity");
            }
        }

        /**
         * No setters. EquipmentShoeActivityHelper targets a class in the shoe package instead.
         */
        public static class EquipmentDeviceActivityHelper extends GActivityBuilder {
            public EquipmentDeviceActivityHelper() {
                super("co.evterix.middleware.activity.equipment.EquipmentDeviceActivity");
            }
        }

        /**
         * Has six setters. Three keys are snake_case (consume_heat_json, daily_json,
         * image_paths_json) and three are camelCase (fid, position, trackJson), so each key must
         * be spelled exactly as written.
         */
        public static class EditRecordCardActivityHelper extends GActivityBuilder {
            public EditRecordCardActivityHelper() {
                super("co.evterix.middleware.activity.run.EditRecordCardActivity");
            }

            public EditRecordCardActivityHelper consume_heat_json(String consume_heat_json) {
                put("consume_heat_json", consume_heat_json);
                return this;
            }

            public EditRecordCardActivityHelper daily_json(String daily_json) {
                put("daily_json", daily_json);
                return this;
            }

            public EditRecordCardActivityHelper fid(int fid) {
                put("fid", fid);
                return this;
            }

            public EditRecordCardActivityHelper image_paths_json(String image_paths_json) {
                put("image_paths_json", image_paths_json);
                return this;
            }

            /**
             * position is an int and goes to put unchecked, so a negative value such as -1 is
             * stored as given.
             */
            public EditRecordCardActivityHelper position(int position) {
                put("position", position);
                return this;
            }

            public EditRecordCardActivityHelper trackJson(String trackJson) {
                put("trackJson", trackJson);
                return this;
            }
        }

        /**
         * Declares no setters, unlike EditRecordCardActivityHelper, which sits in the same run
         * package.
         */
        public static class EditDailyCardViewActivityHelper extends GActivityBuilder {
            public EditDailyCardViewActivityHelper() {
                super("co.evterix.middleware.activity.run.EditDailyCardViewActivity");
            }
        }

        /**
         * Uses the same "fid" and "postRunId" keys, both int, as RunFinishActivityHelper.
         */
        public static class ConflictRecordListActivityHelper extends GActivityBuilder {
            public ConflictRecordListActivityHelper() {
                super("co.evterix.middleware.activity.run.ConflictRecordListActivity");
            }

            public ConflictRecordListActivityHelper fid(int fid) {
                put("fid", fid);
                return this;
            }

            public ConflictRecordListActivityHelper postRunId(int postRunId) {
                put("postRunId", postRunId);
                return this;
            }
        }

        /**
         * Stores the scale type under "mScaleType". CameraActivityV2Helper uses "scaleType"
         * without the m prefix, so the two keys are different strings.
         */
        public static class WatermarkImageShareActivityHelper extends GActivityBuilder {
            public WatermarkImageShareActivityHelper() {
                super("co.evterix.middleware.activity.run.WatermarkImageShareActivity");
            }

            public WatermarkImageShareActivityHelper mImagePath(String mImagePath) {
                put("mImagePath", mImagePath);
                return this;
            }

            public WatermarkImageShareActivityHelper mScaleType(int mScaleType) {
                put("mScaleType", mScaleType);
                return this;
            }
        }

        /**
         * pushId is an int and is passed to put as given.
         */
        public static class SystemMessageActivityHelper extends GActivityBuilder {
            public SystemMessageActivityHelper() {
                super("co.evterix.middleware.activity.SystemMessageActivity");
            }

            public SystemMessageActivityHelper pushId(int pushId) {
                put("pushId", pushId);
                return this;
            }
        }

        /**
         * No setters. MsgListActivityHelper is the related helper that takes a message type.
         */
        public static class MsgCollectActivityHelper extends GActivityBuilder {
            public MsgCollectActivityHelper() {
                super("co.evterix.middleware.activity.MsgCollectActivity");
            }
        }

        /**
         * Has only the constructor, which names a class in co.evterix.middleware.activity.draft.
         */
        public static class DraftsActivityHelper extends GActivityBuilder {
            public DraftsActivityHelper() {
                super("co.evterix.middleware.activity.draft.DraftsActivity");
            }
        }

        /**
         * Targets co.evterix.app.watch.ui, the same package as DeviceBindActivityHelper, and
         * declares no setters.
         */
        public static class WatchListActivityHelper extends GActivityBuilder {
            public WatchListActivityHelper() {
                super("co.evterix.app.watch.ui.WatchListActivity");
            }
        }

        /**
         * No setters. This helper and WatchListActivityHelper are the two in this set whose
         * targets are in co.evterix.app.watch.ui.
         */
        public static class DeviceBindActivityHelper extends GActivityBuilder {
            public DeviceBindActivityHelper() {
                super("co.evterix.app.watch.ui.DeviceBindActivity");
            }
        }

        /**
         * Takes three ints: openMode, wid and wramupStepPosition. WarmUpListActivityHelper spells
         * the mode key "open_mode", so the two helpers store the mode under different strings.
         */
        public static class WarmUpWorkingActivityHelper extends GActivityBuilder {
            public WarmUpWorkingActivityHelper() {
                super("co.evterix.warmup.activity.WarmUpWorkingActivity");
            }

            public WarmUpWorkingActivityHelper openMode(int openMode) {
                put("openMode", openMode);
                return this;
            }

            public WarmUpWorkingActivityHelper wid(int wid) {
                put("wid", wid);
                return this;
            }

            /**
             * The key is spelled "wramupStepPosition", exactly as the parameter name. Any reader
             * must use this spelling for the lookup to match.
             */
            public WarmUpWorkingActivityHelper wramupStepPosition(int wramupStepPosition) {
                put("wramupStepPosition", wramupStepPosition);
                return this;
            }
        }

        /**
         * Takes a boolean and two ints. wid shares its key with WarmUpWorkingActivityHelper, but
         * the mode key here is "open_mode", not "openMode".
         */
        public static class WarmUpListActivityHelper extends GActivityBuilder {
            public WarmUpListActivityHelper() {
                super("co.evterix.warmup.activity.WarmUpListActivity");
            }

            public WarmUpListActivityHelper disableDownload(boolean disableDownload) {
                put("disableDownload", disableDownload);
                return this;
            }

            public WarmUpListActivityHelper open_mode(int open_mode) {
                put("open_mode", open_mode);
                return this;
            }

            public WarmUpListActivityHelper wid(int wid) {
                put("wid", wid);
                return this;
            }
        }

        /**
         * Uses "mWid" and "mStepPosition". WarmUpWorkingActivityHelper and
         * WarmUpListActivityHelper use "wid", so these values are stored under different keys.
         */
        public static class WarmUpStepDetailActivityHelper extends GActivityBuilder {
            public WarmUpStepDetailActivityHelper() {
                super("co.evterix.warmup.activity.WarmUpStepDetailActivity");
            }

            public WarmUpStepDetailActivityHelper mStepPosition(int mStepPosition) {
                put("mStepPosition", mStepPosition);
                return this;
            }

            public WarmUpStepDetailActivityHelper mWid(int mWid) {
                put("mWid", mWid);
                return this;
            }
        }

        /**
         * Declares no setters. WithdrawActivityHelper, in the same package, takes an amount.
         */
        public static class WithdrawAccountsActivityHelper extends GActivityBuilder {
            public WithdrawAccountsActivityHelper() {
                super("co.evterix.wallet.activity.withdraw.WithdrawAccountsActivity");
            }
        }

        /**
         * withdrawAmount is an int passed unchanged, so no check for zero or a negative amount
         * happens here.
         */
        public static class WithdrawActivityHelper extends GActivityBuilder {
            public WithdrawActivityHelper() {
                super("co.evterix.wallet.activity.withdraw.WithdrawActivity");
            }

            public WithdrawActivityHelper withdrawAmount(int withdrawAmount) {
                put("withdrawAmount", withdrawAmount);
                return this;
            }
        }

        /**
         * Two int setters, transBiz and transType. Each is optional and stored under its own
         * camelCase key.
         */
        public static class WalletTransactionsActivityHelper extends GActivityBuilder {
            public WalletTransactionsActivityHelper() {
                super("co.evterix.wallet.activity.WalletTransactionsActivity");
            }

            public WalletTransactionsActivityHelper transBiz(int transBiz) {
                put("transBiz", transBiz);
                return this;
            }

            public WalletTransactionsActivityHelper transType(int transType) {
                put("transType", transType);
                return this;
            }
        }

        /**
         * Takes the transaction as a single String under "transaction_json". It is not parsed
         * here.
         */
        public static class WalletTransactionDetailActivityHelper extends GActivityBuilder {
            public WalletTransactionDetailActivityHelper() {
                super("co.evterix.wallet.activity.WalletTransactionDetailActivity");
            }

            public WalletTransactionDetailActivityHelper transaction_json(String transaction_json) {
                put("transaction_json", transaction_json);
                return this;
            }
        }

        /**
         * The target string is spelled WalletRechageActivity and must match the class name
         * exactly, because the compiler does not compare the two.
         */
        public static class WalletRechageActivityHelper extends GActivityBuilder {
            public WalletRechageActivityHelper() {
                super("co.evterix.wallet.activity.WalletRechageActivity");
            }

            public WalletRechageActivityHelper balanceAmount(int balanceAmount) {
                // Stores the value under "balance_amount", not "balanceAmount". This is one of the
                // few setters whose key differs from its Java parameter name.
                put("balance_amount", balanceAmount);
                return this;
            }
        }

        /**
         * No setters. This target and the other wallet ones share the co.evterix.wallet.activity
         * package.
         */
        public static class WalletPhoneBindActivityHelper extends GActivityBuilder {
            public WalletPhoneBindActivityHelper() {
                super("co.evterix.wallet.activity.WalletPhoneBindActivity");
            }
        }

        /**
         * Declares no setters. The wallet helpers that do take values include
         * WalletRechageActivityHelper, WithdrawActivityHelper and the transaction helpers.
         */
        public static class WalletActivityHelper extends GActivityBuilder {
            public WalletActivityHelper() {
                super("co.evterix.wallet.activity.WalletActivity");
            }
        }

        /**
         * A single String setter under "payParams". PriradexPayActivityV2Helper uses different
         * keys and a different target package, co.evterix.wallet.activity.pay.
         */
        public static class PriraDexPayActivityHelper extends GActivityBuilder {
            public PriraDexPayActivityHelper() {
                super("co.evterix.wallet.activity.ec.PriraDexPayActivity");
            }

            public PriraDexPayActivityHelper payParams(String payParams) {
                put("payParams", payParams);
                return this;
            }
        }

        /**
         * Has two String setters and one int setter, paymentType. All three are independent, so
         * nothing here ties the int to which String was set.
         */
        public static class PriradexPayActivityV2Helper extends GActivityBuilder {
            public PriradexPayActivityV2Helper() {
                super("co.evterix.wallet.activity.pay.PriradexPayActivityV2");
            }

            public PriradexPayActivityV2Helper alipayParams(String alipayParams) {
                put("alipayParams", alipayParams);
                return this;
            }

            public PriradexPayActivityV2Helper paymentType(int paymentType) {
                put("paymentType", paymentType);
                return this;
            }

            public PriradexPayActivityV2Helper wechatPayParamsJson(String wechatPayParamsJson) {
                put("wechatPayParamsJson", wechatPayParamsJson);
                return this;
            }
        }

        /**
         * mTargetId is a String while uid is an int. Both are stored as given, and no check ties
         * one to the other.
         */
        public static class UserInfoSettingActivityHelper extends GActivityBuilder {
            public UserInfoSettingActivityHelper() {
                super("co.evterix.user.activity.UserInfoSettingActivity");
            }

            public UserInfoSettingActivityHelper mFollowStatus(int mFollowStatus) {
                put("mFollowStatus", mFollowStatus);
                return this;
            }

            public UserInfoSettingActivityHelper mTargetId(String mTargetId) {
                put("mTargetId", mTargetId);
                return this;
            }

            public UserInfoSettingActivityHelper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * No setters. UserListActivityHelper and the next few helpers all target
         * co.evterix.user.activity.
         */
        public static class UserListActivityHelper extends GActivityBuilder {
            public UserListActivityHelper() {
                super("co.evterix.user.activity.UserListActivity");
            }
        }

        /**
         * Declares no setters and targets a class in co.evterix.user.activity.
         */
        public static class UserCollectionActivityHelper extends GActivityBuilder {
            public UserCollectionActivityHelper() {
                super("co.evterix.user.activity.UserCollectionActivity");
            }
        }

        /**
         * Has only the constructor. Its target sits beside UserCollectionActivity in the same
         * package.
         */
        public static class UploadContactsActivityHelper extends GActivityBuilder {
            public UploadContactsActivityHelper() {
                super("co.evterix.user.activity.UploadContactsActivity");
            }
        }

        /**
         * Declares no setters, unlike SearchUserActivityHelper, whose target is in the member.mvvm
         * package.
         */
        public static class SearchFollowedFriendActivityHelper extends GActivityBuilder {
            public SearchFollowedFriendActivityHelper() {
                super("co.evterix.user.activity.SearchFollowedFriendActivity");
            }
        }

        /**
         * No setters. The target string names a class in co.evterix.user.activity.
         */
        public static class ScreenFriendsActivityHelper extends GActivityBuilder {
            public ScreenFriendsActivityHelper() {
                super("co.evterix.user.activity.ScreenFriendsActivity");
            }
        }

        /**
         * The uid setter stores an int under "uid", the same key that UserActivityV2Helper and
         * others use.
         */
        public static class RemarkActivityHelper extends GActivityBuilder {
            public RemarkActivityHelper() {
                super("co.evterix.user.activity.RemarkActivity");
            }

            public RemarkActivityHelper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * No setters. The target is one level deeper, in co.evterix.user.activity.rank.
         */
        public static class RankActivityHelper extends GActivityBuilder {
            public RankActivityHelper() {
                super("co.evterix.user.activity.rank.RankActivity");
            }
        }

        /**
         * Declares no setters. LevelUpgradeActivityHelper is the user helper that takes a
         * level-related value.
         */
        public static class MyLevelActivityHelper extends GActivityBuilder {
            public MyLevelActivityHelper() {
                super("co.evterix.user.activity.MyLevelActivity");
            }
        }

        /**
         * Has five setters: two Strings, one boolean and two ints. selectType and type are
         * separate keys, so setting one leaves the other unset.
         */
        public static class MyFriendsActivityHelper extends GActivityBuilder {
            public MyFriendsActivityHelper() {
                super("co.evterix.user.activity.MyFriendsActivity");
            }

            public MyFriendsActivityHelper category(String category) {
                put("category", category);
                return this;
            }

            public MyFriendsActivityHelper isSelectedMode(boolean isSelectedMode) {
                put("isSelectedMode", isSelectedMode);
                return this;
            }

            /**
             * latesttime takes a String, so no date format is enforced before put.
             */
            public MyFriendsActivityHelper latesttime(String latesttime) {
                put("latesttime", latesttime);
                return this;
            }

            public MyFriendsActivityHelper selectType(int selectType) {
                put("selectType", selectType);
                return this;
            }

            public MyFriendsActivityHelper type(int type) {
                put("type", type);
                return this;
            }
        }

        /**
         * toUrl takes any String and passes it to put as given.
         */
        public static class MemberCenterActivityHelper extends GActivityBuilder {
            public MemberCenterActivityHelper() {
                super("co.evterix.member.mvvm.view.activity.MemberCenterActivity");
            }

            public MemberCenterActivityHelper toUrl(String toUrl) {
                put("toUrl", toUrl);
                return this;
            }
        }

        /**
         * ImageShareActivityHelper has an identical setter storing levelAchievedTime under the
         * same key, but its target class is different.
         */
        public static class LevelUpgradeActivityHelper extends GActivityBuilder {
            public LevelUpgradeActivityHelper() {
                super("co.evterix.user.activity.LevelUpgradeActivity");
            }

            public LevelUpgradeActivityHelper levelAchievedTime(String levelAchievedTime) {
                put("levelAchievedTime", levelAchievedTime);
                return this;
            }
        }

        public static class ImageShareActivityHelper extends GActivityBuilder {
            public ImageShareActivityHelper() {
                super("co.evterix.user.activity.ImageShareActivity");
            }

            /**
             * Same key and String type as LevelUpgradeActivityHelper.levelAchievedTime, so the
             * same value can be handed to either helper.
             */
            public ImageShareActivityHelper levelAchievedTime(String levelAchievedTime) {
                put("levelAchievedTime", levelAchievedTime);
                return this;
            }
        }

        /**
         * The intro String goes to put unchecked, so an empty string is stored as given.
         */
        public static class EditPersonalIntroActivityHelper extends GActivityBuilder {
            public EditPersonalIntroActivityHelper() {
                super("co.evterix.user.activity.edit.EditPersonalIntroActivity");
            }

            public EditPersonalIntroActivityHelper intro(String intro) {
                put("intro", intro);
                return this;
            }
        }

        /**
         * No setters. The target is in co.evterix.user.activity.edit, beside
         * EditPersonalIntroActivity.
         */
        public static class ProfileEditPwdWithPhoneActivityHelper extends GActivityBuilder {
            public ProfileEditPwdWithPhoneActivityHelper() {
                super("co.evterix.user.activity.edit.ProfileEditPwdWithPhoneActivity");
            }
        }

        /**
         * Declares no setters. Its target is in co.evterix.user.ui.friend, not in user.activity
         * like its neighbours.
         */
        public static class DiscoverRunnerActivityHelper extends GActivityBuilder {
            public DiscoverRunnerActivityHelper() {
                super("co.evterix.user.ui.friend.DiscoverRunnerActivity");
            }
        }

        /**
         * Has only the constructor and no values to pass.
         */
        public static class CountryPhoneCodeActivityHelper extends GActivityBuilder {
            public CountryPhoneCodeActivityHelper() {
                super("co.evterix.user.activity.CountryPhoneCodeActivity");
            }
        }

        /**
         * No setters. This target and the other two bind helpers' targets share
         * co.evterix.user.activity.bind.
         */
        public static class ChangeBindPhoneActivityHelper extends GActivityBuilder {
            public ChangeBindPhoneActivityHelper() {
                super("co.evterix.user.activity.bind.ChangeBindPhoneActivity");
            }
        }

        /**
         * The target string is spelled BindPhoneActivty, and it must match the target's class name
         * exactly.
         */
        public static class BindPhoneActivtyHelper extends GActivityBuilder {
            public BindPhoneActivtyHelper() {
                super("co.evterix.user.activity.bind.BindPhoneActivty");
            }
        }

        /**
         * fromClassName is a free-form String. TrackVideoActivityHelper uses the same key and
         * type.
         */
        public static class BindActivityHelper extends GActivityBuilder {
            public BindActivityHelper() {
                super("co.evterix.user.activity.bind.BindActivity");
            }

            public BindActivityHelper fromClassName(String fromClassName) {
                put("fromClassName", fromClassName);
                return this;
            }
        }

        /**
         * isShowReadyBirthDay reads like a flag but takes an int, so values other than 0 and 1 are
         * also stored.
         */
        public static class SearchUserActivityHelper extends GActivityBuilder {
            public SearchUserActivityHelper() {
                super("co.evterix.member.mvvm.view.activity.SearchUserActivity");
            }

            public SearchUserActivityHelper isShowReadyBirthDay(int isShowReadyBirthDay) {
                put("isShowReadyBirthDay", isShowReadyBirthDay);
                return this;
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.member.mvvm.view.activity.
         */
        public static class SendVipActivityHelper extends GActivityBuilder {
            public SendVipActivityHelper() {
                super("co.evterix.member.mvvm.view.activity.SendVipActivity");
            }
        }

        /**
         * Has five String setters, including two whose keys end in Json. The text is passed
         * through without being parsed or checked.
         */
        public static class SelectPayActivityHelper extends GActivityBuilder {
            public SelectPayActivityHelper() {
                super("co.evterix.member.mvvm.view.activity.SelectPayActivity");
            }

            public SelectPayActivityHelper cardId(String cardId) {
                put("cardId", cardId);
                return this;
            }

            public SelectPayActivityHelper giveWords(String giveWords) {
                put("giveWords", giveWords);
                return this;
            }

            public SelectPayActivityHelper goodsDataJson(String goodsDataJson) {
                put("goodsDataJson", goodsDataJson);
                return this;
            }

            public SelectPayActivityHelper sendGoodsJson(String sendGoodsJson) {
                put("sendGoodsJson", sendGoodsJson);
                return this;
            }

            /**
             * toUid takes a String, unlike the int uid used by most helpers. Callers holding an
             * int must convert it before calling.
             */
            public SelectPayActivityHelper toUid(String toUid) {
                put("toUid", toUid);
                return this;
            }
        }

        /**
         * Has four setters. successTag is the only int among them, and its key differs from its
         * name.
         */
        public static class PayOrSendSuccessActivityHelper extends GActivityBuilder {
            public PayOrSendSuccessActivityHelper() {
                super("co.evterix.member.mvvm.view.activity.PayOrSendSuccessActivity");
            }

            public PayOrSendSuccessActivityHelper successAdvertJson(String successAdvertJson) {
                put("successAdvertJson", successAdvertJson);
                return this;
            }

            public PayOrSendSuccessActivityHelper successTag(int successTag) {
                // Stores the value under "success_tag", not "successTag". Readers must use the
                // snake_case string.
                put("success_tag", successTag);
                return this;
            }

            public PayOrSendSuccessActivityHelper toUid(String toUid) {
                put("toUid", toUid);
                return this;
            }

            public PayOrSendSuccessActivityHelper vipProjectsTitle(String vipProjectsTitle) {
                put("vipProjectsTitle", vipProjectsTitle);
                return this;
            }
        }

        /**
         * No setters. ExampleRouterActivityHelper and ExampleShoeRouterActivityHelper are separate
         * helpers with their own targets.
         */
        public static class ExampleUserRouterActivityHelper extends GActivityBuilder {
            public ExampleUserRouterActivityHelper() {
                super("co.evterix.user.activity.ExampleUserRouterActivity");
            }
        }

        /**
         * memberJson is a String passed to put as given, with no parsing here.
         */
        public static class AutomaticRenewalActivityHelper extends GActivityBuilder {
            public AutomaticRenewalActivityHelper() {
                super("co.evterix.member.mvvm.view.activity.AutomaticRenewalActivity");
            }

            public AutomaticRenewalActivityHelper memberJson(String memberJson) {
                put("memberJson", memberJson);
                return this;
            }
        }

        /**
         * Stores the category under "category_id". TrainCategoryPlansActivityHelper uses
         * "categoryId", so these are different keys.
         */
        public static class TraingBodyDataActivityHelper extends GActivityBuilder {
            public TraingBodyDataActivityHelper() {
                super("co.evterix.training.activity.TraingBodyDataActivity");
            }

            public TraingBodyDataActivityHelper category_id(int category_id) {
                put("category_id", category_id);
                return this;
            }
        }

        /**
         * Takes mCategoryName as a String and two int keys. The same mCategoryName key also
         * appears on TrainCategoryPlansActivityHelper.
         */
        public static class TrainSelectWeekDaysActivityHelper extends GActivityBuilder {
            public TrainSelectWeekDaysActivityHelper() {
                super("co.evterix.training.activity.TrainSelectWeekDaysActivity");
            }

            public TrainSelectWeekDaysActivityHelper mCategoryName(String mCategoryName) {
                put("mCategoryName", mCategoryName);
                return this;
            }

            public TrainSelectWeekDaysActivityHelper planId(int planId) {
                put("planId", planId);
                return this;
            }

            /**
             * planWeekDays is an int passed unchanged, so no range such as 1 to 7 is enforced
             * here.
             */
            public TrainSelectWeekDaysActivityHelper planWeekDays(int planWeekDays) {
                put("planWeekDays", planWeekDays);
                return this;
            }
        }

        /**
         * Has five setters: two booleans and three int ids. Nothing here stops isCurrentPlan and
         * isHistoryPlan both being set true.
         */
        public static class TrainPlanDetailActivityHelper extends GActivityBuilder {
            public TrainPlanDetailActivityHelper() {
                super("co.evterix.training.activity.TrainPlanDetailActivity");
            }

            public TrainPlanDetailActivityHelper isCurrentPlan(boolean isCurrentPlan) {
                put("isCurrentPlan", isCurrentPlan);
                return this;
            }

            public TrainPlanDetailActivityHelper isHistoryPlan(boolean isHistoryPlan) {
                put("isHistoryPlan", isHistoryPlan);
                return this;
            }

            public TrainPlanDetailActivityHelper mPlanDetailId(int mPlanDetailId) {
                put("mPlanDetailId", mPlanDetailId);
                return this;
            }

            public TrainPlanDetailActivityHelper mPlanId(int mPlanId) {
                put("mPlanId", mPlanId);
                return this;
            }

            public TrainPlanDetailActivityHelper mUserPlanId(int mUserPlanId) {
                put("mUserPlanId", mUserPlanId);
                return this;
            }
        }

        /**
         * Takes categoryId (int), mCategoryName (String) and planShowType (int). The category key
         * here is camelCase, unlike TraingBodyDataActivityHelper's "category_id".
         */
        public static class TrainCategoryPlansActivityHelper extends GActivityBuilder {
            public TrainCategoryPlansActivityHelper() {
                super("co.evterix.training.activity.TrainCategoryPlansActivity");
            }

            public TrainCategoryPlansActivityHelper categoryId(int categoryId) {
                put("categoryId", categoryId);
                return this;
            }

            public TrainCategoryPlansActivityHelper mCategoryName(String mCategoryName) {
                put("mCategoryName", mCategoryName);
                return this;
            }

            public TrainCategoryPlansActivityHelper planShowType(int planShowType) {
                put("planShowType", planShowType);
                return this;
            }
        }

        /**
         * Declares no setters. The training helpers that take values are the body-data, week-day,
         * plan and category-plan helpers.
         */
        public static class TrainCategoriesActivityHelper extends GActivityBuilder {
            public TrainCategoriesActivityHelper() {
                super("co.evterix.training.activity.TrainCategoriesActivity");
            }
        }

        /**
         * No setters. The target is in co.evterix.track.mvvm.view.activity, like the other Track
         * helpers except TrackMapDrawActivityHelper.
         */
        public static class TrackLevelActivityHelper extends GActivityBuilder {
            public TrackLevelActivityHelper() {
                super("co.evterix.track.mvvm.view.activity.TrackLevelActivity");
            }
        }

        /**
         * Stores the level under "level_id", in snake_case.
         */
        public static class TrackSelectLevelActivityHelper extends GActivityBuilder {
            public TrackSelectLevelActivityHelper() {
                super("co.evterix.track.mvvm.view.activity.TrackSelectLevelActivity");
            }

            public TrackSelectLevelActivityHelper level_id(int level_id) {
                put("level_id", level_id);
                return this;
            }
        }

        /**
         * Stores the track under "track_id", while TrackShareActivityHelper and
         * TrackHistoryActivityHelper use "trackId". The same id would go under different keys
         * depending on the helper.
         */
        public static class TrackDetailActivityHelper extends GActivityBuilder {
            public TrackDetailActivityHelper() {
                super("co.evterix.track.mvvm.view.activity.TrackDetailActivity");
            }

            public TrackDetailActivityHelper fromActivity(String fromActivity) {
                put("fromActivity", fromActivity);
                return this;
            }

            public TrackDetailActivityHelper track_id(int track_id) {
                put("track_id", track_id);
                return this;
            }
        }

        /**
         * fromClassName is a plain String. Nothing ties it to a real class name.
         */
        public static class TrackVideoActivityHelper extends GActivityBuilder {
            public TrackVideoActivityHelper() {
                super("co.evterix.track.mvvm.view.activity.TrackVideoActivity");
            }

            public TrackVideoActivityHelper fromClassName(String fromClassName) {
                put("fromClassName", fromClassName);
                return this;
            }
        }

        /**
         * Has only the constructor.
         */
        public static class TrackUserInfoActivityHelper extends GActivityBuilder {
            public TrackUserInfoActivityHelper() {
                super("co.evterix.track.mvvm.view.activity.TrackUserInfoActivity");
            }
        }

        /**
         * Declares no setters. TrackMapDrawActivityHelper, with a target in a different package,
         * takes fid.
         */
        public static class TrackStartingActivityHelper extends GActivityBuilder {
            public TrackStartingActivityHelper() {
                super("co.evterix.track.mvvm.view.activity.TrackStartingActivity");
            }
        }

        /**
         * Takes trackId as an int and trackTitle as a String, each stored under its own camelCase
         * key.
         */
        public static class TrackShareActivityHelper extends GActivityBuilder {
            public TrackShareActivityHelper() {
                super("co.evterix.track.mvvm.view.activity.TrackShareActivity");
            }

            public TrackShareActivityHelper trackId(int trackId) {
                put("trackId", trackId);
                return this;
            }

            public TrackShareActivityHelper trackTitle(String trackTitle) {
                put("trackTitle", trackTitle);
                return this;
            }
        }

        /**
         * The trackId key and int type match TrackShareActivityHelper.trackId.
         */
        public static class TrackHistoryActivityHelper extends GActivityBuilder {
            public TrackHistoryActivityHelper() {
                super("co.evterix.track.mvvm.view.activity.TrackHistoryActivity");
            }

            public TrackHistoryActivityHelper trackId(int trackId) {
                put("trackId", trackId);
                return this;
            }
        }

        /**
         * Stores the shoe under "mShoeId". UserShoeSelectSizeActivityHelper stores a shoe as
         * "shoe_id" and the comment helpers use "shoeid", so these are three distinct keys.
         */
        public static class ShoeWearPhotoListActivityHelper extends GActivityBuilder {
            public ShoeWearPhotoListActivityHelper() {
                super("co.evterix.shoe.activity.ShoeWearPhotoListActivity");
            }

            public ShoeWearPhotoListActivityHelper mShoeId(int mShoeId) {
                put("mShoeId", mShoeId);
                return this;
            }
        }

        /**
         * No setters. Most other shoe helpers' targets are also in co.evterix.shoe.activity.
         */
        public static class ShoeActivityHelper extends GActivityBuilder {
            public ShoeActivityHelper() {
                super("co.evterix.shoe.activity.ShoeActivity");
            }
        }

        /**
         * userShoeTxt takes any String and passes it on unchanged.
         */
        public static class ShoeShareActivityHelper extends GActivityBuilder {
            public ShoeShareActivityHelper() {
                super("co.evterix.shoe.activity.ShoeShareActivity");
            }

            public ShoeShareActivityHelper userShoeTxt(String userShoeTxt) {
                put("userShoeTxt", userShoeTxt);
                return this;
            }
        }

        /**
         * Uses "userShoeId", the same key as WatchBindShoeActivityHelper and
         * UserShoeSelectSizeActivityHelper. UserShoeDetailActivityHelper uses "mUserShoeId".
         */
        public static class ShoeRunHistoryActivityHelper extends GActivityBuilder {
            public ShoeRunHistoryActivityHelper() {
                super("co.evterix.shoe.activity.ShoeRunHistoryActivity");
            }

            public ShoeRunHistoryActivityHelper userShoeId(int userShoeId) {
                put("userShoeId", userShoeId);
                return this;
            }
        }

        /**
         * Has four setters. Two are Strings under user_shoe and user_shoe_list, and two are ints.
         */
        public static class UserShoeDetailActivityHelper extends GActivityBuilder {
            public UserShoeDetailActivityHelper() {
                super("co.evterix.shoe.activity.UserShoeDetailActivity");
            }

            public UserShoeDetailActivityHelper mUserShoeId(int mUserShoeId) {
                put("mUserShoeId", mUserShoeId);
                return this;
            }

            public UserShoeDetailActivityHelper user_shoe(String user_shoe) {
                put("user_shoe", user_shoe);
                return this;
            }

            public UserShoeDetailActivityHelper user_shoe_list(String user_shoe_list) {
                put("user_shoe_list", user_shoe_list);
                return this;
            }

            /**
             * The position is an int key separate from the list String. Nothing here checks that
             * it falls inside the list passed to user_shoe_list.
             */
            public UserShoeDetailActivityHelper user_shoe_list_position(int user_shoe_list_position) {
                put("user_shoe_list_position", user_shoe_list_position);
                return this;
            }
        }

        /**
         * Mixes key styles: brand_logo_url, mBrandName, mBrand_id and tab. Each key must be
         * matched exactly by any reader.
         */
        public static class ShoeListActivityHelper extends GActivityBuilder {
            public ShoeListActivityHelper() {
                super("co.evterix.shoe.activity.ShoeListActivity");
            }

            public ShoeListActivityHelper brand_logo_url(String brand_logo_url) {
                put("brand_logo_url", brand_logo_url);
                return this;
            }

            public ShoeListActivityHelper mBrandName(String mBrandName) {
                put("mBrandName", mBrandName);
                return this;
            }

            public ShoeListActivityHelper mBrand_id(int mBrand_id) {
                put("mBrand_id", mBrand_id);
                return this;
            }

            public ShoeListActivityHelper tab(int tab) {
                put("tab", tab);
                return this;
            }
        }

        /**
         * Uses "shoeid" with a lowercase i, the same key as ShoeDetailActivityV2Helper,
         * ShoeArticleListActivityV2Helper and ShoeCommentListActivityV2Helper.
         */
        public static class ShoeCommentActivityV2Helper extends GActivityBuilder {
            public ShoeCommentActivityV2Helper() {
                super("co.evterix.shoe.activity.ShoeCommentActivityV2");
            }

            public ShoeCommentActivityV2Helper shoeName(String shoeName) {
                put("shoeName", shoeName);
                return this;
            }

            public ShoeCommentActivityV2Helper shoeid(int shoeid) {
                put("shoeid", shoeid);
                return this;
            }
        }

        /**
         * No setters, in contrast to ShoeBrandActivityHelper, which takes tab and subtab.
         */
        public static class ShoeBrandListActivityHelper extends GActivityBuilder {
            public ShoeBrandListActivityHelper() {
                super("co.evterix.shoe.activity.ShoeBrandListActivity");
            }
        }

        /**
         * tab and subtab are independent int keys, so setting subtab without tab stores only
         * "subtab".
         */
        public static class ShoeBrandActivityHelper extends GActivityBuilder {
            public ShoeBrandActivityHelper() {
                super("co.evterix.shoe.activity.ShoeBrandActivity");
            }

            public ShoeBrandActivityHelper subtab(int subtab) {
                put("subtab", subtab);
                return this;
            }

            public ShoeBrandActivityHelper tab(int tab) {
                put("tab", tab);
                return this;
            }
        }

        /**
         * Its single setter stores the shoe under "shoeid".
         */
        public static class ShoeDetailActivityV2Helper extends GActivityBuilder {
            public ShoeDetailActivityV2Helper() {
                super("co.evterix.shoe.activity.ShoeDetailActivityV2");
            }

            public ShoeDetailActivityV2Helper shoeid(int shoeid) {
                put("shoeid", shoeid);
                return this;
            }
        }

        /**
         * Declares no setters. AiScanShoeResultActivityHelper is the related helper that carries a
         * list.
         */
        public static class ScanShoeActivityHelper extends GActivityBuilder {
            public ScanShoeActivityHelper() {
                super("co.evterix.shoe.activity.ScanShoeActivity");
            }
        }

        /**
         * No setters. The target sits in co.evterix.shoe.activity, not in the equipment package
         * that EquipmentDeviceActivityHelper's target is in.
         */
        public static class EquipmentShoeActivityHelper extends GActivityBuilder {
            public EquipmentShoeActivityHelper() {
                super("co.evterix.shoe.activity.EquipmentShoeActivity");
            }
        }

        /**
         * Stores an int under "recordFid", which differs from the plain "fid" key used by the run
         * helpers.
         */
        public static class UserShoeListChoiceListActivityHelper extends GActivityBuilder {
            public UserShoeListChoiceListActivityHelper() {
                super("co.evterix.shoe.activity.UserShoeListChoiceListActivity");
            }

            public UserShoeListChoiceListActivityHelper recordFid(int recordFid) {
                put("recordFid", recordFid);
                return this;
            }
        }

        public static class AiScanShoeResultActivityHelper extends GActivityBuilder {
            public AiScanShoeResultActivityHelper() {
                super("co.evterix.shoe.activity.AiScanShoeResultActivity");
            }

            /**
             * Takes a raw List, so the compiler accepts any element type here. The list goes to
             * put as given.
             */
            public AiScanShoeResultActivityHelper recognizeShoeList(List recognizeShoeList) {
                put("recognizeShoeList", recognizeShoeList);
                return this;
            }
        }

        /**
         * shoeName uses the same key and type as the shoeName setters on
         * ShoeCommentActivityV2Helper and UserShoeSelectSizeActivityHelper.
         */
        public static class AddShoeExperienceActivityHelper extends GActivityBuilder {
            public AddShoeExperienceActivityHelper() {
                super("co.evterix.shoe.activity.AddShoeExperienceActivity");
            }

            public AddShoeExperienceActivityHelper shoeName(String shoeName) {
                put("shoeName", shoeName);
                return this;
            }
        }

        /**
         * userShoeId is an int and watchType a String. Both are optional and independent.
         */
        public static class WatchBindShoeActivityHelper extends GActivityBuilder {
            public WatchBindShoeActivityHelper() {
                super("co.evterix.shoe.activity.WatchBindShoeActivity");
            }

            public WatchBindShoeActivityHelper userShoeId(int userShoeId) {
                put("userShoeId", userShoeId);
                return this;
            }

            public WatchBindShoeActivityHelper watchType(String watchType) {
                put("watchType", watchType);
                return this;
            }
        }

        /**
         * Has eight setters. Size, size type, gender and colour are Strings, so a size like 42.5
         * is passed as text.
         */
        public static class UserShoeSelectSizeActivityHelper extends GActivityBuilder {
            public UserShoeSelectSizeActivityHelper() {
                super("co.evterix.shoe.activity.UserShoeSelectSizeActivity");
            }

            /**
             * addShoe is the only boolean in this helper. Both userShoeId and shoe_id are int
             * keys, and nothing here makes them exclusive.
             */
            public UserShoeSelectSizeActivityHelper addShoe(boolean addShoe) {
                put("addShoe", addShoe);
                return this;
            }

            public UserShoeSelectSizeActivityHelper shoeColorId(String shoeColorId) {
                put("shoeColorId", shoeColorId);
                return this;
            }

            public UserShoeSelectSizeActivityHelper shoeGender(String shoeGender) {
                put("shoeGender", shoeGender);
                return this;
            }

            public UserShoeSelectSizeActivityHelper shoeName(String shoeName) {
                put("shoeName", shoeName);
                return this;
            }

            public UserShoeSelectSizeActivityHelper shoeSize(String shoeSize) {
                put("shoeSize", shoeSize);
                return this;
            }

            public UserShoeSelectSizeActivityHelper shoeSizeType(String shoeSizeType) {
                put("shoeSizeType", shoeSizeType);
                return this;
            }

            public UserShoeSelectSizeActivityHelper shoe_id(int shoe_id) {
                put("shoe_id", shoe_id);
                return this;
            }

            public UserShoeSelectSizeActivityHelper userShoeId(int userShoeId) {
                put("userShoeId", userShoeId);
                return this;
            }
        }

        /**
         * commentId takes a String here. FeedDetailActivityHelper takes an int and
         * CommentDetailActivityHelper a long under the same key name.
         */
        public static class ShoeCommentDetailActivityHelper extends GActivityBuilder {
            public ShoeCommentDetailActivityHelper() {
                super("co.evterix.shoe.activity.ShoeCommentDetailActivity");
            }

            public ShoeCommentDetailActivityHelper commentId(String commentId) {
                put("commentId", commentId);
                return this;
            }

            public ShoeCommentDetailActivityHelper selectedPosition(int selectedPosition) {
                put("selectedPosition", selectedPosition);
                return this;
            }
        }

        /**
         * Stores only "shoeid". ShoeCommentListActivityV2Helper adds keywordStatId on top of the
         * same key.
         */
        public static class ShoeArticleListActivityV2Helper extends GActivityBuilder {
            public ShoeArticleListActivityV2Helper() {
                super("co.evterix.shoe.activity.ShoeArticleListActivityV2");
            }

            public ShoeArticleListActivityV2Helper shoeid(int shoeid) {
                put("shoeid", shoeid);
                return this;
            }
        }

        /**
         * The target is directly in co.evterix.shoe, one level above the activity package used by
         * the other shoe helpers.
         */
        public static class ExampleShoeRouterActivityHelper extends GActivityBuilder {
            public ExampleShoeRouterActivityHelper() {
                super("co.evterix.shoe.ExampleShoeRouterActivity");
            }
        }

        /**
         * keywordStatId and shoeid are both ints under separate keys.
         */
        public static class ShoeCommentListActivityV2Helper extends GActivityBuilder {
            public ShoeCommentListActivityV2Helper() {
                super("co.evterix.shoe.activity.ShoeCommentListActivityV2");
            }

            public ShoeCommentListActivityV2Helper keywordStatId(int keywordStatId) {
                put("keywordStatId", keywordStatId);
                return this;
            }

            public ShoeCommentListActivityV2Helper shoeid(int shoeid) {
                put("shoeid", shoeid);
                return this;
            }
        }

        /**
         * Stores the city under "selectCityCode", while AmapSolnoLioActivityHelper uses
         * "cityCode".
         */
        public static class SolnoLioListActivityHelper extends GActivityBuilder {
            public SolnoLioListActivityHelper() {
                super("co.evterix.solnolio.ui.list.SolnoLioListActivity");
            }

            public SolnoLioListActivityHelper selectCityCode(String selectCityCode) {
                put("selectCityCode", selectCityCode);
                return this;
            }
        }

        /**
         * Both setters take Strings. The id key is plain "id", so it is not tied to any type of
         * record.
         */
        public static class AmapSolnoLioActivityHelper extends GActivityBuilder {
            public AmapSolnoLioActivityHelper() {
                super("co.evterix.solnolio.ui.map.AmapSolnoLioActivity");
            }

            public AmapSolnoLioActivityHelper cityCode(String cityCode) {
                put("cityCode", cityCode);
                return this;
            }

            public AmapSolnoLioActivityHelper id(String id) {
                put("id", id);
                return this;
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.solnolio.ui.list, beside
         * SolnoLioListActivity.
         */
        public static class SolnoLioCitiesActivityHelper extends GActivityBuilder {
            public SolnoLioCitiesActivityHelper() {
                super("co.evterix.solnolio.ui.list.SolnoLioCitiesActivity");
            }
        }

        /**
         * No setters. The target is in co.evterix.qiyukf.activity.
         */
        public static class QiyukfOrderActivityHelper extends GActivityBuilder {
            public QiyukfOrderActivityHelper() {
                super("co.evterix.qiyukf.activity.QiyukfOrderActivity");
            }
        }

        /**
         * Stores an int under "infoId", the same key that PPScaleDataDetailActivityHelper uses.
         */
        public static class PPScaleWeightRecordActivityHelper extends GActivityBuilder {
            public PPScaleWeightRecordActivityHelper() {
                super("co.evterix.ppscale.activity.PPScaleWeightRecordActivity");
            }

            public PPScaleWeightRecordActivityHelper infoId(int infoId) {
                put("infoId", infoId);
                return this;
            }
        }

        /**
         * targetValue is the only float setter in this set, so a goal such as 65.5 is passed
         * without rounding to an int.
         */
        public static class PPScaleSetGoalActivityHelper extends GActivityBuilder {
            public PPScaleSetGoalActivityHelper() {
                super("co.evterix.ppscale.activity.PPScaleSetGoalActivity");
            }

            public PPScaleSetGoalActivityHelper itemUnit(String itemUnit) {
                put("itemUnit", itemUnit);
                return this;
            }

            public PPScaleSetGoalActivityHelper memberId(int memberId) {
                put("memberId", memberId);
                return this;
            }

            public PPScaleSetGoalActivityHelper targetItemName(String targetItemName) {
                put("targetItemName", targetItemName);
                return this;
            }

            public PPScaleSetGoalActivityHelper targetValue(float targetValue) {
                put("targetValue", targetValue);
                return this;
            }
        }

        /**
         * birthday is a String while gender and height are ints. None is range-checked before put.
         */
        public static class PPScaleMeasureActivityHelper extends GActivityBuilder {
            public PPScaleMeasureActivityHelper() {
                super("co.evterix.ppscale.activity.PPScaleMeasureActivity");
            }

            public PPScaleMeasureActivityHelper birthday(String birthday) {
                put("birthday", birthday);
                return this;
            }

            public PPScaleMeasureActivityHelper gender(int gender) {
                put("gender", gender);
                return this;
            }

            public PPScaleMeasureActivityHelper height(int height) {
                put("height", height);
                return this;
            }
        }

        /**
         * Declares no setters. The other PPScale helpers carry member, info or body values.
         */
        public static class PPScaleMainActivityHelper extends GActivityBuilder {
            public PPScaleMainActivityHelper() {
                super("co.evterix.ppscale.activity.PPScaleMainActivity");
            }
        }

        /**
         * Takes three int keys: infoId, itemType and memberId. Any subset may be set.
         */
        public static class PPScaleDataDetailActivityHelper extends GActivityBuilder {
            public PPScaleDataDetailActivityHelper() {
                super("co.evterix.ppscale.activity.PPScaleDataDetailActivity");
            }

            public PPScaleDataDetailActivityHelper infoId(int infoId) {
                put("infoId", infoId);
                return this;
            }

            public PPScaleDataDetailActivityHelper itemType(int itemType) {
                put("itemType", itemType);
                return this;
            }

            public PPScaleDataDetailActivityHelper memberId(int memberId) {
                put("memberId", memberId);
                return this;
            }
        }

        /**
         * Has six setters that add memberId, memberSize and nick to the birthday, gender and
         * height of PPScaleMeasureActivityHelper, with the same key names and types for the shared
         * three.
         */
        public static class PPScaleAddMemberActivityHelper extends GActivityBuilder {
            public PPScaleAddMemberActivityHelper() {
                super("co.evterix.ppscale.activity.PPScaleAddMemberActivity");
            }

            public PPScaleAddMemberActivityHelper birthday(String birthday) {
                put("birthday", birthday);
                return this;
            }

            public PPScaleAddMemberActivityHelper gender(int gender) {
                put("gender", gender);
                return this;
            }

            public PPScaleAddMemberActivityHelper height(int height) {
                put("height", height);
                return this;
            }

            public PPScaleAddMemberActivityHelper memberId(int memberId) {
                put("memberId", memberId);
                return this;
            }

            public PPScaleAddMemberActivityHelper memberSize(int memberSize) {
                put("memberSize", memberSize);
                return this;
            }

            public PPScaleAddMemberActivityHelper nick(String nick) {
                put("nick", nick);
                return this;
            }
        }

        /**
         * Both setters use snake_case keys. is_event_article is an int, so values other than 0 and
         * 1 also pass.
         */
        public static class TalkMainActivityHelper extends GActivityBuilder {
            public TalkMainActivityHelper() {
                super("co.evterix.talk.activity.TalkMainActivity");
            }

            public TalkMainActivityHelper is_event_article(int is_event_article) {
                put("is_event_article", is_event_article);
                return this;
            }

            public TalkMainActivityHelper subject_id(int subject_id) {
                put("subject_id", subject_id);
                return this;
            }
        }

        /**
         * Stores the article under "article_id", as TalkCommentEditActivityHelper does, while
         * TalkDetailActivityHelper uses "articleId".
         */
        public static class TalkCommentListActivityHelper extends GActivityBuilder {
            public TalkCommentListActivityHelper() {
                super("co.evterix.talk.activity.TalkCommentListActivity");
            }

            public TalkCommentListActivityHelper article_id(int article_id) {
                put("article_id", article_id);
                return this;
            }

            public TalkCommentListActivityHelper title(String title) {
                put("title", title);
                return this;
            }
        }

        /**
         * Takes the article id, a comment String under "commentJson" and a title. The comment text
         * is not parsed here.
         */
        public static class TalkCommentEditActivityHelper extends GActivityBuilder {
            public TalkCommentEditActivityHelper() {
                super("co.evterix.talk.activity.TalkCommentEditActivity");
            }

            public TalkCommentEditActivityHelper article_id(int article_id) {
                put("article_id", article_id);
                return this;
            }

            public TalkCommentEditActivityHelper commentJson(String commentJson) {
                put("commentJson", commentJson);
                return this;
            }

            public TalkCommentEditActivityHelper title(String title) {
                put("title", title);
                return this;
            }
        }

        /**
         * The two keys differ in case: "remoteSearchtype" has a lowercase t and "searchType" an
         * uppercase T, so they are separate keys.
         */
        public static class SearchActivityHelper extends GActivityBuilder {
            public SearchActivityHelper() {
                super("co.evterix.other.search.ui.SearchActivity");
            }

            public SearchActivityHelper remoteSearchtype(String remoteSearchtype) {
                put("remoteSearchtype", remoteSearchtype);
                return this;
            }

            public SearchActivityHelper searchType(String searchType) {
                put("searchType", searchType);
                return this;
            }
        }

        /**
         * Uses "articleId" in camelCase. The other Talk helpers' "article_id" is a different key.
         */
        public static class TalkDetailActivityHelper extends GActivityBuilder {
            public TalkDetailActivityHelper() {
                super("co.evterix.talk.activity.TalkDetailActivity");
            }

            public TalkDetailActivityHelper articleId(int articleId) {
                put("articleId", articleId);
                return this;
            }

            public TalkDetailActivityHelper talkJson(String talkJson) {
                put("talkJson", talkJson);
                return this;
            }
        }

        /**
         * subject_id matches TalkMainActivityHelper's key, and title matches the comment helpers'
         * key.
         */
        public static class TalkWellActivityHelper extends GActivityBuilder {
            public TalkWellActivityHelper() {
                super("co.evterix.talk.activity.TalkWellActivity");
            }

            public TalkWellActivityHelper subject_id(int subject_id) {
                put("subject_id", subject_id);
                return this;
            }

            public TalkWellActivityHelper title(String title) {
                put("title", title);
                return this;
            }
        }

        /**
         * No setters. The target is in co.evterix.talk.activity.
         */
        public static class TalkCollectListActivityHelper extends GActivityBuilder {
            public TalkCollectListActivityHelper() {
                super("co.evterix.talk.activity.TalkCollectListActivity");
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.marathon.activity, not in the
         * app.ui.marathon package used by the race helpers.
         */
        public static class OlMarathonListActivityV2Helper extends GActivityBuilder {
            public OlMarathonListActivityV2Helper() {
                super("co.evterix.marathon.activity.OlMarathonListActivityV2");
            }
        }

        /**
         * marathonId is an int here, but StartRunningActivityHelper stores a long under the same
         * key.
         */
        public static class HomeToMarathonActivityHelper extends GActivityBuilder {
            public HomeToMarathonActivityHelper() {
                super("co.evterix.marathon.activity.HomeToMarathonActivity");
            }

            public HomeToMarathonActivityHelper marathonId(int marathonId) {
                put("marathonId", marathonId);
                return this;
            }
        }

        /**
         * Stores an int under "sourceId", the same key and type as AddressSearchActivityHelper.
         */
        public static class MapPOIV2ActivityHelper extends GActivityBuilder {
            public MapPOIV2ActivityHelper() {
                super("co.evterix.map.activity.tools.MapPOIV2Activity");
            }

            public MapPOIV2ActivityHelper sourceId(int sourceId) {
                put("sourceId", sourceId);
                return this;
            }
        }

        /**
         * No setters, unlike MapPOIV2ActivityHelper, which takes a sourceId.
         */
        public static class MapPOIActivityHelper extends GActivityBuilder {
            public MapPOIActivityHelper() {
                super("co.evterix.map.activity.tools.MapPOIActivity");
            }
        }

        /**
         * currentCity is a String and sourceId an int. Both are optional.
         */
        public static class AddressSearchActivityHelper extends GActivityBuilder {
            public AddressSearchActivityHelper() {
                super("co.evterix.map.activity.tools.AddressSearchActivity");
            }

            public AddressSearchActivityHelper currentCity(String currentCity) {
                put("currentCity", currentCity);
                return this;
            }

            public AddressSearchActivityHelper sourceId(int sourceId) {
                put("sourceId", sourceId);
                return this;
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.map.activity.
         */
        public static class WarePhoneTipsActivityHelper extends GActivityBuilder {
            public WarePhoneTipsActivityHelper() {
                super("co.evterix.map.activity.WarePhoneTipsActivity");
            }
        }

        /**
         * No setters. The target is in co.evterix.mainlib.activity, while
         * RegisterLoginActivityHelper's target is in app.account.ui.
         */
        public static class LoginActivityHelper extends GActivityBuilder {
            public LoginActivityHelper() {
                super("co.evterix.mainlib.activity.LoginActivity");
            }
        }

        /**
         * Two booleans and a String path. The key "mIshowBottom" has a lowercase s and must be
         * matched exactly.
         */
        public static class PreViewActivityHelper extends GActivityBuilder {
            public PreViewActivityHelper() {
                super("co.evterix.feed.activity.trim.PreViewActivity");
            }

            public PreViewActivityHelper isJustPreview(boolean isJustPreview) {
                put("isJustPreview", isJustPreview);
                return this;
            }

            public PreViewActivityHelper mIshowBottom(boolean mIshowBottom) {
                put("mIshowBottom", mIshowBottom);
                return this;
            }

            public PreViewActivityHelper mVideoPath(String mVideoPath) {
                put("mVideoPath", mVideoPath);
                return this;
            }
        }

        /**
         * shareRank is a String and weekTime a long, so a millisecond timestamp fits without
         * truncation.
         */
        public static class TopicRankShareActivityHelper extends GActivityBuilder {
            public TopicRankShareActivityHelper() {
                super("co.evterix.topic.activity.TopicRankShareActivity");
            }

            public TopicRankShareActivityHelper shareRank(String shareRank) {
                put("shareRank", shareRank);
                return this;
            }

            public TopicRankShareActivityHelper weekTime(long weekTime) {
                put("weekTime", weekTime);
                return this;
            }
        }

        /**
         * Declares no setters.
         */
        public static class TopicRankListActivityHelper extends GActivityBuilder {
            public TopicRankListActivityHelper() {
                super("co.evterix.topic.activity.TopicRankListActivity");
            }
        }

        /**
         * No setters. The target is in co.evterix.topic.activity, like the other Topic helpers.
         */
        public static class TopicPlazaActivityHelper extends GActivityBuilder {
            public TopicPlazaActivityHelper() {
                super("co.evterix.topic.activity.TopicPlazaActivity");
            }
        }

        /**
         * weekTime is a long here too, matching TopicRankShareActivityHelper's key and type.
         */
        public static class TopicHistoryRankActivityHelper extends GActivityBuilder {
            public TopicHistoryRankActivityHelper() {
                super("co.evterix.topic.activity.TopicHistoryRankActivity");
            }

            public TopicHistoryRankActivityHelper weekTime(long weekTime) {
                put("weekTime", weekTime);
                return this;
            }
        }

        /**
         * Its one setter stores an int under "topicId", the key shared with the other topic
         * helpers.
         */
        public static class TopicFollowActivityHelper extends GActivityBuilder {
            public TopicFollowActivityHelper() {
                super("co.evterix.topic.activity.TopicFollowActivity");
            }

            public TopicFollowActivityHelper topicId(int topicId) {
                put("topicId", topicId);
                return this;
            }
        }

        /**
         * Has four setters. topicId and topicOptionId are separate int keys, and buttonTitle and
         * topicName are Strings.
         */
        public static class TopicStandPointActivityHelper extends GActivityBuilder {
            public TopicStandPointActivityHelper() {
                super("co.evterix.topic.activity.TopicStandPointActivity");
            }

            public TopicStandPointActivityHelper buttonTitle(String buttonTitle) {
                put("buttonTitle", buttonTitle);
                return this;
            }

            public TopicStandPointActivityHelper topicId(int topicId) {
                put("topicId", topicId);
                return this;
            }

            public TopicStandPointActivityHelper topicName(String topicName) {
                put("topicName", topicName);
                return this;
            }

            public TopicStandPointActivityHelper topicOptionId(int topicOptionId) {
                put("topicOptionId", topicOptionId);
                return this;
            }
        }

        /**
         * Has seven String setters. Each is independent, so a caller may set url without
         * linkTitle, for example.
         */
        public static class ShareRichMediaActivityHelper extends GActivityBuilder {
            public ShareRichMediaActivityHelper() {
                super("co.evterix.feed.activity.post.ShareRichMediaActivity");
            }

            public ShareRichMediaActivityHelper draftJson(String draftJson) {
                put("draftJson", draftJson);
                return this;
            }

            public ShareRichMediaActivityHelper imagePath(String imagePath) {
                put("imagePath", imagePath);
                return this;
            }

            public ShareRichMediaActivityHelper linkContent(String linkContent) {
                put("linkContent", linkContent);
                return this;
            }

            public ShareRichMediaActivityHelper linkTitle(String linkTitle) {
                put("linkTitle", linkTitle);
                return this;
            }

            public ShareRichMediaActivityHelper mFromName(String mFromName) {
                put("mFromName", mFromName);
                return this;
            }

            public ShareRichMediaActivityHelper text(String text) {
                put("text", text);
                return this;
            }

            public ShareRichMediaActivityHelper url(String url) {
                put("url", url);
                return this;
            }
        }

        /**
         * fid and lasttime take long here, while most run helpers take an int fid. A value above
         * 2147483647 fits here but would not fit those int setters.
         */
        public static class ShareFeedImageActivityHelper extends GActivityBuilder {
            public ShareFeedImageActivityHelper() {
                super("co.evterix.feed.activity.post.ShareFeedImageActivity");
            }

            public ShareFeedImageActivityHelper faceurl(String faceurl) {
                put("faceurl", faceurl);
                return this;
            }

            public ShareFeedImageActivityHelper fid(long fid) {
                put("fid", fid);
                return this;
            }

            public ShareFeedImageActivityHelper gender(int gender) {
                put("gender", gender);
                return this;
            }

            public ShareFeedImageActivityHelper lasttime(long lasttime) {
                put("lasttime", lasttime);
                return this;
            }

            public ShareFeedImageActivityHelper mImgPath(String mImgPath) {
                put("mImgPath", mImgPath);
                return this;
            }

            public ShareFeedImageActivityHelper memo(String memo) {
                put("memo", memo);
                return this;
            }

            public ShareFeedImageActivityHelper nick(String nick) {
                put("nick", nick);
                return this;
            }
        }

        /**
         * domainId is a String, but mFid is an int, stored under "mFid" rather than "fid".
         */
        public static class RecordShareActivityV3Helper extends GActivityBuilder {
            public RecordShareActivityV3Helper() {
                super("co.evterix.feed.activity.post.RecordShareActivityV3");
            }

            public RecordShareActivityV3Helper domainId(String domainId) {
                put("domainId", domainId);
                return this;
            }

            public RecordShareActivityV3Helper domainName(String domainName) {
                put("domainName", domainName);
                return this;
            }

            public RecordShareActivityV3Helper mFid(int mFid) {
                put("mFid", mFid);
                return this;
            }
        }

        /**
         * Stores an int under "mVisibleType", passed unchanged.
         */
        public static class PostPrivateSettingActivityHelper extends GActivityBuilder {
            public PostPrivateSettingActivityHelper() {
                super("co.evterix.feed.activity.post.PostPrivateSettingActivity");
            }

            public PostPrivateSettingActivityHelper mVisibleType(int mVisibleType) {
                put("mVisibleType", mVisibleType);
                return this;
            }
        }

        /**
         * imagePath uses the same key as ShareRichMediaActivityHelper and
         * ShareImageDialogActivityHelper.
         */
        public static class PhotoEditActivityHelper extends GActivityBuilder {
            public PhotoEditActivityHelper() {
                super("co.evterix.feed.activity.media.PhotoEditActivity");
            }

            public PhotoEditActivityHelper imagePath(String imagePath) {
                put("imagePath", imagePath);
                return this;
            }
        }

        /**
         * mMsgType takes a String, so the type is not restricted to numbers.
         */
        public static class MsgListActivityHelper extends GActivityBuilder {
            public MsgListActivityHelper() {
                super("co.evterix.app.activity.push.MsgListActivity");
            }

            public MsgListActivityHelper mMsgType(String mMsgType) {
                put("mMsgType", mMsgType);
                return this;
            }
        }

        /**
         * Has three setters: topicId (int) and two Strings. The same topicName key also appears on
         * TopicStandPointActivityHelper.
         */
        public static class TopicDetailActivityV3Helper extends GActivityBuilder {
            public TopicDetailActivityV3Helper() {
                super("co.evterix.topic.activity.TopicDetailActivityV3");
            }

            public TopicDetailActivityV3Helper topicId(int topicId) {
                put("topicId", topicId);
                return this;
            }

            public TopicDetailActivityV3Helper topicName(String topicName) {
                put("topicName", topicName);
                return this;
            }

            public TopicDetailActivityV3Helper topicTypeName(String topicTypeName) {
                put("topicTypeName", topicTypeName);
                return this;
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.feed.activity.post.
         */
        public static class PostFeedActivityV2Helper extends GActivityBuilder {
            public PostFeedActivityV2Helper() {
                super("co.evterix.feed.activity.post.PostFeedActivityV2");
            }
        }

        /**
         * Its one setter stores an int under "uid".
         */
        public static class PhotoWallActivityHelper extends GActivityBuilder {
            public PhotoWallActivityHelper() {
                super("co.evterix.feed.activity.photo.PhotoWallActivity");
            }

            public PhotoWallActivityHelper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * commentId is an int while fid is a long. The two booleans and position are independent
         * keys.
         */
        public static class FeedDetailActivityHelper extends GActivityBuilder {
            public FeedDetailActivityHelper() {
                super("co.evterix.feed.activity.FeedDetailActivity");
            }

            public FeedDetailActivityHelper commentId(int commentId) {
                put("commentId", commentId);
                return this;
            }

            public FeedDetailActivityHelper fid(long fid) {
                put("fid", fid);
                return this;
            }

            public FeedDetailActivityHelper isLocateToComment(boolean isLocateToComment) {
                put("isLocateToComment", isLocateToComment);
                return this;
            }

            public FeedDetailActivityHelper isShowInput(boolean isShowInput) {
                put("isShowInput", isShowInput);
                return this;
            }

            public FeedDetailActivityHelper position(int position) {
                put("position", position);
                return this;
            }
        }

        /**
         * Stores the id under "mFid" as an int, the same key and type as
         * RecordShareActivityV3Helper.
         */
        public static class FeedAllLikesActivityHelper extends GActivityBuilder {
            public FeedAllLikesActivityHelper() {
                super("co.evterix.feed.activity.FeedAllLikesActivity");
            }

            public FeedAllLikesActivityHelper mFid(int mFid) {
                put("mFid", mFid);
                return this;
            }
        }

        /**
         * commentId, fid and replyId are all longs here. FeedDetailActivityHelper's commentId is
         * an int under the same key name.
         */
        public static class CommentDetailActivityHelper extends GActivityBuilder {
            public CommentDetailActivityHelper() {
                super("co.evterix.feed.activity.CommentDetailActivity");
            }

            public CommentDetailActivityHelper commentId(long commentId) {
                put("commentId", commentId);
                return this;
            }

            public CommentDetailActivityHelper fid(long fid) {
                put("fid", fid);
                return this;
            }

            public CommentDetailActivityHelper isShowInput(boolean isShowInput) {
                put("isShowInput", isShowInput);
                return this;
            }

            public CommentDetailActivityHelper replyId(long replyId) {
                put("replyId", replyId);
                return this;
            }
        }

        /**
         * No setters. The target is in co.evterix.feed.activity.brand, beside BrandDetailActivity.
         */
        public static class DiscoverBrandsActivityHelper extends GActivityBuilder {
            public DiscoverBrandsActivityHelper() {
                super("co.evterix.feed.activity.brand.DiscoverBrandsActivity");
            }
        }

        /**
         * Stores an int under "uid". BrandDetailActivityV5Helper has the same setter but a target
         * in a different package.
         */
        public static class BrandDetailActivityHelper extends GActivityBuilder {
            public BrandDetailActivityHelper() {
                super("co.evterix.feed.activity.brand.BrandDetailActivity");
            }

            public BrandDetailActivityHelper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * crewId and nodeId are both ints and optional. Nothing here requires nodeId when crewId
         * is set.
         */
        public static class MyCrewActivityHelper extends GActivityBuilder {
            public MyCrewActivityHelper() {
                super("co.evterix.crew.ui.main.MyCrewActivity");
            }

            public MyCrewActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public MyCrewActivityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }
        }

        /**
         * Adds rankRangeJsonStr, a String passed through unparsed, to the usual crewId and nodeId.
         */
        public static class MyCrewRankActvityHelper extends GActivityBuilder {
            public MyCrewRankActvityHelper() {
                super("co.evterix.crew.ui.rank.MyCrewRankActvity");
            }

            public MyCrewRankActvityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public MyCrewRankActvityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }

            public MyCrewRankActvityHelper rankRangeJsonStr(String rankRangeJsonStr) {
                put("rankRangeJsonStr", rankRangeJsonStr);
                return this;
            }
        }

        /**
         * Only crewId is taken here, with no nodeId setter.
         */
        public static class MyContributionDetailActivityHelper extends GActivityBuilder {
            public MyContributionDetailActivityHelper() {
                super("co.evterix.crew.ui.crew.contribution.MyContributionDetailActivity");
            }

            public MyContributionDetailActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }
        }

        /**
         * currentItemPosition is an int passed as given, so no bounds are checked.
         */
        public static class DiscoverCrewMainActivityHelper extends GActivityBuilder {
            public DiscoverCrewMainActivityHelper() {
                super("co.evterix.crew.activity.DiscoverCrewMainActivity");
            }

            public DiscoverCrewMainActivityHelper currentItemPosition(int currentItemPosition) {
                put("currentItemPosition", currentItemPosition);
                return this;
            }
        }

        /**
         * Declares no setters. DiscoverCrewMainActivityHelper's target is in the same package.
         */
        public static class DiscoverCrewActivityHelper extends GActivityBuilder {
            public DiscoverCrewActivityHelper() {
                super("co.evterix.crew.activity.DiscoverCrewActivity");
            }
        }

        /**
         * Takes the crewId and nodeId pair, like SingleManagerActivityHelper. The target is in
         * co.evterix.crew.activity.multi.
         */
        public static class TierManageActivityHelper extends GActivityBuilder {
            public TierManageActivityHelper() {
                super("co.evterix.crew.activity.multi.TierManageActivity");
            }

            public TierManageActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public TierManageActivityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }
        }

        /**
         * Same two int keys as TierManageActivityHelper, but a target directly in
         * co.evterix.crew.activity.
         */
        public static class SingleManagerActivityHelper extends GActivityBuilder {
            public SingleManagerActivityHelper() {
                super("co.evterix.crew.activity.SingleManagerActivity");
            }

            public SingleManagerActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public SingleManagerActivityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }
        }

        /**
         * isMulti is a boolean stored under "isMulti". crewId uses the usual key.
         */
        public static class CrewMemberSearchActivityHelper extends GActivityBuilder {
            public CrewMemberSearchActivityHelper() {
                super("co.evterix.crew.activity.CrewMemberSearchActivity");
            }

            public CrewMemberSearchActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public CrewMemberSearchActivityHelper isMulti(boolean isMulti) {
                put("isMulti", isMulti);
                return this;
            }
        }

        /**
         * No setters. MyCrewActivityHelper's target is also in co.evterix.crew.ui.main.
         */
        public static class CrewMainActivityHelper extends GActivityBuilder {
            public CrewMainActivityHelper() {
                super("co.evterix.crew.ui.main.CrewMainActivity");
            }
        }

        /**
         * Both targets of the invite helpers are in co.evterix.crew.ui.invite, and both take the
         * crewId and nodeId pair.
         */
        public static class CrewInviteShareActivityHelper extends GActivityBuilder {
            public CrewInviteShareActivityHelper() {
                super("co.evterix.crew.ui.invite.CrewInviteShareActivity");
            }

            public CrewInviteShareActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public CrewInviteShareActivityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }
        }

        /**
         * Same two keys as CrewInviteShareActivityHelper. Only the target string differs.
         */
        public static class CrewInviteActivityHelper extends GActivityBuilder {
            public CrewInviteActivityHelper() {
                super("co.evterix.crew.ui.invite.CrewInviteActivity");
            }

            public CrewInviteActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public CrewInviteActivityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }
        }

        /**
         * applyId and status are ints and denyReason a String. CrewCreateActivityHelper shares the
         * "applyId" key.
         */
        public static class CrewCreateInReviewActivityHelper extends GActivityBuilder {
            public CrewCreateInReviewActivityHelper() {
                super("co.evterix.crew.activity.CrewCreateInReviewActivity");
            }

            public CrewCreateInReviewActivityHelper applyId(int applyId) {
                put("applyId", applyId);
                return this;
            }

            public CrewCreateInReviewActivityHelper denyReason(String denyReason) {
                put("denyReason", denyReason);
                return this;
            }

            public CrewCreateInReviewActivityHelper status(int status) {
                put("status", status);
                return this;
            }
        }

        /**
         * keyword is a String and may be empty. Nothing checks it here.
         */
        public static class FindMultipleCrewsActivityHelper extends GActivityBuilder {
            public FindMultipleCrewsActivityHelper() {
                super("co.evterix.crew.activity.FindMultipleCrewsActivity");
            }

            public FindMultipleCrewsActivityHelper keyword(String keyword) {
                put("keyword", keyword);
                return this;
            }
        }

        /**
         * Uses the m-prefixed keys "mCrewId" and "mNodeId", not the plain crewId and nodeId most
         * crew helpers use.
         */
        public static class CrewEventListActivityHelper extends GActivityBuilder {
            public CrewEventListActivityHelper() {
                super("co.evterix.crew.activity.CrewEventListActivity");
            }

            public CrewEventListActivityHelper mCrewId(int mCrewId) {
                put("mCrewId", mCrewId);
                return this;
            }

            public CrewEventListActivityHelper mNodeId(int mNodeId) {
                put("mNodeId", mNodeId);
                return this;
            }
        }

        /**
         * crew_id is an int and event_id a String. The event key is snake_case, as on
         * EventAllMembersActivityHelper and CrewEventEditActivityHelper.
         */
        public static class CrewAppEventDetailActivityHelper extends GActivityBuilder {
            public CrewAppEventDetailActivityHelper() {
                super("co.evterix.crew.activity.CrewAppEventDetailActivity");
            }

            public CrewAppEventDetailActivityHelper crewCreateEvent(boolean crewCreateEvent) {
                put("crewCreateEvent", crewCreateEvent);
                return this;
            }

            public CrewAppEventDetailActivityHelper crew_id(int crew_id) {
                put("crew_id", crew_id);
                return this;
            }

            public CrewAppEventDetailActivityHelper event_id(String event_id) {
                put("event_id", event_id);
                return this;
            }
        }

        /**
         * Has four setters with m-prefixed keys. mEventId is a String and the other three are
         * ints.
         */
        public static class EventCreateEditActivityHelper extends GActivityBuilder {
            public EventCreateEditActivityHelper() {
                super("co.evterix.crew.activity.EventCreateEditActivity");
            }

            public EventCreateEditActivityHelper mCrewId(int mCrewId) {
                put("mCrewId", mCrewId);
                return this;
            }

            public EventCreateEditActivityHelper mCurrentEditMode(int mCurrentEditMode) {
                put("mCurrentEditMode", mCurrentEditMode);
                return this;
            }

            public EventCreateEditActivityHelper mEventId(String mEventId) {
                put("mEventId", mEventId);
                return this;
            }

            public EventCreateEditActivityHelper mNodeId(int mNodeId) {
                put("mNodeId", mNodeId);
                return this;
            }
        }

        /**
         * Stores the event under "mEventId", as EventCreateEditActivityHelper does, and not under
         * "event_id".
         */
        public static class CrewAppEventApplyActivityHelper extends GActivityBuilder {
            public CrewAppEventApplyActivityHelper() {
                super("co.evterix.crew.activity.CrewAppEventApplyActivity");
            }

            public CrewAppEventApplyActivityHelper mEventId(String mEventId) {
                put("mEventId", mEventId);
                return this;
            }
        }

        /**
         * event_id is a String, so ids with non-numeric characters pass unchanged.
         */
        public static class EventAllMembersActivityHelper extends GActivityBuilder {
            public EventAllMembersActivityHelper() {
                super("co.evterix.crew.activity.EventAllMembersActivity");
            }

            public EventAllMembersActivityHelper event_id(String event_id) {
                put("event_id", event_id);
                return this;
            }
        }

        /**
         * Its single setter uses the "applyId" key shared with CrewCreateInReviewActivityHelper.
         */
        public static class CrewCreateActivityHelper extends GActivityBuilder {
            public CrewCreateActivityHelper() {
                super("co.evterix.crew.activity.CrewCreateActivity");
            }

            public CrewCreateActivityHelper applyId(int applyId) {
                put("applyId", applyId);
                return this;
            }
        }

        /**
         * Declares no setters.
         */
        public static class CrewCitiesActivityHelper extends GActivityBuilder {
            public CrewCitiesActivityHelper() {
                super("co.evterix.crew.activity.CrewCitiesActivity");
            }
        }

        /**
         * Uses the same m-prefixed pair as CrewEventListActivityHelper. The target is in
         * co.evterix.crew.activity.announce.
         */
        public static class CrewAnnounceListActivityHelper extends GActivityBuilder {
            public CrewAnnounceListActivityHelper() {
                super("co.evterix.crew.activity.announce.CrewAnnounceListActivity");
            }

            public CrewAnnounceListActivityHelper mCrewId(int mCrewId) {
                put("mCrewId", mCrewId);
                return this;
            }

            public CrewAnnounceListActivityHelper mNodeId(int mNodeId) {
                put("mNodeId", mNodeId);
                return this;
            }
        }

        /**
         * The crew key here is "crewid", all lowercase, which is a different string from "crewId"
         * and "crew_id".
         */
        public static class CrewEventEditActivityHelper extends GActivityBuilder {
            public CrewEventEditActivityHelper() {
                super("co.evterix.crew.activity.CrewEventEditActivity");
            }

            public CrewEventEditActivityHelper crewid(int crewid) {
                put("crewid", crewid);
                return this;
            }

            public CrewEventEditActivityHelper event_id(String event_id) {
                put("event_id", event_id);
                return this;
            }
        }

        /**
         * cid and mChallengeId are separate int keys, so setting one does not set the other.
         */
        public static class ChallengeDetailActivityHelper extends GActivityBuilder {
            public ChallengeDetailActivityHelper() {
                super("co.evterix.challenge.activity.ChallengeDetailActivity");
            }

            public ChallengeDetailActivityHelper cid(int cid) {
                put("cid", cid);
                return this;
            }

            public ChallengeDetailActivityHelper mChallengeId(int mChallengeId) {
                put("mChallengeId", mChallengeId);
                return this;
            }
        }

        /**
         * classId and sponsorAmount are ints, so an amount is stored as a whole number with no
         * fraction.
         */
        public static class BetSponsorPayActivityHelper extends GActivityBuilder {
            public BetSponsorPayActivityHelper() {
                super("co.evterix.bet.activity.sponsor.BetSponsorPayActivity");
            }

            public BetSponsorPayActivityHelper classId(int classId) {
                put("classId", classId);
                return this;
            }

            public BetSponsorPayActivityHelper sponsorAmount(int sponsorAmount) {
                put("sponsorAmount", sponsorAmount);
                return this;
            }
        }

        /**
         * Takes three int keys. userSponsorAmount is independent of the amount key on
         * BetSponsorPayActivityHelper.
         */
        public static class BetSponsorListActivityHelper extends GActivityBuilder {
            public BetSponsorListActivityHelper() {
                super("co.evterix.bet.activity.sponsor.BetSponsorListActivity");
            }

            public BetSponsorListActivityHelper classId(int classId) {
                put("classId", classId);
                return this;
            }

            public BetSponsorListActivityHelper classStatus(int classStatus) {
                put("classStatus", classStatus);
                return this;
            }

            public BetSponsorListActivityHelper userSponsorAmount(int userSponsorAmount) {
                put("userSponsorAmount", userSponsorAmount);
                return this;
            }
        }

        /**
         * Only classId is taken, under the same key as the other sponsor helpers.
         */
        public static class BetSponsorClassActivityHelper extends GActivityBuilder {
            public BetSponsorClassActivityHelper() {
                super("co.evterix.bet.activity.sponsor.BetSponsorClassActivity");
            }

            public BetSponsorClassActivityHelper classId(int classId) {
                put("classId", classId);
                return this;
            }
        }

        /**
         * bet_class_json is a String passed unparsed. isCreate is a boolean.
         */
        public static class BetPayActivityHelper extends GActivityBuilder {
            public BetPayActivityHelper() {
                super("co.evterix.bet.activity.BetPayActivity");
            }

            public BetPayActivityHelper bet_class_json(String bet_class_json) {
                put("bet_class_json", bet_class_json);
                return this;
            }

            public BetPayActivityHelper isCreate(boolean isCreate) {
                put("isCreate", isCreate);
                return this;
            }
        }

        /**
         * Its one boolean is stored under "isFromList".
         */
        public static class BetClassPartinActivityHelper extends GActivityBuilder {
            public BetClassPartinActivityHelper() {
                super("co.evterix.bet.activity.BetClassPartinActivity");
            }

            public BetClassPartinActivityHelper isFromList(boolean isFromList) {
                put("isFromList", isFromList);
                return this;
            }
        }

        /**
         * No setters. The target is in co.evterix.bet.activity.
         */
        public static class BetMainActivityHelper extends GActivityBuilder {
            public BetMainActivityHelper() {
                super("co.evterix.bet.activity.BetMainActivity");
            }
        }

        /**
         * Declares no setters.
         */
        public static class BetDebugActivityHelper extends GActivityBuilder {
            public BetDebugActivityHelper() {
                super("co.evterix.bet.activity.BetDebugActivity");
            }
        }

        /**
         * roleJson is a String. BetCreateClassL1ActivityHelper has the same setter with a
         * different target.
         */
        public static class BetCreateClassL2ActivityHelper extends GActivityBuilder {
            public BetCreateClassL2ActivityHelper() {
                super("co.evterix.bet.activity.BetCreateClassL2Activity");
            }

            public BetCreateClassL2ActivityHelper roleJson(String roleJson) {
                put("roleJson", roleJson);
                return this;
            }
        }

        /**
         * Same key and type as the L2 helper above. Only the target class differs.
         */
        public static class BetCreateClassL1ActivityHelper extends GActivityBuilder {
            public BetCreateClassL1ActivityHelper() {
                super("co.evterix.bet.activity.BetCreateClassL1Activity");
            }

            public BetCreateClassL1ActivityHelper roleJson(String roleJson) {
                put("roleJson", roleJson);
                return this;
            }
        }

        /**
         * coupon is an int. The L1 list helper below is identical apart from its target.
         */
        public static class BetClassListL2ActivityHelper extends GActivityBuilder {
            public BetClassListL2ActivityHelper() {
                super("co.evterix.bet.activity.BetClassListL2Activity");
            }

            public BetClassListL2ActivityHelper coupon(int coupon) {
                put("coupon", coupon);
                return this;
            }
        }

        /**
         * Mirrors BetClassListL2ActivityHelper, including the single "coupon" int.
         */
        public static class BetClassListL1ActivityHelper extends GActivityBuilder {
            public BetClassListL1ActivityHelper() {
                super("co.evterix.bet.activity.BetClassListL1Activity");
            }

            public BetClassListL1ActivityHelper coupon(int coupon) {
                put("coupon", coupon);
                return this;
            }
        }

        /**
         * Takes classId and two booleans, which can be set in any combination.
         */
        public static class BetClassDetailL2ActivityHelper extends GActivityBuilder {
            public BetClassDetailL2ActivityHelper() {
                super("co.evterix.bet.activity.BetClassDetailL2Activity");
            }

            public BetClassDetailL2ActivityHelper classId(int classId) {
                put("classId", classId);
                return this;
            }

            public BetClassDetailL2ActivityHelper isFirstCreated(boolean isFirstCreated) {
                put("isFirstCreated", isFirstCreated);
                return this;
            }

            public BetClassDetailL2ActivityHelper isFromBetClassList(boolean isFromBetClassList) {
                put("isFromBetClassList", isFromBetClassList);
                return this;
            }
        }

        /**
         * Same three setters and keys as BetClassDetailL2ActivityHelper, aimed at the L1 class.
         */
        public static class BetClassDetailL1ActivityHelper extends GActivityBuilder {
            public BetClassDetailL1ActivityHelper() {
                super("co.evterix.bet.activity.BetClassDetailL1Activity");
            }

            public BetClassDetailL1ActivityHelper classId(int classId) {
                put("classId", classId);
                return this;
            }

            public BetClassDetailL1ActivityHelper isFirstCreated(boolean isFirstCreated) {
                put("isFirstCreated", isFirstCreated);
                return this;
            }

            public BetClassDetailL1ActivityHelper isFromBetClassList(boolean isFromBetClassList) {
                put("isFromBetClassList", isFromBetClassList);
                return this;
            }
        }

        /**
         * No setters.
         */
        public static class BetClockInRemindActivityHelper extends GActivityBuilder {
            public BetClockInRemindActivityHelper() {
                super("co.evterix.bet.activity.BetClockInRemindActivity");
            }
        }

        /**
         * Has eight setters. Most take Strings, topRightIconResId takes an int and showMore a
         * boolean, and all are optional.
         */
        public static class WebViewActivityHelper extends GActivityBuilder {
            public WebViewActivityHelper() {
                super("co.evterix.app.activity.tools.WebViewActivity");
            }

            public WebViewActivityHelper contentId(String contentId) {
                put("contentId", contentId);
                return this;
            }

            public WebViewActivityHelper contentTitle(String contentTitle) {
                put("contentTitle", contentTitle);
                return this;
            }

            public WebViewActivityHelper fromActivity(String fromActivity) {
                put("fromActivity", fromActivity);
                return this;
            }

            public WebViewActivityHelper openSource(String openSource) {
                put("openSource", openSource);
                return this;
            }

            public WebViewActivityHelper showMore(boolean showMore) {
                put("showMore", showMore);
                return this;
            }

            /**
             * The int is passed through unchanged, so nothing here checks that it is valid for the
             * target.
             */
            public WebViewActivityHelper topRightIconResId(int topRightIconResId) {
                put("topRightIconResId", topRightIconResId);
                return this;
            }

            public WebViewActivityHelper topRightJumpUrl(String topRightJumpUrl) {
                put("topRightJumpUrl", topRightJumpUrl);
                return this;
            }

            public WebViewActivityHelper url(String url) {
                put("url", url);
                return this;
            }
        }

        /**
         * componentName is a plain String. Nothing here checks it against any class.
         */
        public static class SystemRouterActivityHelper extends GActivityBuilder {
            public SystemRouterActivityHelper() {
                super("co.evterix.app.activity.tools.SystemRouterActivity");
            }

            public SystemRouterActivityHelper componentName(String componentName) {
                put("componentName", componentName);
                return this;
            }
        }

        /**
         * analyticsName and imagePath are both Strings passed through unchanged.
         */
        public static class ShareImageDialogActivityHelper extends GActivityBuilder {
            public ShareImageDialogActivityHelper() {
                super("co.evterix.app.activity.tools.ShareImageDialogActivity");
            }

            public ShareImageDialogActivityHelper analyticsName(String analyticsName) {
                put("analyticsName", analyticsName);
                return this;
            }

            public ShareImageDialogActivityHelper imagePath(String imagePath) {
                put("imagePath", imagePath);
                return this;
            }
        }

        /**
         * Three booleans and maxCount. Because maxCount goes to put unchecked, a value of 0 or
         * less is stored as given.
         */
        public static class PhotoAlbumActivityHelper extends GActivityBuilder {
            public PhotoAlbumActivityHelper() {
                super("co.evterix.app.activity.tools.media.PhotoAlbumActivity");
            }

            public PhotoAlbumActivityHelper isEnableGif(boolean isEnableGif) {
                put("isEnableGif", isEnableGif);
                return this;
            }

            public PhotoAlbumActivityHelper isEnableVideo(boolean isEnableVideo) {
                put("isEnableVideo", isEnableVideo);
                return this;
            }

            public PhotoAlbumActivityHelper isVideoVisible(boolean isVideoVisible) {
                put("isVideoVisible", isVideoVisible);
                return this;
            }

            public PhotoAlbumActivityHelper maxCount(int maxCount) {
                put("maxCount", maxCount);
                return this;
            }
        }

        /**
         * Takes two Strings and two ints. imagePathsJson holds several paths as text, while
         * currentPath holds one.
         */
        public static class ImagesActivityV2Helper extends GActivityBuilder {
            public ImagesActivityV2Helper() {
                super("co.evterix.app.activity.tools.media.ImagesActivityV2");
            }

            public ImagesActivityV2Helper currentPath(String currentPath) {
                put("currentPath", currentPath);
                return this;
            }

            public ImagesActivityV2Helper imagePathsJson(String imagePathsJson) {
                put("imagePathsJson", imagePathsJson);
                return this;
            }

            public ImagesActivityV2Helper uid(int uid) {
                put("uid", uid);
                return this;
            }

            public ImagesActivityV2Helper watermarkType(int watermarkType) {
                put("watermarkType", watermarkType);
                return this;
            }
        }

        /**
         * Keys here are m-prefixed (mCurrentPath, mImagePathsJson), unlike
         * ImagesActivityV2Helper's currentPath and imagePathsJson.
         */
        public static class ImagePagerActivityHelper extends GActivityBuilder {
            public ImagePagerActivityHelper() {
                super("co.evterix.app.activity.tools.media.ImagePagerActivity");
            }

            public ImagePagerActivityHelper isPreview(boolean isPreview) {
                put("isPreview", isPreview);
                return this;
            }

            public ImagePagerActivityHelper mCatalog(String mCatalog) {
                put("mCatalog", mCatalog);
                return this;
            }

            public ImagePagerActivityHelper mCurrentPath(String mCurrentPath) {
                put("mCurrentPath", mCurrentPath);
                return this;
            }

            public ImagePagerActivityHelper mImagePathsJson(String mImagePathsJson) {
                put("mImagePathsJson", mImagePathsJson);
                return this;
            }

            public ImagePagerActivityHelper maxCount(int maxCount) {
                put("maxCount", maxCount);
                return this;
            }
        }

        /**
         * Its one setter stores a String under "imageUrl".
         */
        public static class ImageActivityHelper extends GActivityBuilder {
            public ImageActivityHelper() {
                super("co.evterix.app.activity.tools.media.ImageActivity");
            }

            public ImageActivityHelper imageUrl(String imageUrl) {
                put("imageUrl", imageUrl);
                return this;
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.app.activity.base.
         */
        public static class ExampleRouterActivityHelper extends GActivityBuilder {
            public ExampleRouterActivityHelper() {
                super("co.evterix.app.activity.base.ExampleRouterActivity");
            }
        }

        /**
         * url is any String and is not checked or shortened here.
         */
        public static class ShortChainTransferActivityHelper extends GActivityBuilder {
            public ShortChainTransferActivityHelper() {
                super("co.evterix.app.activity.tools.ShortChainTransferActivity");
            }

            public ShortChainTransferActivityHelper url(String url) {
                put("url", url);
                return this;
            }
        }

        /**
         * tab and uid are both ints, and either may be left unset.
         */
        public static class BadgeActivityV2Helper extends GActivityBuilder {
            public BadgeActivityV2Helper() {
                super("co.evterix.badge.activity.BadgeActivityV2");
            }

            public BadgeActivityV2Helper tab(int tab) {
                put("tab", tab);
                return this;
            }

            public BadgeActivityV2Helper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * badgeJson is a String passed through without parsing.
         */
        public static class BadgeShareActivityHelper extends GActivityBuilder {
            public BadgeShareActivityHelper() {
                super("co.evterix.badge.activity.BadgeShareActivity");
            }

            public BadgeShareActivityHelper badgeJson(String badgeJson) {
                put("badgeJson", badgeJson);
                return this;
            }
        }

        /**
         * Has eight String setters. content_id and content_title are snake_case while the
         * m-prefixed keys use camelCase.
         */
        public static class BadgeSecondTypeShareActivityHelper extends GActivityBuilder {
            public BadgeSecondTypeShareActivityHelper() {
                super("co.evterix.badge.activity.BadgeSecondTypeShareActivity");
            }

            public BadgeSecondTypeShareActivityHelper badgeTypeName(String badgeTypeName) {
                put("badgeTypeName", badgeTypeName);
                return this;
            }

            public BadgeSecondTypeShareActivityHelper content_id(String content_id) {
                put("content_id", content_id);
                return this;
            }

            public BadgeSecondTypeShareActivityHelper content_title(String content_title) {
                put("content_title", content_title);
                return this;
            }

            public BadgeSecondTypeShareActivityHelper currentStyleName(String currentStyleName) {
                put("currentStyleName", currentStyleName);
                return this;
            }

            public BadgeSecondTypeShareActivityHelper mImagePath(String mImagePath) {
                put("mImagePath", mImagePath);
                return this;
            }

            public BadgeSecondTypeShareActivityHelper mText(String mText) {
                put("mText", mText);
                return this;
            }

            public BadgeSecondTypeShareActivityHelper mTitle(String mTitle) {
                put("mTitle", mTitle);
                return this;
            }

            public BadgeSecondTypeShareActivityHelper mUrl(String mUrl) {
                put("mUrl", mUrl);
                return this;
            }
        }

        /**
         * Shares the "badgeTypeName" key with BadgeSecondTypeShareActivityHelper and adds the int
         * secondType.
         */
        public static class SecondTypeShareActivityHelper extends GActivityBuilder {
            public SecondTypeShareActivityHelper() {
                super("co.evterix.badge.activity.SecondTypeShareActivity");
            }

            public SecondTypeShareActivityHelper badgeTypeName(String badgeTypeName) {
                put("badgeTypeName", badgeTypeName);
                return this;
            }

            public SecondTypeShareActivityHelper secondType(int secondType) {
                put("secondType", secondType);
                return this;
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.badge.activity.
         */
        public static class UpgradeActivityHelper extends GActivityBuilder {
            public UpgradeActivityHelper() {
                super("co.evterix.badge.activity.UpgradeActivity");
            }
        }

        /**
         * Uses the "category" String key, also found on MissionCenterActivityHelper and
         * MyFriendsActivityHelper.
         */
        public static class AvatarEditActivityHelper extends GActivityBuilder {
            public AvatarEditActivityHelper() {
                super("co.evterix.avatar.ui.activity.AvatarEditActivity");
            }

            public AvatarEditActivityHelper category(String category) {
                put("category", category);
                return this;
            }
        }

        /**
         * postId is an int, the same key and type as AppealDetailActivityHelper.
         */
        public static class AppealedActivityHelper extends GActivityBuilder {
            public AppealedActivityHelper() {
                super("co.evterix.appeal.view.AppealedActivity");
            }

            public AppealedActivityHelper postId(int postId) {
                put("postId", postId);
                return this;
            }
        }

        /**
         * No setters.
         */
        public static class AppealedListActivityHelper extends GActivityBuilder {
            public AppealedListActivityHelper() {
                super("co.evterix.appeal.view.AppealedListActivity");
            }
        }

        /**
         * lasttime is an int here, while ShareFeedImageActivityHelper stores a long under the same
         * key.
         */
        public static class AppealDetailActivityHelper extends GActivityBuilder {
            public AppealDetailActivityHelper() {
                super("co.evterix.appeal.view.AppealDetailActivity");
            }

            public AppealDetailActivityHelper lasttime(int lasttime) {
                put("lasttime", lasttime);
                return this;
            }

            public AppealDetailActivityHelper postId(int postId) {
                put("postId", postId);
                return this;
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.advert.ui.
         */
        public static class BirthdayShareActivityHelper extends GActivityBuilder {
            public BirthdayShareActivityHelper() {
                super("co.evterix.advert.ui.BirthdayShareActivity");
            }
        }

        /**
         * advert accepts any Object, so the compiler places no type limit on the value passed to
         * put.
         */
        public static class AdvertVideoActivityHelper extends GActivityBuilder {
            public AdvertVideoActivityHelper() {
                super("co.evterix.advert.ui.AdvertVideoActivity");
            }

            public AdvertVideoActivityHelper advert(Object advert) {
                put("advert", advert);
                return this;
            }
        }

        /**
         * No setters. The two voice helpers' targets are both in co.evterix.app.activity.more.
         */
        public static class VoiceSettingActivityHelper extends GActivityBuilder {
            public VoiceSettingActivityHelper() {
                super("co.evterix.app.activity.more.VoiceSettingActivity");
            }
        }

        /**
         * Declares no setters.
         */
        public static class VoiceSettingFrequencyActivityHelper extends GActivityBuilder {
            public VoiceSettingFrequencyActivityHelper() {
                super("co.evterix.app.activity.more.VoiceSettingFrequencyActivity");
            }
        }

        /**
         * Its one boolean is stored under "isTrainDisType".
         */
        public static class TrainPickerActivityHelper extends GActivityBuilder {
            public TrainPickerActivityHelper() {
                super("co.evterix.app.activity.record.TrainPickerActivity");
            }

            public TrainPickerActivityHelper isTrainDisType(boolean isTrainDisType) {
                put("isTrainDisType", isTrainDisType);
                return this;
            }
        }

        /**
         * Stores fid as an int. The target is in co.evterix.app.activity.record, not in the
         * track.mvvm package.
         */
        public static class TrackMapDrawActivityHelper extends GActivityBuilder {
            public TrackMapDrawActivityHelper() {
                super("co.evterix.app.activity.record.TrackMapDrawActivity");
            }

            public TrackMapDrawActivityHelper fid(int fid) {
                put("fid", fid);
                return this;
            }
        }

        /**
         * formType is an int, the same key and type as SelectLikeActivityHelper and
         * SelectFollowActivityHelper.
         */
        public static class TickPackageActivityHelper extends GActivityBuilder {
            public TickPackageActivityHelper() {
                super("co.evterix.app.account.ui.TickPackageActivity");
            }

            public TickPackageActivityHelper formType(int formType) {
                put("formType", formType);
                return this;
            }
        }

        /**
         * Two booleans, set independently: isHttps(true) with no isTestServer call stores only
         * "isHttps".
         */
        public static class SwitchToTestServerActivityHelper extends GActivityBuilder {
            public SwitchToTestServerActivityHelper() {
                super("co.evterix.app.activity.tools.SwitchToTestServerActivity");
            }

            public SwitchToTestServerActivityHelper isHttps(boolean isHttps) {
                put("isHttps", isHttps);
                return this;
            }

            public SwitchToTestServerActivityHelper isTestServer(boolean isTestServer) {
                put("isTestServer", isTestServer);
                return this;
            }
        }

        /**
         * Has seventeen setters. apply, competitionId, lang, relay and shanghai are keys that
         * StartRunningActivityHelper lacks, while it has marathonId, which this helper lacks.
         */
        public static class StartRunActivityHelper extends GActivityBuilder {
            public StartRunActivityHelper() {
                super("co.evterix.app.ui.record.StartRunActivity");
            }

            public StartRunActivityHelper apply(String apply) {
                put("apply", apply);
                return this;
            }

            public StartRunActivityHelper callback(String callback) {
                put("callback", callback);
                return this;
            }

            public StartRunActivityHelper competitionId(int competitionId) {
                put("competitionId", competitionId);
                return this;
            }

            public StartRunActivityHelper coupon(int coupon) {
                put("coupon", coupon);
                return this;
            }

            public StartRunActivityHelper goalCalorie(int goalCalorie) {
                put("goalCalorie", goalCalorie);
                return this;
            }

            /**
             * goalDistance, goalSecond and goalCalorie are separate int keys, and none is checked
             * against the others here.
             */
            public StartRunActivityHelper goalDistance(int goalDistance) {
                put("goalDistance", goalDistance);
                return this;
            }

            public StartRunActivityHelper goalSecond(int goalSecond) {
                put("goalSecond", goalSecond);
                return this;
            }

            public StartRunActivityHelper isOutdoorRun(boolean isOutdoorRun) {
                put("isOutdoorRun", isOutdoorRun);
                return this;
            }

            public StartRunActivityHelper lang(String lang) {
                put("lang", lang);
                return this;
            }

            /**
             * latitude and longitude are doubles, so a point such as 31.23, 121.47 keeps its
             * decimals.
             */
            public StartRunActivityHelper latitude(double latitude) {
                put("latitude", latitude);
                return this;
            }

            public StartRunActivityHelper longitude(double longitude) {
                put("longitude", longitude);
                return this;
            }

            public StartRunActivityHelper mode(int mode) {
                put("mode", mode);
                return this;
            }

            public StartRunActivityHelper relay(int relay) {
                put("relay", relay);
                return this;
            }

            public StartRunActivityHelper shanghai(int shanghai) {
                put("shanghai", shanghai);
                return this;
            }

            public StartRunActivityHelper trackId(int trackId) {
                put("trackId", trackId);
                return this;
            }

            public StartRunActivityHelper trackName(String trackName) {
                put("trackName", trackName);
                return this;
            }

            /**
             * treasuresId is a long here and on StartRunningActivityHelper, while trackId in the
             * same class is an int.
             */
            public StartRunActivityHelper treasuresId(long treasuresId) {
                put("treasuresId", treasuresId);
                return this;
            }
        }

        /**
         * Its one int is stored under "formType".
         */
        public static class SelectLikeActivityHelper extends GActivityBuilder {
            public SelectLikeActivityHelper() {
                super("co.evterix.app.account.ui.SelectLikeActivity");
            }

            public SelectLikeActivityHelper formType(int formType) {
                put("formType", formType);
                return this;
            }
        }

        /**
         * No setters. The target is in co.evterix.app.view.event.ui.
         */
        public static class RaceSignUpActivityHelper extends GActivityBuilder {
            public RaceSignUpActivityHelper() {
                super("co.evterix.app.view.event.ui.RaceSignUpActivity");
            }
        }

        /**
         * Declares no setters. Its target is in co.evterix.app.ui.marathon.activity, not in the
         * event package RaceSignUpActivityHelper uses.
         */
        public static class RaceSignActivityHelper extends GActivityBuilder {
            public RaceSignActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.RaceSignActivity");
            }
        }

        /**
         * type and value are both Strings, and nothing here ties one to the other.
         */
        public static class WebViewShareImageActivityHelper extends GActivityBuilder {
            public WebViewShareImageActivityHelper() {
                super("co.evterix.app.activity.base.WebViewShareImageActivity");
            }

            public WebViewShareImageActivityHelper type(String type) {
                put("type", type);
                return this;
            }

            public WebViewShareImageActivityHelper value(String value) {
                put("value", value);
                return this;
            }
        }

        /**
         * No setters.
         */
        public static class SettingActivityHelper extends GActivityBuilder {
            public SettingActivityHelper() {
                super("co.evterix.app.ui.more.setting.SettingActivity");
            }
        }

        /**
         * age, gender and height are ints, so a height like 175.5 must be rounded by the caller.
         */
        public static class SelectWeightActivityHelper extends GActivityBuilder {
            public SelectWeightActivityHelper() {
                super("co.evterix.app.account.ui.SelectWeightActivity");
            }

            public SelectWeightActivityHelper age(int age) {
                put("age", age);
                return this;
            }

            public SelectWeightActivityHelper gender(int gender) {
                put("gender", gender);
                return this;
            }

            public SelectWeightActivityHelper height(int height) {
                put("height", height);
                return this;
            }
        }

        /**
         * Takes the same age and gender keys as SelectWeightActivityHelper, without height.
         */
        public static class SelectHeightActivityHelper extends GActivityBuilder {
            public SelectHeightActivityHelper() {
                super("co.evterix.app.account.ui.SelectHeightActivity");
            }

            public SelectHeightActivityHelper age(int age) {
                put("age", age);
                return this;
            }

            public SelectHeightActivityHelper gender(int gender) {
                put("gender", gender);
                return this;
            }
        }

        /**
         * sportIds is one String, so several ids must be joined into text by the caller.
         */
        public static class SelectFollowActivityHelper extends GActivityBuilder {
            public SelectFollowActivityHelper() {
                super("co.evterix.app.account.ui.SelectFollowActivity");
            }

            public SelectFollowActivityHelper formType(int formType) {
                put("formType", formType);
                return this;
            }

            public SelectFollowActivityHelper sportIds(String sportIds) {
                put("sportIds", sportIds);
                return this;
            }
        }

        /**
         * Stores an int tab, unlike HomeActivityV5Helper's String tab.
         */
        public static class RunningEventActivityHelper extends GActivityBuilder {
            public RunningEventActivityHelper() {
                super("co.evterix.app.view.event.ui.RunningEventActivity");
            }

            public RunningEventActivityHelper tab(int tab) {
                put("tab", tab);
                return this;
            }
        }

        /**
         * Its one boolean is stored under "needLock".
         */
        public static class RunningDataActivityHelper extends GActivityBuilder {
            public RunningDataActivityHelper() {
                super("co.evterix.app.running.activity.RunningDataActivity");
            }

            public RunningDataActivityHelper needLock(boolean needLock) {
                put("needLock", needLock);
                return this;
            }
        }

        /**
         * Declares no setters.
         */
        public static class RunSettingsActivityHelper extends GActivityBuilder {
            public RunSettingsActivityHelper() {
                super("co.evterix.app.ui.record.RunSettingsActivity");
            }
        }

        /**
         * Has eleven setters. hour, minute and second are separate ints, so a time of 3:25:07 is
         * passed as hour(3).minute(25).second(7), and none is range-checked.
         */
        public static class ReviewCardActivityHelper extends GActivityBuilder {
            public ReviewCardActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.ReviewCardActivity");
            }

            /**
             * avgScore is a double, so a value such as 4.5 keeps its fraction.
             */
            public ReviewCardActivityHelper avgScore(double avgScore) {
                put("avgScore", avgScore);
                return this;
            }

            public ReviewCardActivityHelper cnName(String cnName) {
                put("cnName", cnName);
                return this;
            }

            public ReviewCardActivityHelper content(String content) {
                put("content", content);
                return this;
            }

            public ReviewCardActivityHelper hour(int hour) {
                put("hour", hour);
                return this;
            }

            public ReviewCardActivityHelper jumpH5Url(String jumpH5Url) {
                put("jumpH5Url", jumpH5Url);
                return this;
            }

            public ReviewCardActivityHelper medal(String medal) {
                put("medal", medal);
                return this;
            }

            public ReviewCardActivityHelper minute(int minute) {
                put("minute", minute);
                return this;
            }

            public ReviewCardActivityHelper org(String org) {
                put("org", org);
                return this;
            }

            public ReviewCardActivityHelper raceId(int raceId) {
                put("raceId", raceId);
                return this;
            }

            public ReviewCardActivityHelper raceType(String raceType) {
                put("raceType", raceType);
                return this;
            }

            public ReviewCardActivityHelper second(int second) {
                put("second", second);
                return this;
            }
        }

        /**
         * tab is an int and goes to put as given.
         */
        public static class RecordStatisticsActivityHelper extends GActivityBuilder {
            public RecordStatisticsActivityHelper() {
                super("co.evterix.app.ui.record.RecordStatisticsActivity");
            }

            public RecordStatisticsActivityHelper tab(int tab) {
                put("tab", tab);
                return this;
            }
        }

        /**
         * No setters. RecordShareActivityV3Helper's target is in the feed package and takes three
         * values.
         */
        public static class RecordShareActivityHelper extends GActivityBuilder {
            public RecordShareActivityHelper() {
                super("co.evterix.app.ui.record.RecordShareActivity");
            }
        }

        /**
         * Same fid and virtual setters as UnityPlayerActivityHelper, with "virtual" again as the
         * key for m_Virtual.
         */
        public static class RecordReplayActivityHelper extends GActivityBuilder {
            public RecordReplayActivityHelper() {
                super("co.evterix.app.activity.record.replay.RecordReplayActivity");
            }

            public RecordReplayActivityHelper fid(int fid) {
                put("fid", fid);
                return this;
            }

            public RecordReplayActivityHelper virtual(boolean m_Virtual) {
                put("virtual", m_Virtual);
                return this;
            }
        }

        /**
         * Has seven setters, four of which share keys and types with RunFinishActivityHelper.
         * isUploadDataFinishRun is the only boolean.
         */
        public static class RecordHistoryActivityHelper extends GActivityBuilder {
            public RecordHistoryActivityHelper() {
                super("co.evterix.app.ui.record.RecordHistoryActivity");
            }

            public RecordHistoryActivityHelper activityQiyu(String activityQiyu) {
                put("activityQiyu", activityQiyu);
                return this;
            }

            public RecordHistoryActivityHelper allCouponAmount(int allCouponAmount) {
                put("allCouponAmount", allCouponAmount);
                return this;
            }

            public RecordHistoryActivityHelper couponAmount(int couponAmount) {
                put("couponAmount", couponAmount);
                return this;
            }

            public RecordHistoryActivityHelper existUnJoinNewBet(int existUnJoinNewBet) {
                put("existUnJoinNewBet", existUnJoinNewBet);
                return this;
            }

            public RecordHistoryActivityHelper homeJumpUrl(String homeJumpUrl) {
                put("homeJumpUrl", homeJumpUrl);
                return this;
            }

            public RecordHistoryActivityHelper isUploadDataFinishRun(boolean isUploadDataFinishRun) {
                put("isUploadDataFinishRun", isUploadDataFinishRun);
                return this;
            }

            public RecordHistoryActivityHelper url(String url) {
                put("url", url);
                return this;
            }
        }

        /**
         * Has seven setters. isPrivate takes an int, while isCheckDetail and isFinishRun take
         * booleans.
         */
        public static class RecordDataActivityHelper extends GActivityBuilder {
            public RecordDataActivityHelper() {
                super("co.evterix.app.activity.record.RecordDataActivity");
            }

            public RecordDataActivityHelper callback(String callback) {
                put("callback", callback);
                return this;
            }

            public RecordDataActivityHelper coupon(int coupon) {
                put("coupon", coupon);
                return this;
            }

            public RecordDataActivityHelper fid(int fid) {
                put("fid", fid);
                return this;
            }

            public RecordDataActivityHelper isCheckDetail(boolean isCheckDetail) {
                put("isCheckDetail", isCheckDetail);
                return this;
            }

            public RecordDataActivityHelper isFinishRun(boolean isFinishRun) {
                put("isFinishRun", isFinishRun);
                return this;
            }

            public RecordDataActivityHelper isPrivate(int isPrivate) {
                put("isPrivate", isPrivate);
                return this;
            }

            public RecordDataActivityHelper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * page_state is an int stored under its snake_case key.
         */
        public static class QRCodeActivityHelper extends GActivityBuilder {
            public QRCodeActivityHelper() {
                super("co.evterix.app.ui.tool.QRCodeActivity");
            }

            public QRCodeActivityHelper page_state(int page_state) {
                put("page_state", page_state);
                return this;
            }
        }

        /**
         * currentPath and imageJson are Strings and isWatermark a boolean. They are set
         * independently.
         */
        public static class PictureEditActivityHelper extends GActivityBuilder {
            public PictureEditActivityHelper() {
                super("co.evterix.app.ui.picture.PictureEditActivity");
            }

            public PictureEditActivityHelper currentPath(String currentPath) {
                put("currentPath", currentPath);
                return this;
            }

            public PictureEditActivityHelper imageJson(String imageJson) {
                put("imageJson", imageJson);
                return this;
            }

            public PictureEditActivityHelper isWatermark(boolean isWatermark) {
                put("isWatermark", isWatermark);
                return this;
            }
        }

        /**
         * showPermission takes an int, so values other than 0 and 1 also pass.
         */
        public static class RunPermissionActivityHelper extends GActivityBuilder {
            public RunPermissionActivityHelper() {
                super("co.evterix.app.ui.permission.RunPermissionActivity");
            }

            public RunPermissionActivityHelper showPermission(int showPermission) {
                put("showPermission", showPermission);
                return this;
            }
        }

        /**
         * No setters. The target is in co.evterix.app.view.event.ui.
         */
        public static class RaceActivityHelper extends GActivityBuilder {
            public RaceActivityHelper() {
                super("co.evterix.app.view.event.ui.RaceActivity");
            }
        }

        /**
         * Declares no setters.
         */
        public static class NearbyCrewEventActivityHelper extends GActivityBuilder {
            public NearbyCrewEventActivityHelper() {
                super("co.evterix.app.view.event.ui.NearbyCrewEventActivity");
            }
        }

        /**
         * openId is a String passed through unchanged.
         */
        public static class MyRunRaceListActivityHelper extends GActivityBuilder {
            public MyRunRaceListActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.MyRunRaceListActivity");
            }

            public MyRunRaceListActivityHelper openId(String openId) {
                put("openId", openId);
                return this;
            }
        }

        /**
         * No setters.
         */
        public static class MyRaceActivityHelper extends GActivityBuilder {
            public MyRaceActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.MyRaceActivity");
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.app.ui.marathon.activity.
         */
        public static class MyFollowRaceListActivityHelper extends GActivityBuilder {
            public MyFollowRaceListActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.MyFollowRaceListActivity");
            }
        }

        /**
         * No setters. The target is in co.evterix.app.view.my_event.ui.
         */
        public static class MyEventActivityHelper extends GActivityBuilder {
            public MyEventActivityHelper() {
                super("co.evterix.app.view.my_event.ui.MyEventActivity");
            }
        }

        /**
         * Declares no setters.
         */
        public static class MessageSettingActivityHelper extends GActivityBuilder {
            public MessageSettingActivityHelper() {
                super("co.evterix.app.activity.more.MessageSettingActivity");
            }
        }

        /**
         * No setters.
         */
        public static class MatchLiveListActivityHelper extends GActivityBuilder {
            public MatchLiveListActivityHelper() {
                super("co.evterix.app.view.event.ui.MatchLiveListActivity");
            }
        }

        /**
         * comments is an int count, and raceId is shared with the other race helpers. The cnName
         * and jumpH5Url keys match MarathonCommentActivityHelper and ReviewCardActivityHelper.
         */
        public static class MarathonCommentListActivityHelper extends GActivityBuilder {
            public MarathonCommentListActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.MarathonCommentListActivity");
            }

            public MarathonCommentListActivityHelper cnName(String cnName) {
                put("cnName", cnName);
                return this;
            }

            public MarathonCommentListActivityHelper comments(int comments) {
                put("comments", comments);
                return this;
            }

            public MarathonCommentListActivityHelper jumpH5Url(String jumpH5Url) {
                put("jumpH5Url", jumpH5Url);
                return this;
            }

            public MarathonCommentListActivityHelper raceId(int raceId) {
                put("raceId", raceId);
                return this;
            }
        }

        /**
         * Takes the same raceId and runEventId int pair as MarathonRaceDetailActivityHelper, plus
         * two Strings.
         */
        public static class MarathonCommentActivityHelper extends GActivityBuilder {
            public MarathonCommentActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.MarathonCommentActivity");
            }

            public MarathonCommentActivityHelper cnName(String cnName) {
                put("cnName", cnName);
                return this;
            }

            public MarathonCommentActivityHelper jumpH5Url(String jumpH5Url) {
                put("jumpH5Url", jumpH5Url);
                return this;
            }

            public MarathonCommentActivityHelper raceId(int raceId) {
                put("raceId", raceId);
                return this;
            }

            public MarathonCommentActivityHelper runEventId(int runEventId) {
                put("runEventId", runEventId);
                return this;
            }
        }

        /**
         * Has six setters. phone and phone_code are separate String keys, and avideHack and
         * verifyCode are ints.
         */
        public static class RegisterLoginActivityHelper extends GActivityBuilder {
            public RegisterLoginActivityHelper() {
                super("co.evterix.app.account.ui.RegisterLoginActivity");
            }

            public RegisterLoginActivityHelper avideHack(int avideHack) {
                put("avideHack", avideHack);
                return this;
            }

            public RegisterLoginActivityHelper otherJson(String otherJson) {
                put("otherJson", otherJson);
                return this;
            }

            public RegisterLoginActivityHelper phone(String phone) {
                put("phone", phone);
                return this;
            }

            public RegisterLoginActivityHelper phone_code(String phone_code) {
                put("phone_code", phone_code);
                return this;
            }

            public RegisterLoginActivityHelper platform(String platform) {
                put("platform", platform);
                return this;
            }

            public RegisterLoginActivityHelper verifyCode(int verifyCode) {
                put("verifyCode", verifyCode);
                return this;
            }
        }

        /**
         * All four setters take Strings and are independent, so any of them may be left unset.
         */
        public static class LaunchMiniProgramActivityHelper extends GActivityBuilder {
            public LaunchMiniProgramActivityHelper() {
                super("co.evterix.app.ui.tool.LaunchMiniProgramActivity");
            }

            public LaunchMiniProgramActivityHelper appId(String appId) {
                put("appId", appId);
                return this;
            }

            public LaunchMiniProgramActivityHelper path(String path) {
                put("path", path);
                return this;
            }

            public LaunchMiniProgramActivityHelper source(String source) {
                put("source", source);
                return this;
            }

            public LaunchMiniProgramActivityHelper userName(String userName) {
                put("userName", userName);
                return this;
            }
        }

        /**
         * No setters. The target is in co.evterix.app.activity.
         */
        public static class DebugActivityHelper extends GActivityBuilder {
            public DebugActivityHelper() {
                super("co.evterix.app.activity.DebugActivity");
            }
        }

        /**
         * fromClick is a boolean stored under its own name.
         */
        public static class InviteAutoRun2ActivityHelper extends GActivityBuilder {
            public InviteAutoRun2ActivityHelper() {
                super("co.evterix.app.record.ui.InviteAutoRun2Activity");
            }

            public InviteAutoRun2ActivityHelper fromClick(boolean fromClick) {
                put("fromClick", fromClick);
                return this;
            }
        }

        /**
         * Declares no setters.
         */
        public static class InstallAppActivityHelper extends GActivityBuilder {
            public InstallAppActivityHelper() {
                super("co.evterix.app.ui.tool.InstallAppActivity");
            }
        }

        /**
         * image_urls is one String holding the URLs. position is an int, and nothing checks it
         * against the URLs.
         */
        public static class ImagesActivityHelper extends GActivityBuilder {
            public ImagesActivityHelper() {
                super("co.evterix.app.activity.tools.ImagesActivity");
            }

            public ImagesActivityHelper image_urls(String image_urls) {
                put("image_urls", image_urls);
                return this;
            }

            public ImagesActivityHelper position(int position) {
                put("position", position);
                return this;
            }
        }

        /**
         * tab takes a String here, unlike the int tab of most helpers.
         */
        public static class HomeActivityV5Helper extends GActivityBuilder {
            public HomeActivityV5Helper() {
                super("co.evterix.app.home_v4.activity.HomeActivityV5");
            }

            public HomeActivityV5Helper tab(String tab) {
                put("tab", tab);
                return this;
            }
        }

        /**
         * Takes four ints. weight as an int means a value like 62.4 must be rounded before the
         * call.
         */
        public static class HealthReportActivityHelper extends GActivityBuilder {
            public HealthReportActivityHelper() {
                super("co.evterix.app.account.ui.HealthReportActivity");
            }

            public HealthReportActivityHelper age(int age) {
                put("age", age);
                return this;
            }

            public HealthReportActivityHelper gender(int gender) {
                put("gender", gender);
                return this;
            }

            public HealthReportActivityHelper height(int height) {
                put("height", height);
                return this;
            }

            public HealthReportActivityHelper weight(int weight) {
                put("weight", weight);
                return this;
            }
        }

        /**
         * raceId and runEventId are separate int keys, so either can be set alone.
         */
        public static class MarathonRaceDetailActivityHelper extends GActivityBuilder {
            public MarathonRaceDetailActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.MarathonRaceDetailActivity");
            }

            public MarathonRaceDetailActivityHelper raceId(int raceId) {
                put("raceId", raceId);
                return this;
            }

            public MarathonRaceDetailActivityHelper runEventId(int runEventId) {
                put("runEventId", runEventId);
                return this;
            }
        }

        /**
         * No setters.
         */
        public static class MarathonRaceListActivityHelper extends GActivityBuilder {
            public MarathonRaceListActivityHelper() {
                super("co.evterix.app.ui.marathon.activity.MarathonRaceListActivity");
            }
        }

        /**
         * Its uid setter uses the same int "uid" key as the user helpers.
         */
        public static class DevUserRecordActivityHelper extends GActivityBuilder {
            public DevUserRecordActivityHelper() {
                super("co.evterix.app.activity.dev.DevUserRecordActivity");
            }

            public DevUserRecordActivityHelper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * Mixes key styles: "mCrewId" but "nodeId". Neither key matches the pair used by
         * CrewActivityHelper exactly.
         */
        public static class CrewV1ActivityHelper extends GActivityBuilder {
            public CrewV1ActivityHelper() {
                super("co.evterix.app.ui.crew.crew.CrewV1Activity");
            }

            public CrewV1ActivityHelper isFromClubActivity(boolean isFromClubActivity) {
                put("isFromClubActivity", isFromClubActivity);
                return this;
            }

            public CrewV1ActivityHelper mCrewId(int mCrewId) {
                put("mCrewId", mCrewId);
                return this;
            }

            public CrewV1ActivityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }
        }

        /**
         * Declares no setters.
         */
        public static class CrewLeagueActivityHelper extends GActivityBuilder {
            public CrewLeagueActivityHelper() {
                super("co.evterix.app.view.event.ui.CrewLeagueActivity");
            }
        }

        /**
         * Uses "crew_id", "nodeid" in lowercase and "uid". These are different strings from the
         * crewId and nodeId keys elsewhere.
         */
        public static class CrewLayerSelectActivityHelper extends GActivityBuilder {
            public CrewLayerSelectActivityHelper() {
                super("co.evterix.app.ui.crew.event.CrewLayerSelectActivity");
            }

            public CrewLayerSelectActivityHelper crew_id(int crew_id) {
                put("crew_id", crew_id);
                return this;
            }

            public CrewLayerSelectActivityHelper nodeid(int nodeid) {
                put("nodeid", nodeid);
                return this;
            }

            public CrewLayerSelectActivityHelper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * Same "crewid" and "event_id" keys as CrewEventEditActivityHelper, with a target in
         * co.evterix.app.activity.crew.
         */
        public static class CrewEventDetailActivityHelper extends GActivityBuilder {
            public CrewEventDetailActivityHelper() {
                super("co.evterix.app.activity.crew.CrewEventDetailActivity");
            }

            public CrewEventDetailActivityHelper crewid(int crewid) {
                put("crewid", crewid);
                return this;
            }

            public CrewEventDetailActivityHelper event_id(String event_id) {
                put("event_id", event_id);
                return this;
            }
        }

        /**
         * mClubId is a String, not an int.
         */
        public static class CrewClubActivityHelper extends GActivityBuilder {
            public CrewClubActivityHelper() {
                super("co.evterix.app.activity.crew.CrewClubActivity");
            }

            public CrewClubActivityHelper mClubId(String mClubId) {
                put("mClubId", mClubId);
                return this;
            }
        }

        /**
         * Takes the plain crewId and nodeId int pair.
         */
        public static class CrewActivityHelper extends GActivityBuilder {
            public CrewActivityHelper() {
                super("co.evterix.app.ui.crew.crew.CrewActivity");
            }

            public CrewActivityHelper crewId(int crewId) {
                put("crewId", crewId);
                return this;
            }

            public CrewActivityHelper nodeId(int nodeId) {
                put("nodeId", nodeId);
                return this;
            }
        }

        /**
         * No setters.
         */
        public static class ConversationActivityHelper extends GActivityBuilder {
            public ConversationActivityHelper() {
                super("co.evterix.app.rong.activity.ConversationActivity");
            }
        }

        /**
         * Has six setters. radius is a double and latLngJson a String passed through unparsed,
         * while signTimeOut and the two ids are ints.
         */
        public static class ChallengeRunActivityHelper extends GActivityBuilder {
            public ChallengeRunActivityHelper() {
                super("co.evterix.app.ui.challenge.ChallengeRunActivity");
            }

            public ChallengeRunActivityHelper challengeId(int challengeId) {
                put("challengeId", challengeId);
                return this;
            }

            public ChallengeRunActivityHelper latLngJson(String latLngJson) {
                put("latLngJson", latLngJson);
                return this;
            }

            public ChallengeRunActivityHelper radius(double radius) {
                put("radius", radius);
                return this;
            }

            public ChallengeRunActivityHelper signPlace(String signPlace) {
                put("signPlace", signPlace);
                return this;
            }

            public ChallengeRunActivityHelper signTimeOut(int signTimeOut) {
                put("signTimeOut", signTimeOut);
                return this;
            }

            public ChallengeRunActivityHelper taskId(int taskId) {
                put("taskId", taskId);
                return this;
            }
        }

        /**
         * Has nine setters. runRecord takes any Object, and scaleType is stored under "scaleType"
         * rather than "mScaleType".
         */
        public static class CameraActivityV2Helper extends GActivityBuilder {
            public CameraActivityV2Helper() {
                super("co.evterix.app.activity.tools.CameraActivityV2");
            }

            public CameraActivityV2Helper fid(int fid) {
                put("fid", fid);
                return this;
            }

            public CameraActivityV2Helper isEdit(boolean isEdit) {
                put("isEdit", isEdit);
                return this;
            }

            public CameraActivityV2Helper isEnableVideo(boolean isEnableVideo) {
                put("isEnableVideo", isEnableVideo);
                return this;
            }

            public CameraActivityV2Helper mShowCamera(boolean mShowCamera) {
                put("mShowCamera", mShowCamera);
                return this;
            }

            /**
             * maxCount goes to put unchecked, as in PhotoAlbumActivityHelper and
             * ImagePagerActivityHelper.
             */
            public CameraActivityV2Helper maxCount(int maxCount) {
                put("maxCount", maxCount);
                return this;
            }

            public CameraActivityV2Helper runRecord(Object runRecord) {
                put("runRecord", runRecord);
                return this;
            }

            public CameraActivityV2Helper sFram(String sFram) {
                put("sFram", sFram);
                return this;
            }

            public CameraActivityV2Helper scaleType(int scaleType) {
                put("scaleType", scaleType);
                return this;
            }

            public CameraActivityV2Helper topic(String topic) {
                put("topic", topic);
                return this;
            }
        }

        /**
         * brandType is an int and brandTypeName a String, set independently.
         */
        public static class BrandListActivityHelper extends GActivityBuilder {
            public BrandListActivityHelper() {
                super("co.evterix.app.brand.ui.BrandListActivity");
            }

            public BrandListActivityHelper brandType(int brandType) {
                put("brandType", brandType);
                return this;
            }

            public BrandListActivityHelper brandTypeName(String brandTypeName) {
                put("brandTypeName", brandTypeName);
                return this;
            }
        }

        /**
         * Declares no setters.
         */
        public static class BrandPrefectureActivityHelper extends GActivityBuilder {
            public BrandPrefectureActivityHelper() {
                super("co.evterix.app.brand.ui.BrandPrefectureActivity");
            }
        }

        /**
         * Same uid setter as BrandDetailActivityHelper. The target here is in
         * co.evterix.app.brand.ui instead of the feed package.
         */
        public static class BrandDetailActivityV5Helper extends GActivityBuilder {
            public BrandDetailActivityV5Helper() {
                super("co.evterix.app.brand.ui.BrandDetailActivityV5");
            }

            public BrandDetailActivityV5Helper uid(int uid) {
                put("uid", uid);
                return this;
            }
        }

        /**
         * No setters. The target is in co.evterix.app.ui.tool.
         */
        public static class ARActivityHelper extends GActivityBuilder {
            public ARActivityHelper() {
                super("co.evterix.app.ui.tool.ARActivity");
            }
        }

        /**
         * Its one setter stores a String under "option".
         */
        public static class AboutUsActivityHelper extends GActivityBuilder {
            public AboutUsActivityHelper() {
                super("co.evterix.app.activity.more.AboutUsActivity");
            }

            public AboutUsActivityHelper option(String option) {
                put("option", option);
                return this;
            }
        }

        /**
         * Has thirteen setters. marathonId is a long here, while HomeToMarathonActivityHelper
         * stores an int under that key.
         */
        public static class StartRunningActivityHelper extends GActivityBuilder {
            public StartRunningActivityHelper() {
                super("co.evterix.app.running.activity.StartRunningActivity");
            }

            public StartRunningActivityHelper callback(String callback) {
                put("callback", callback);
                return this;
            }

            public StartRunningActivityHelper coupon(int coupon) {
                put("coupon", coupon);
                return this;
            }

            public StartRunningActivityHelper goalCalorie(int goalCalorie) {
                put("goalCalorie", goalCalorie);
                return this;
            }

            public StartRunningActivityHelper goalDistance(int goalDistance) {
                put("goalDistance", goalDistance);
                return this;
            }

            public StartRunningActivityHelper goalSecond(int goalSecond) {
                put("goalSecond", goalSecond);
                return this;
            }

            public StartRunningActivityHelper isOutdoorRun(boolean isOutdoorRun) {
                put("isOutdoorRun", isOutdoorRun);
                return this;
            }

            public StartRunningActivityHelper latitude(double latitude) {
                put("latitude", latitude);
                return this;
            }

            public StartRunningActivityHelper longitude(double longitude) {
                put("longitude", longitude);
                return this;
            }

            /**
             * Takes a long, so a caller holding an int id widens it automatically, but a long does
             * not narrow into HomeToMarathonActivityHelper's int setter without a cast.
             */
            public StartRunningActivityHelper marathonId(long marathonId) {
                put("marathonId", marathonId);
                return this;
            }

            public StartRunningActivityHelper mode(int mode) {
                put("mode", mode);
                return this;
            }

            public StartRunningActivityHelper trackId(int trackId) {
                put("trackId", trackId);
                return this;
            }

            public StartRunningActivityHelper trackName(String trackName) {
                put("trackName", trackName);
                return this;
            }

            public StartRunningActivityHelper treasuresId(long treasuresId) {
                put("treasuresId", treasuresId);
                return this;
            }
        }

        /**
         * brandId and type are both ints. The target is in co.evterix.app.brand.ui.
         */
        public static class BrandWorksListActivityHelper extends GActivityBuilder {
            public BrandWorksListActivityHelper() {
                super("co.evterix.app.brand.ui.BrandWorksListActivity");
            }

            public BrandWorksListActivityHelper brandId(int brandId) {
                put("brandId", brandId);
                return this;
            }

            public BrandWorksListActivityHelper type(int type) {
                put("type", type);
                return this;
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.app.activity.dev, like
         * DevRepairToolsActivityHelper's.
         */
        public static class DeveloperActivityHelper extends GActivityBuilder {
            public DeveloperActivityHelper() {
                super("co.evterix.app.activity.dev.DeveloperActivity");
            }
        }

        /**
         * No setters.
         */
        public static class DevRepairToolsActivityHelper extends GActivityBuilder {
            public DevRepairToolsActivityHelper() {
                super("co.evterix.app.activity.dev.DevRepairToolsActivity");
            }
        }

        /**
         * Declares no setters. The target is in co.evterix.app.activity.crew.
         */
        public static class CrewEventUserListActivityHelper extends GActivityBuilder {
            public CrewEventUserListActivityHelper() {
                super("co.evterix.app.activity.crew.CrewEventUserListActivity");
            }
        }

        /**
         * No setters. This helper has only the target string set in its constructor.
         */
        public static class CrewApplicationListActivityHelper extends GActivityBuilder {
            public CrewApplicationListActivityHelper() {
                super("co.evterix.app.activity.crew.CrewApplicationListActivity");
            }
        }
    }
}
