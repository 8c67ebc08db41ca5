package route;

import routing.RouteCost;
import routing.RouteNode;

import java.util.Objects;

/**
 * One segment of a {@link Route}.
 */
public final class RouteSegment {

    /**
     * Start point of this route segment.
     */
    public final RouteNode from;

    /**
     * End point of this route segment.
     */
    public final RouteNode to;

    /**
     * The route cost of this segment.
     */
    public final RouteCost detail;

    /**
     * Nothing is null-checked. A null to marks a terminal segment.
     */
    public RouteSegment(RouteNode from,
                        RouteNode to,
                        RouteCost detail) {
        this.from = from;
        this.to = to;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null. The class is final, so equality stays symmetric.
        if (!(obj instanceof RouteSegment)) {
            return false;
        }
        RouteSegment that = (RouteSegment) obj;
        return Objects.equals(from, that.from) && Objects.equals(to, that.to) && Objects.equals(detail, that.detail);
    }

    @Override
    public String toString() {
        // Prints only the cost's value, and a null detail prints as "null".
        return "[ " + from +
                " , " + to + " : " +
                (detail == null ? "null" : detail.getValue()) + " ]";
    }

    @Override
    public int hashCode() {
        // XOR matches equals. When from and to share hash h, h ^ h = 0, so the result is detail's
        // hash alone.
        return Objects.hashCode(from)
                ^ Objects.hashCode(to)
                ^ Objects.hashCode(detail);
    }

    /**
     * @return the start point of this route segment
     */
    public RouteNode getFrom() {
        return from;
    }

    /**
     * @return true if this is a terminal route segment
     */
    public boolean isTerminal() {
        return to == null;
    }

    public RouteCost getDetail() {
        return detail;
    }

    public RouteNode getTo() {
        return to;
    }

}
