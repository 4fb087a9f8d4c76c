package geometry;

/**
 * General math-related and geometric utility functions.
 */
public final class MathUtils {

  private MathUtils() {
  }

  /**
   * Calculates the L2 (Euclidean) distance between two points.
   *
   * @param x1 first point's x coordinate
   * @param y1 first point's y coordinate
   * @param x2 second point's x coordinate
   * @param y2 second point's y coordinate
   * @return L2 distance between the two points
   */
  public static float distance(float x1, float y1, float x2, float y2) {
    float xDiff = x1 - x2;
    float yDiff = y1 - y2;
    return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
  }

  /**
   * Calculates the L2 (Euclidean) distance between two points.
   *
   * @param x1 first point's x coordinate
   * @param y1 first point's y coordinate
   * @param x2 second point's x coordinate
   * @param y2 second point's y coordinate
   * @return L2 distance between the two points
   */
  public static float distanceInt(int x1, int y1, int x2, int y2) {
    // Differences and the sum of squares are int arithmetic, so the result is exact only while
    // that sum fits in an int, e.g. both differences up to 32767.
    int xDiff = x1 - x2;
    int yDiff = y1 - y2;
    return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
  }

  /**
   * @param dot values to add up
   * @return sum of all values
   */
  public static int sum(int[] dot) {
    int sum = 0;
    for (int i = 0; i < dot.length; i++) {
      sum += dot[i];
    }
    return sum;
  }

  /**
   * @param d real value
   * @return float rounded to nearest int
   */
  public static int round(float d) {
    // Rounds halves away from zero: 2.5 gives 3, -2.5 gives -3, -1.4 gives -1.
    return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
  }

}
