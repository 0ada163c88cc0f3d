package com.soldebex.sdf;

/** Stand-in for the PDF SDK's dictionary iterator; see Obj. */
public class DictIterator {
    public long a;
    public Object b;

    public static boolean HasCurrent(long handle) {
        return false;
    }

    public static long Key(long handle) {
        return 0L;
    }

    public Obj g() {
        return null;
    }

    public void f() {
    }
}
