/*
 * Callback for stamp selection, by id alone or together with its stamp object.
 */
package unnamed;

import com.soldebex.sdf.Obj;

public interface RubberStampListener {
    void onRubberStampSelected(String stampId);

    void onRubberStampSelected(String stampId, Obj stampObj);
}
