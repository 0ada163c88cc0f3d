package com.soldebex.pdf;

/** Stand-in for the PDF SDK's text-search listener type (obfuscated name). */
public interface e {
}
