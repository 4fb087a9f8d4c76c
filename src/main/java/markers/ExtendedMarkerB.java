/*
 * Empty marker under ExtendedMarker, and so also SubMarker and RootMarker.
 */
package markers;

public interface ExtendedMarkerB extends ExtendedMarker {
}
