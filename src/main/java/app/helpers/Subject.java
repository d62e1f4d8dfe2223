package app.helpers;

/**
 * Keeps the screens that watch a value and tells them when it changes.
 */
public interface Subject {
    void addObserver(Refreshable observer);

    void removeObserver(Refreshable observer);

    void notifyObservers();
}
