// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
package com.yuyh.library.imgsel.config;

/** How many images the picker lets the user choose. */
public class ISListConfig {
    public final int maxNum;

    private ISListConfig(Builder builder) {
        maxNum = builder.maxNum;
    }

    public static class Builder {
        private int maxNum = 9;

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        /** Nothing to do: the phone's camera is a device this picker does not open. */
        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
