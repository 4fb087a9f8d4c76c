/*
 * Empty marker extending RootMarker, on a branch apart from SubMarker.
 */
package markers;

public interface AltMarker extends RootMarker {
}
