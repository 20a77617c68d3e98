/*
 * Model class with no fields, constructors or methods beyond the defaults.
 */
package app.run.model;

public class EmptyModel {
}
