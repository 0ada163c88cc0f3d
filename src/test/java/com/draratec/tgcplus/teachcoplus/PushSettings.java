package com.draratec.tgcplus.teachcoplus;

import java.io.IOException;

import standin.StandInServer;

/**
 * Points the app's push and in-app message SDK (its web service and the stand-in's client keys) and its analytics
 * library (the tracking server) at the stand-in server on this machine, and gives the JVM the device's HttpURLConnection
 * (AndroidHttp). The start command's driver and the tests call it before the Application starts.
 */
public final class PushSettings {
    private PushSettings() {
    }

    public static void pointAt(int port) throws IOException {
        System.setProperty("teachcoplus.sm.url", "http://127.0.0.1:" + port + "/sm/");
        System.setProperty("teachcoplus.sm.client", StandInServer.SM_CLIENT_ID);
        System.setProperty("teachcoplus.sm.key", StandInServer.SM_PRIVATE_KEY);
        System.setProperty("teachcoplus.analytics.server", "127.0.0.1:" + port);
        AndroidHttp.install();
    }
}
