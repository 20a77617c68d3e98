package app.run.model

/**
 * 占位类
 */
class RunPlaceholder
