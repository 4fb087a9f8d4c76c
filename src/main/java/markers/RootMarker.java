/*
 * Empty root interface that each marker here extends, directly or indirectly.
 */
package markers;

public interface RootMarker {
}
