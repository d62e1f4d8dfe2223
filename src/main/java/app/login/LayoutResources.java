/*
 * Holds the sign-in screens' layout ids as plain int constants; none of these nine values also
 * appears as a field of LayoutRes.
 */
package app.login;

/**
 * Layout resource ids of the sign-in screens, the same values as app.resources2.LayoutRes.
 */
public final class LayoutResources {

    /**
     * The values rise with the names in byte order, matching where each name falls among
     * LayoutRes's names.
     */
    public static final int activity_login_profile = 2131427335;
    public static final int base_login = 2131427341;
    public static final int dialog_name_edit = 2131427350;
    public static final int fragment_login_accounts = 2131427356;
    public static final int fragment_login_accounts_land = 2131427357;
    public static final int fragment_login_create_account = 2131427358;
    public static final int fragment_login_email = 2131427359;
    public static final int fragment_login_restore = 2131427360;
    public static final int fragment_login_sign_in = 2131427361;
}
