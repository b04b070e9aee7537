/*
 * Holds one answer for a callback: a numeric code, a message and data of the expected type.
 */
package com.yz.net.bean;

/**
 * The answer handed to a NetWorkCallBack: code, message and the parsed data.
 */
public class NetWorkBody<T> {

    private int code;
    private String message;
    private T data;

    public NetWorkBody() {
    }

    /**
     * Sets only the message, leaving code at 0 and data null.
     */
    public NetWorkBody(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
