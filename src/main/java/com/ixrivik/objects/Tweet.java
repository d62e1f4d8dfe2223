package com.ixrivik.objects;

/**
 * One news post as the news list shows it: who wrote it, its text and its date, all as received.
 */
public class Tweet {

    private String user;
    private String status;
    private String date;

    public Tweet(String user, String status, String date) {
        this.user = user;
        this.status = status;
        this.date = date;
    }

    public String getUser() {
        return user;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
