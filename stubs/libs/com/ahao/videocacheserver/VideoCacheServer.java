// Stand-in for the app's copy of the VideoCacheServer library (com.ahao.videocacheserver), which no registry here serves.
package com.ahao.videocacheserver;

/** The app's shared video cache server. This build runs no local server, so there is nothing to stop. */
public class VideoCacheServer {
    private static final VideoCacheServer SERVER = new VideoCacheServer();

    public static VideoCacheServer getVideoProxyServer() {
        return SERVER;
    }

    public void destroy() {
    }
}
