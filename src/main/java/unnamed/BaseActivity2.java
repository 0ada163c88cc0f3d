/*
 * An empty abstract Activity base that adds no behavior of its own.
 */
package unnamed;

import android.app.Activity;

public abstract class BaseActivity2 extends Activity {
}
