/*
 * Declares an empty model class with no fields or methods.
 */
package app.point.model

class PointModel {
}
