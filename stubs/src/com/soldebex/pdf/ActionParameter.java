package com.soldebex.pdf;

/** Stand-in for the PDF SDK's action parameter: the action and the native handle. */
public class ActionParameter {
    public Action action;
    public long handle;
}
