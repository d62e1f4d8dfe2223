package app.base;

/**
 * configure never returns normally, so it never yields a ChainBuilderImpl.
 */
public class ChainBuilder {
    // Always throws a NullPointerException.
    public ChainBuilderImpl configure(String configuredUrl, String baseUrl) {
        throw null;
    }
}
