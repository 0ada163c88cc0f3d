package unnamed;

/** Stand-in for the PDF SDK's internal (renamed) listener type: the observer type that PDFViewCtrl keeps a list of. */
public interface ViewCtrlObserver {
}
