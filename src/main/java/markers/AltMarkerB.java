/*
 * Empty marker refining AltMarker, and so also a RootMarker.
 */
package markers;

public interface AltMarkerB extends AltMarker {
}
