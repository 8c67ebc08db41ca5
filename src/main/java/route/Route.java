package route;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of {@link RouteSegment}s with a bit count and a reversed flag.
 */
public final class Route {

    public final List<RouteSegment> segments;
    public final int bitCount;
    public final boolean reversed;

    /**
     * Constructor.
     *
     * @param segmentList the segmentList of this route, copied
     * @param bits        the bit count of this route
     * @param reversed    true if the route is reversed
     */
    public Route(List<RouteSegment> segmentList,
                 int bits,
                 boolean reversed) {
        // Copied, so later changes to the caller's list do not affect this route; getSegments
        // returns this copy itself.
        this.segments = new ArrayList<>(segmentList);
        this.bitCount = bits;
        this.reversed = reversed;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Route)) {
            return false;
        }
        Route that = (Route) obj;
        // bitCount is ignored, so routes that differ only in bit count are equal.
        return this.segments.equals(that.segments) && this.reversed == that.reversed;
    }

    public int getBitCount() {
        return bitCount;
    }

    @Override
    public int hashCode() {
        // Boolean hashes are 1231 for true and 1237 for false. Leaving out bitCount keeps this
        // consistent with equals.
        return this.segments.hashCode() ^ (Boolean.valueOf(reversed).hashCode());
    }

    /**
     * Tests whether this route's segments equal the given ones.
     *
     * @param segmentList to be test
     * @return true if segmentList matched
     */
    public boolean matchesSegments(List<RouteSegment> segmentList) {
        // Ignores the reversed flag; the segments must match in order and by equals.
        return this.segments.equals(segmentList);
    }

    public List<RouteSegment> getSegments() {
        return this.segments;
    }

    @Override
    public String toString() {
        return "{ " + this.segments + " }";
    }
}
