package com.draratec.tgcplus.teachcoplus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;

/**
 * The device's HttpURLConnection for http URLs. Android's (OkHttp inside) lets a POST write its body without
 * setDoOutput(true), as the analytics library and OmnitureTracking do; the JVM's, which Robolectric runs the app on,
 * refuses ("cannot write to a URLConnection if doOutput=false"). This hands each call to the JVM's connection and
 * turns output on when the body is asked for. install() sets it for the JVM once.
 */
public class AndroidHttp extends URLStreamHandler {
    /** Made before the factory is set, so URLs built on it keep the JVM's own http handler. */
    static URL jvm;

    public static synchronized void install() throws IOException {
        if (jvm != null) return;
        jvm = new URL("http://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") ? new AndroidHttp() : null);
        } catch (Error alreadySet) {
            // another sandbox of this JVM set it already
        }
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(jvm, u.toString()).openConnection();
        return new HttpURLConnection(u) {
            @Override public OutputStream getOutputStream() throws IOException { c.setDoOutput(true); return c.getOutputStream(); }
            @Override public void setDoOutput(boolean on) { c.setDoOutput(on); }
            @Override public void setDoInput(boolean on) { c.setDoInput(on); }
            @Override public void setUseCaches(boolean on) { c.setUseCaches(on); }
            @Override public void setInstanceFollowRedirects(boolean on) { c.setInstanceFollowRedirects(on); }
            @Override public void setRequestMethod(String method) throws java.net.ProtocolException { c.setRequestMethod(method); }
            @Override public String getRequestMethod() { return c.getRequestMethod(); }
            @Override public void setRequestProperty(String k, String v) { c.setRequestProperty(k, v); }
            @Override public void addRequestProperty(String k, String v) { c.addRequestProperty(k, v); }
            @Override public String getRequestProperty(String k) { return c.getRequestProperty(k); }
            @Override public Map<String, List<String>> getRequestProperties() { return c.getRequestProperties(); }
            @Override public void setConnectTimeout(int ms) { c.setConnectTimeout(ms); }
            @Override public void setReadTimeout(int ms) { c.setReadTimeout(ms); }
            @Override public void setFixedLengthStreamingMode(int n) { c.setFixedLengthStreamingMode(n); }
            @Override public void setFixedLengthStreamingMode(long n) { c.setFixedLengthStreamingMode(n); }
            @Override public void setChunkedStreamingMode(int n) { c.setChunkedStreamingMode(n); }
            @Override public void connect() throws IOException { c.connect(); }
            @Override public void disconnect() { c.disconnect(); }
            @Override public boolean usingProxy() { return c.usingProxy(); }
            @Override public int getResponseCode() throws IOException { return c.getResponseCode(); }
            @Override public String getResponseMessage() throws IOException { return c.getResponseMessage(); }
            @Override public InputStream getInputStream() throws IOException { return c.getInputStream(); }
            @Override public InputStream getErrorStream() { return c.getErrorStream(); }
            @Override public String getHeaderField(String k) { return c.getHeaderField(k); }
            @Override public String getHeaderField(int i) { return c.getHeaderField(i); }
            @Override public String getHeaderFieldKey(int i) { return c.getHeaderFieldKey(i); }
            @Override public Map<String, List<String>> getHeaderFields() { return c.getHeaderFields(); }
        };
    }
}
