package co.evterix.topic.bean

/**
 * 关注/取消关注某个话题
 */
class FollowTopicEvent()
