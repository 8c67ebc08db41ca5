package route;

import bits.BitArray;

import java.util.List;

/**
 * Create a {@link BitArray} instance and encode the {@link RouteSegment}'s.
 */
public final class RouteEncoder {
    /**
     * @param segments which represents a part of a {@link Route}
     * @return a {@link BitArray} instance that encoded of all segments
     */
    public static BitArray encode(List<RouteSegment> segments) {
        // Writes one 12-bit node per position: the first segment's to, then the from and to of
        // every later segment, minus the last to when it is null. Example: 3 segments give 2*3-1 =
        // 5 nodes (60 bits), or 4 nodes (48 bits) if the last segment is terminal. An empty list
        // throws.
        final int segSize = (segments.size() << 1) - 1;
        final int node_count = segSize - (segments.get(segments.size() - 1).getTo() == null ? 1 : 0);
        BitArray encoded = new BitArray(node_count * 12);
        int offset = 0;
        int val;
        // The first segment's from is never encoded, but its to must be non-null.
        RouteSegment seg = segments.get(0);
        val = seg.getTo().getValue();
        // Writes the most significant bit first. Bits above 11 are dropped, so 4097 encodes the
        // same as 1.
        for (int i = 11; i >= 0; i--) {
            if ((val & (1 << i)) != 0) {
                encoded.set(offset);
            }
            offset++;
        }
        for (int e = 1; e < segments.size(); e++) {
            seg = segments.get(e);
            val = seg.getFrom().getValue();
            for (int i = 11; i >= 0; i--) {
                if ((val & (1 << i)) != 0) {
                    encoded.set(offset);
                }
                offset++;
            }
            if (seg.getTo() != null) {
                val = seg.getTo().getValue();
                for (int i = 11; i >= 0; i--) {
                    if ((val & (1 << i)) != 0) {
                        encoded.set(offset);
                    }
                    offset++;
                }
            }
        }
        return encoded;
    }
}
