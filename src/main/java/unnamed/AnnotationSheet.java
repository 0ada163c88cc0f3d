/*
 * Defines a sheet that can be shown, dismissed and queried, and that exposes its binding.
 */
package unnamed;

public interface AnnotationSheet {
    void dismiss();

    boolean isShowing();

    void show();

    SheetBinding getBinding();
}
