/*
 * Declares an empty marker interface that extends RootMarker without adding members.
 */
package markers;

public interface SubMarker extends RootMarker {
}
