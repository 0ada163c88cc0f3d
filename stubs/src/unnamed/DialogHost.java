package unnamed;

/** Stand-in for the PDF SDK's internal (renamed) listener type: the rendering/dialog listener type that PDFViewCtrl stores. */
public interface DialogHost {
}
