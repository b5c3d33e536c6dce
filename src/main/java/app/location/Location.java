/*
 * A marker type for a location value; it declares no members.
 */
package app.location;

public interface Location {
}
