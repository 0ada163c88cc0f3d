/*
 * Callback that receives the list of in-app contents once it is retrieved.
 */
package com.melvarel.sdk;

import java.util.ArrayList;

public interface SMInAppContentReturn {
    void onRetrieve(ArrayList<SMInAppContent> contents);
}
