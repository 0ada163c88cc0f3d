/*
 * Binder interface through which a client registers or unregisters a callback binder and reads the
 * current playback state, each call able to fail with RemoteException across process boundaries.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

public interface IMediaControllerBinder extends IInterface {
    void registerCallback(MediaControllerCallbackBinder callback) throws RemoteException;

    void unregisterCallback(MediaControllerCallbackBinder callback) throws RemoteException;

    PlaybackStateCompat getPlaybackState() throws RemoteException;
}
