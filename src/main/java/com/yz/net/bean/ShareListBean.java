/*
 * Read-only view of one share post as parsed from JSON: author name and picture, title, text,
 * pictures, and the comment and like counts.
 */
package com.yz.net.bean;

/**
 * One share post. sharePic holds picture URLs joined by '|'.
 */
public class ShareListBean {
    private String studentName;
    private String studentPic;
    private String shareTitle;
    private String shareContent;
    private String sharePic;
    private int comments;
    private int praises;

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * String.split takes a regex, so split on "\\|"; a bare "|" splits between every character.
     */
    public String getSharePic() {
        return sharePic;
    }

    public int getComments() {
        return comments;
    }

    public int getPraises() {
        return praises;
    }
}
