package com.yz.base.util.click;

/**
 * The time of the last accepted click of one tag.
 */
public class OneClick {

    private static final long INTERVAL = 1000;

    private final String methodName;
    private long lastClickTime;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * @return true for a repeat within the interval (the click is dropped); otherwise false, and
     * the click time is kept
     */
    public boolean check() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
