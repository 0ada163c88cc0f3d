/*
 * Callback that receives the list of in-app messages once it is retrieved.
 */
package com.melvarel.sdk;

import java.util.ArrayList;

public interface SMInAppMessageReturn {
    void onRetrieve(ArrayList<SMInAppMessage> messages);
}
