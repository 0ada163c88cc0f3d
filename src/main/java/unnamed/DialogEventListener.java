/*
 * Callback contract that adds open, close and cancel notifications, each receiving the SpacingType
 * instance concerned.
 */
package unnamed;

public interface DialogEventListener extends DialogCallback {
	void onOpen(SpacingType instance);

	void onClose(SpacingType instance);

	void onCancel(SpacingType instance);
}
