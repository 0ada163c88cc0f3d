// Stand-in for the connectivity library (com.novoda:merlin, not served): see Merlin.java.
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
