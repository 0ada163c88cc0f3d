package unnamed;

/** Stand-in for the PDF SDK's internal (renamed) listener type: the error-report listener type that PDFViewCtrl's setter takes. */
public interface ErrorReportListener {
}
