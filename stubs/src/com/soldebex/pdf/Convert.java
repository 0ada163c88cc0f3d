package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import unnamed.ContentUriSource;
import unnamed.ConversionOptions;

/**
 * Stand-in for the PDF SDK's converter of other formats to PDF. The stand-in core converts
 * nothing: the viewer opens PDF files only.
 */
public class Convert {

    public static DocumentConversion a(ContentUriSource source, ConversionOptions options) throws PDFNetException {
        throw new PDFNetException("", 0L, "Convert.java", "UniversalConversion", "conversion is not available");
    }

    public static long UniversalConversion(String path, long options) throws PDFNetException {
        throw new PDFNetException("", 0L, "Convert.java", "UniversalConversion", "conversion is not available");
    }
}
