// Stand-in for the VasDolly library (com.tencent.vasdolly.helper), which no registry here serves.
package com.tencent.vasdolly.helper;

import android.content.Context;

/** The channel is written into a release APK by a packaging tool this build does not run, so there is none. */
public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
