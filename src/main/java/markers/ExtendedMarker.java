/*
 * Empty marker under SubMarker; ExtendedMarkerB and ExtendedMarkerC extend it.
 */
package markers;

public interface ExtendedMarker extends SubMarker {
}
