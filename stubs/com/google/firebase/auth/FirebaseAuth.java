// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): a plain
// sign-in service keeping its accounts in memory. It creates e-mail accounts, looks up sign-in
// methods, signs in by password or by a provider credential, accepts verification and reset mails
// (no mail leaves this machine), and answers with the same exceptions the real service raises.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    /** Accounts by key: the lower-cased e-mail, or "provider:token" for credential accounts. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;
    private String languageCode;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public void setLanguageCode(String languageCode) {
        // This stub keeps the code but never reads it, whereas Firebase uses it for the language
        // of the mails and messages it sends.
        this.languageCode = languageCode;
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        String key = checkEmail(email);
        if (key == null) return Tasks.forException(invalidEmail());
        final List<String> methods = new ArrayList<>();
        // This stub can only ever list "password", while Firebase can also report other methods,
        // such as "emailLink" or a provider ID like "google.com".
        if (passwords.containsKey(key)) methods.add("password");
        return Tasks.forResult(new SignInMethodQueryResult() {
            @Override
            public List<String> getSignInMethods() {
                return methods;
            }
        });
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(password);
        String key = checkEmail(email);
        if (key == null) return Tasks.forException(invalidEmail());
        if (accounts.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid.", "Password should be at least 6 characters"));
        }
        FirebaseUser user = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", "").substring(0, 28),
                "password", key, key);
        accounts.put(key, user);
        passwords.put(key, password);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(password);
        String key = checkEmail(email);
        if (key == null) return Tasks.forException(invalidEmail());
        FirebaseUser user = accounts.get(key);
        if (user == null || !passwords.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!passwords.get(key).equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(user);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // This stub accepts any token and keys the account by the token itself, so a new token
        // makes a new user, whereas Firebase verifies the token with the provider and keys the
        // account by the provider's user.
        String key = credential.getProvider() + ":" + credential.token;
        FirebaseUser user = accounts.get(key);
        if (user == null) {
            user = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", "").substring(0, 28),
                    credential.getProvider(), credential.token, null);
            user.emailVerified = true;
            accounts.put(key, user);
        }
        return signedIn(user);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        String key = checkEmail(email);
        if (key == null) return Tasks.forException(invalidEmail());
        if (!passwords.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return Tasks.forResult(null);
    }

    final void delete(FirebaseUser user) {
        accounts.values().remove(user);
        passwords.keySet().retainAll(accounts.keySet());
        if (currentUser == user) currentUser = null;
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    /** As the real client, an empty argument is refused at once (not through the task). */
    private static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
    }

    /** The account key of a well-formed address, or null. */
    private static String checkEmail(String email) {
        checkNotEmpty(email);
        String key = email.trim().toLowerCase();
        int at = key.indexOf('@');
        if (at <= 0 || at != key.lastIndexOf('@') || key.indexOf('.', at) < at + 2 || key.endsWith(".")
                || key.contains(" ")) {
            return null;
        }
        return key;
    }

    private static FirebaseAuthInvalidCredentialsException invalidEmail() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }
}
