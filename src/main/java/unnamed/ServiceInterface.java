package unnamed;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
