package app.resources2;

/**
 * Raw resource ids (the trip alerts' sounds). Every value shares the high half 0x7F0E.
 */
public final class RawRes {

    public static final int destino_transmisitp = 2131623936;
    public static final int transbordo_transmisitp = 2131623937;
}
