/*
 * Declares an empty model class with no fields or methods.
 */
package app.bodyscale.model

class ScaleRecordModel {
}
