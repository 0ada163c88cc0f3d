package unnamed;

/** Stand-in for the PDF SDK's per-canvas render buffer type (renamed) PDFViewCtrl keeps two of. */
public class PageBuffer {
}
