package unnamed;

/** Stand-in for the PDF SDK's internal (renamed) listener type: the progress-indicator listener type that PDFViewCtrl stores. */
public interface TouchListener {
}
