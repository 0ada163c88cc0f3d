/*
 * Callback contract that receives either a finished MultiTask result or a cancellation notice.
 */
package unnamed;

public interface ActionCallback {


    void onResult(MultiTask action);

    void onCancel();



}
