/*
 * Empty marker beside ExtendedMarkerB, both under ExtendedMarker; it adds nothing.
 */
package markers;

public interface ExtendedMarkerC extends ExtendedMarker {
}
