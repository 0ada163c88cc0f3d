package com.soldebex.sdf;

/**
 * Stand-in for the PDF SDK's SDF object handle. Only the calls of PDFViewCtrl's web-document
 * downloader are declared; that downloader is called by the native core for documents opened
 * from a URL, which the stand-in core never does, so the accessors hold no data.
 */
public class Obj {
    public long a;
    public Object b;

    public static Obj a(long handle, Object owner) {
        Obj obj = new Obj();
        obj.a = handle;
        obj.b = owner;
        return obj;
    }

    public Obj c(String key) {
        return null;
    }

    public DictIterator e() {
        return new DictIterator();
    }

    public Obj k(String key) {
        return null;
    }

    public void m(int value, String key) {
    }

    public void o(String key, String value) {
    }

    public static String GetAsPDFText(long handle) {
        return "";
    }

    public static String GetName(long handle) {
        return "";
    }

    public static byte[] GetBuffer(long handle) {
        return new byte[0];
    }

    public static long PutString(long handle, String key, byte[] value) {
        return 0L;
    }
}
