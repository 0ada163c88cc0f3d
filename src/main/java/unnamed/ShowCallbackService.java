/*
 * Binder interface that sends a status or command request for a target category and extras,
 * reporting back through the given callback. Both calls may throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ShowCallbackService extends IInterface {
    void sendStatus(String targetCategory, Bundle targetExtras, StatusCallback listener) throws RemoteException;

    void sendCommand(String targetCategory, Bundle targetExtras, CommandCallback listener) throws RemoteException;
}
