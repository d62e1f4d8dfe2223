package app.helpers;

/**
 * A screen that reloads what it shows when the favourites change.
 */
public interface Refreshable {
    void refresh();
}
