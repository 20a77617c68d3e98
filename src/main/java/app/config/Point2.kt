/*
 * Accepts x and y but stores neither, since they are plain constructor parameters.
 */
package app.config

class Point2 constructor(x: Int, y: Int)
