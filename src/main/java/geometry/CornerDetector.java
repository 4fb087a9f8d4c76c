/*
 * Finds the four corners of a dark blob around a point in a zxing BitMatrix. The constructor fixes
 * a small start box centred on that point (the image centre by default) and rejects a box that
 * does not fit inside the image. detect then grows the box one pixel at a time on each side while
 * its edges still touch black pixels. It then sweeps diagonals inward from each corner of the
 * grown box to find the nearest black pixel. offsetCorners nudges those four points and returns
 * them as top-left, bottom-left, top-right, bottom-right.
 */
package geometry;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

public final class CornerDetector {
	/**
	 * Side length of the default start box; halfSize becomes 5, so the default box reaches five
	 * pixels either side of the centre.
	 */
	private static final int SEARCH_RANGE = 10;
	private static final int STEP = 1;
	private final com.google.zxing.common.BitMatrix image;
	private final int width;
	private final int height;
	private final int top;
	private final int left;
	private final int right;
	private final int bottom;

	public CornerDetector(com.google.zxing.common.BitMatrix image) throws NotFoundException {
		this(image, SEARCH_RANGE, image.getWidth() / 2, image.getHeight() / 2);
	}

	public CornerDetector(com.google.zxing.common.BitMatrix image, int size, int tx, int ty) throws NotFoundException {
		this.image = image;
        this.height = image.getHeight();
		this.width = image.getWidth();
		int halfSize = size / 2;
        this.left = tx - halfSize;
		this.right = tx + halfSize;
		this.top = ty - halfSize;
		this.bottom = ty + halfSize;
		// The start box must lie fully inside the image. For example, a 100x100 image with size 10
		// and centre (50,50) gives left 45, right 55, top 45, bottom 55 and passes, while a centre
		// at (3,50) gives left -2 and throws.
		if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width)
			throw NotFoundException.getNotFoundInstance();
	}

	/**
	 * Returns the points in the order top-left, bottom-left, top-right, bottom-right, each moved
	 * one pixel on each axis. The sign pattern depends on whether the bottom-right x lies in the
	 * left half of the image. In the second branch each point moves toward the middle of an
	 * upright box, e.g. top-left (10,10) becomes (11,11) and bottom-right (40,40) becomes (39,39).
	 */
	private ResultPoint[] offsetCorners(ResultPoint br, ResultPoint bl, ResultPoint tr, ResultPoint tl) {
		float bottomRightX = br.getX();
		float bottomRightY = br.getY();
		float bottomLeftX = bl.getX();
		float bottomLeftY = bl.getY();
		float topRightX = tr.getX();
		float topRightY = tr.getY();
		float topLeftX = tl.getX();
		float topLeftY = tl.getY();

		if (bottomRightX < width / 2.0f) {
			return new ResultPoint[] {
					new ResultPoint(topLeftX - 1, topLeftY + 1),
					new ResultPoint(bottomLeftX + 1, bottomLeftY + 1),
					new ResultPoint(topRightX - 1, topRightY - 1),
					new ResultPoint(bottomRightX + 1, bottomRightY - 1) };
		}
		return new ResultPoint[] {
				new ResultPoint(topLeftX + 1, topLeftY + 1),
				new ResultPoint(bottomLeftX + 1, bottomLeftY - 1),
				new ResultPoint(topRightX - 1, topRightY + 1),
				new ResultPoint(bottomRightX - 1, bottomRightY - 1) };
	}

	/**
	 * With the flag set, this tests row run across columns i_start..i_end inclusive; otherwise it
	 * tests column run across rows i_start..i_end. It stops at the first black pixel.
	 */
	private boolean hasBlackInRun(int i_start, int i_end, int run, boolean i_isVerticalRun)
	{
		if(i_isVerticalRun)
		{
			for(int y = i_start; y <= i_end; y++)
			{
				if (this.image.get(y, run))
					return true;
			}
		}
		else
		{
			for(int x = i_start; x <= i_end; x++)
			{
				if (this.image.get(run, x))
					return true;
			}
		}
		return false;
	}
	/**
	 * Steps from p1 toward p2 through len rounded points roughly one pixel apart and returns the
	 * first black one; p2 itself is never tested, and null means every tested point was white. For
	 * p1 (10,19) and p2 (11,20), len rounds sqrt 2 to 1, so only (10,19) is checked.
	 */
	private ResultPoint findBlackPoint(float p1X, float p1Y, float p2X, float p2Y)
	{
		int len = MathUtils.round(MathUtils.distance(p1X, p1Y, p2X, p2Y));
		float dx = (p2X - p1X) / len;
		float dy = (p2Y - p1Y) / len;
		for(int i= 0; i < len; i++)
		{
			int ch_x = MathUtils.round(p1X + i * dx);
			int ch_y = MathUtils.round(p1Y + i * dy);
			if (this.image.get(ch_x, ch_y))
				return new ResultPoint(ch_x, ch_y);
		}
		return null;
	}

	public ResultPoint[] detect() throws NotFoundException {
		int currentLeft = this.left;
		int currentRight = this.right;
		int currentTop = this.top;
		int currentBottom = this.bottom;

		boolean isExceedBoundaries = false;
		boolean isStepped = true;
		boolean isAnyStepped = false;
		boolean isRightStepped = false, isLeftStepped = false, isBottomStepped = false, isTopStepped = false;

		// grow the rectangle outward while its borders still cross black pixels
		while (isStepped && !isExceedBoundaries) {

			isStepped = false;

			boolean result = true;
            // Until this side first meets black, white columns also push the edge outward, so it
            // travels until it reaches the blob. Once isRightStepped is set, and it persists
            // across rounds, the edge stops at the first all-white column. The other three sides
            // follow the same rule.
            while ((result || !isRightStepped) && currentRight < this.width)
			{
				result = hasBlackInRun(currentTop, currentBottom, currentRight, false);
				if (result)
				{
					currentRight++;
					isRightStepped = true;
					isStepped = true;
				}
				else if (!isRightStepped)
				{
					currentRight += STEP;
				}
			}

			// An edge that reaches the image border means the blob touches the border, so
			// detection fails rather than scanning outside the matrix.
			if (currentRight >= this.width)
			{
				isExceedBoundaries = true;
				break;
			}

			result = true;
            while ((result || !isBottomStepped) && currentBottom < this.height)
			{
				result = hasBlackInRun(currentLeft, currentRight, currentBottom, true);
				if (result)
				{
					currentBottom++;
					isBottomStepped = true;
					isStepped = true;
				}
				else if (!isBottomStepped)
				{
					currentBottom += STEP;
				}
			}

			if (currentBottom >= this.height)
			{
				isExceedBoundaries = true;
				break;
			}

			result = true;
            while ((result || !isLeftStepped) && currentLeft >= 0)
			{
				result = hasBlackInRun(currentTop, currentBottom, currentLeft, false);
				if (result)
				{
					currentLeft--;
					isLeftStepped = true;
					isStepped = true;
				}
				else if (!isLeftStepped)
				{
					currentLeft -= STEP;
				}
			}
			if (currentLeft < 0)
			{
				isExceedBoundaries = true;
				break;
			}

			result = true;
            while ((result || !isTopStepped) && currentTop >= 0)
			{
				result = hasBlackInRun(currentLeft, currentRight, currentTop, true);
				if (result)
				{
					currentTop--;
					isTopStepped = true;
					isStepped = true;
				}
				else if (!isTopStepped)
				{
					currentTop -= STEP;
				}
			}
			if (currentTop < 0)
			{
				isExceedBoundaries = true;
				break;
			}

			if (isStepped)
			{
				isAnyStepped = true;
			}
		}
		// Detection also fails when no side ever met black, because then the start region found no
		// blob at all.
		if (isExceedBoundaries || !isAnyStepped)
		{
			throw NotFoundException.getNotFoundInstance();
		}
		// Width of the grown box, which bounds each diagonal sweep; a corner with no black pixel
		// within that many diagonals fails detection.
		int size = currentRight - currentLeft;
		ResultPoint br = null;
		ResultPoint bl = null;
		ResultPoint tl = null;
		ResultPoint tr = null;
		// Pass i tests the diagonal at distance i from the bottom-left corner, so the first hit is
		// the black pixel closest to that corner along such diagonals. The other three corners use
		// mirrored diagonals.
		for(int i = 1; bl == null && i < size; i++)
		{
			bl = findBlackPoint(currentLeft, currentBottom - i, currentLeft + i, currentBottom);
		}
		if (bl == null)
		{
			throw NotFoundException.getNotFoundInstance();
		}
		for(int i = 1; tl == null && i < size; i++)
		{
			tl = findBlackPoint(currentLeft, currentTop + i, currentLeft + i, currentTop);
		}
		if (tl == null)
		{
			throw NotFoundException.getNotFoundInstance();
		}
		for(int i = 1; tr == null && i < size; i++)
		{
			tr = findBlackPoint(currentRight, currentTop + i, currentRight - i, currentTop);
		}
		if (tr == null)
		{
			throw NotFoundException.getNotFoundInstance();
		}
		for(int i = 1; br == null && i < size; i++)
		{
			br = findBlackPoint(currentRight, currentBottom - i, currentRight - i, currentBottom);
		}
		if (br == null)
			throw NotFoundException.getNotFoundInstance();

		return offsetCorners(br, bl, tr, tl);
	}
}
