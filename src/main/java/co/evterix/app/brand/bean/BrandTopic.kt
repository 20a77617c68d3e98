package co.evterix.app.brand.bean

/**
 * Open topic bean; numeric fields default to 0 and text fields default to empty strings.
 */
open class BrandTopic {
    // 话题ID
    var topicId = 0
    // 权重
    var weight = 0
    // 是否展示热度
    var showHeat = 0
    // 话题状态
    var topicStatus = 0
    // 话题热度
    var sortHeat = 0
    // 话题背景图
    var topicBanner = ""
    // 话题名称
    var topicName = ""
    // 话题描述
    var topicDesc = ""
}
