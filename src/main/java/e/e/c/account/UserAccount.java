/*
 * Holds a user's name, email, phone, photo URL and user id as plain mutable fields. All five have
 * setters, but only phone and photo URL have getters. The class declares no overrides for
 * AccountCallback.
 */
package e.e.c.account;

import callbacks.AccountCallback;

public class UserAccount implements AccountCallback {

    private String name;
    private String email;
    private String phone;
    private String photoUrl;
    private String userId;

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
