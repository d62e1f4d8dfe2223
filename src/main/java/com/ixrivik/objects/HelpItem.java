package com.ixrivik.objects;

/**
 * One help card. The full form carries three descriptions, each with its own link; the short form
 * carries one, and the second and third stay null. Each description is also the section text sent
 * with its link.
 */
public class HelpItem {

    private int id;
    private String title;
    private String content;
    private String content1;
    private String content2;
    private String url;
    private String url1;
    private String url2;

    public HelpItem(int id, String title, String content, String url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public HelpItem(int id, String title, String content, String content1, String content2,
                    String url, String url1, String url2) {
        this(id, title, content, url);
        this.content1 = content1;
        this.content2 = content2;
        this.url1 = url1;
        this.url2 = url2;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getFirstUrl() {
        return url;
    }

    public String getSecondUrl() {
        return url1;
    }

    public String getThirdUrl() {
        return url2;
    }
}
