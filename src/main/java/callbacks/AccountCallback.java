package callbacks;

/**
 * The account that a cloud read of the user's data is made for, handed to its listener
 * (CloudSync.syncUserData passes an e.e.c.account.UserAccount here, or null).
 */
public interface AccountCallback {
}
