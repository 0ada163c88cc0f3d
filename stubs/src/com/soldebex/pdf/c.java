package com.soldebex.pdf;

/** Stand-in for the PDF SDK's document-load listener type (obfuscated name). */
public interface c {
}
