/*
 * One check result per section. It is Serializable, so a list of them can be put into an Intent or
 * a Bundle.
 */
package com.yz.net.bean.apply;

import java.io.Serializable;

/**
 * One section of the submission check (student/checkInfo): its title, complete 1/0 and a message.
 */
public class CheckInfoBean implements Serializable {
    private String title;
    /**
     * Read it as 1 for complete and 0 for not; a missing value also reads as 0.
     */
    private int complete;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
