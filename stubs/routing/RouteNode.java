/* Stand-in for a route's node (see route/RouteSegment); its library is not in the first commit. */
package routing;

public final class RouteNode {
    private final int value;

    public RouteNode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RouteNode && ((RouteNode) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
