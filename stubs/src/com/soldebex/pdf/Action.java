package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;

/**
 * Stand-in for the PDF SDK's action, with the members PDFViewCtrl calls when the native core
 * runs a link's action (the stand-in core runs none).
 */
public class Action {
    public long a;
    public Object b;

    public Action(long handle, Object owner) {
        this.a = handle;
        this.b = owner;
    }

    public Action(Obj obj) throws PDFNetException {
        this(obj.a, obj.b);
    }

    public Obj getObj() {
        return Obj.a(a, b);
    }

    public static int GetType(long handle) {
        return -1;
    }

    public static long GetNext(long handle) {
        return 0L;
    }
}
