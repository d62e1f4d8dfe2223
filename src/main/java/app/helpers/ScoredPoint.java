package app.helpers;

/**
 * One station picked by a search along a route; position is the station id.
 */
public class ScoredPoint {
    public int position;

    public ScoredPoint(int position) {
        this.position = position;
    }
}
