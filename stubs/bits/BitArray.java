/* Stand-in for the bit array the route encoder (route/RouteEncoder) writes into; its library is not in the first commit. */
package bits;

import java.util.BitSet;

public final class BitArray {
    private final BitSet bits;
    private final int size;

    public BitArray(int size) {
        this.size = size;
        this.bits = new BitSet(size);
    }

    public void set(int i) {
        if (i < 0 || i >= size) throw new IndexOutOfBoundsException(String.valueOf(i));
        bits.set(i);
    }
}
