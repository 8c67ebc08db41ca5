/* Stand-in for a route segment's cost (see route/RouteSegment); its library is not in the first commit. */
package routing;

public final class RouteCost {
    private final int value;

    public RouteCost(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RouteCost && ((RouteCost) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
