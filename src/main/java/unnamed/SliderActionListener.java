/*
 * Slider action callbacks: implementers must supply onConfirm; onCancel does nothing.
 */
package unnamed;

public interface SliderActionListener {

    default void onCancel() {
    }

    void onConfirm();
}
