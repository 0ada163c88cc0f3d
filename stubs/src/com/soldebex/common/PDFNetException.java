package com.soldebex.common;

/**
 * Stand-in for the PDF SDK's exception (the SDK is not served): the native core reports its
 * failures with the failed condition, the file, function and message. Unchecked here, as
 * PDFViewCtrl's calls treat it both as declared and as undeclared (for example the same Rect
 * constructor inside a catch of it and outside any).
 */
public class PDFNetException extends RuntimeException {

    public PDFNetException(String condition, long line, String file, String function, String message) {
        super(message == null || message.isEmpty() ? condition : message);
    }
}
