/*
 * Keeps the owning annotation toolbar's buttons in step with a store of allowed item types, hiding
 * each button whose type the store does not contain.
 */
package unnamed;

public final class ButtonVisibilityObserver implements ChangeListener {
    public final AnnotationToolbarController owner;

    public ButtonVisibilityObserver(AnnotationToolbarController annotationToolbarController) {
        this.owner = annotationToolbarController;
    }

    @Override
    public final void onChanged(Object obj) {
        ItemStore itemStore = (ItemStore) obj;
        BaseToolbarController barController = this.owner;
        for (ToolbarButtonItem item : barController.toolbar.getButtonItems()) {
            // Every button is re-evaluated on each change, so a type added back to the store
            // unhides its button again.
            barController.toolbar.setButtonHidden(item.buttonId, !itemStore.items.contains(item.type));
        }
    }
}
