// Stand-in for the connectivity library (com.novoda:merlin, not served): see Merlin.java.
package com.novoda.merlin;

public final class NetworkStatus {
    private final boolean available;

    NetworkStatus(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
