/*
 * Adds no members of its own, so it behaves exactly like ChainBuilder.
 */
package app.base;

public class ChainBuilderImpl extends ChainBuilder {
}
