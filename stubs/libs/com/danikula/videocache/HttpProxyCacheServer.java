// Stand-in for the app's copy of the AndroidVideoCache library (com.danikula.videocache), which no registry here serves.
package com.danikula.videocache;

/** The app's shared video cache proxy. This build runs no local proxy, so there is nothing to stop. */
public class HttpProxyCacheServer {
    private static final HttpProxyCacheServer PROXY = new HttpProxyCacheServer();

    public static HttpProxyCacheServer getProxy() {
        return PROXY;
    }

    public void shutdown() {
    }
}
