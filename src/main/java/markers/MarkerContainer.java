/*
 * Empty RootMarker subtype nesting ContainedMarker, another member-less RootMarker subtype.
 */
package markers;

public interface MarkerContainer extends RootMarker {

    interface ContainedMarker extends RootMarker {

    }
}
