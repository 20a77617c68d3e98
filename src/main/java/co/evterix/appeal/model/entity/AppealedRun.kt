package co.evterix.appeal.model.entity

/**
 * An appeal of a run record: the run it is about, when it was made (seconds) and its status
 * (0 in audit, 1 passed, 2 not passed).
 */
class AppealedRun {

    var postId: Int = 0

    var createTime: Long = 0

    var status: Int = 0

    var postRunModel: RunModel = RunModel()
}
