/*
 * DataSourceBase with two modes, fixed by the constructor used. Mode 0 decrypts the wrapped source
 * with AES-CBC using the given key and IV, reading through a CipherInputStream. Mode 1 picks a
 * concrete source on each open from the URI: an asset, local file or content source built from the
 * context, or the wrapped source otherwise. It keeps transfer listeners so newly created sources
 * receive them. keyOrContext and ivOrListeners change type with the mode. resolvedSource holds the
 * open stream or source until close clears it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.DataSourceException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SwitchingDataSource implements DataSourceBase {
    /**
     * Mode 0 stores a CipherInputStream here and mode 1 a DataSourceBase; null means nothing is
     * open. Casts elsewhere rely on the mode to pick the right type.
     */
    public Object resolvedSource;
    public final DataSourceBase source;
    /**
     * Key bytes in mode 0; the Context in mode 1.
     */
    public final Object keyOrContext;
    /**
     * IV bytes in mode 0; an ArrayList of transfer listeners in mode 1.
     */
    public final Object ivOrListeners;
    public final int mode;

    /**
     * Mode 1. The first listener is only recorded, for sources that open creates; it is not added
     * to the wrapped source here.
     */
    public SwitchingDataSource(Context context, ContextMapBase listener, DataSourceBase dataSource) {
        this.mode = 1;
        dataSource.getClass();
        this.source = dataSource;
        this.keyOrContext = context;
        Object listeners = new ArrayList();
        this.ivOrListeners = listeners;
        ((ArrayList) listeners).add(listener);
    }

    /**
     * Mode 0. Key and IV arrays are stored as given and are first checked when open builds the
     * cipher.
     */
    public SwitchingDataSource(DataSourceBase dataSource, byte[] key, byte[] iv) {
        this.mode = 0;
        this.source = dataSource;
        this.keyOrContext = key;
        this.ivOrListeners = iv;
    }

    @Override
    public final Uri getUri() {
        int currentMode = this.mode;
        DataSourceBase dataSource = this.source;
        // In mode 0 the URI comes from the wrapped source; in mode 1 it comes from the selected
        // source and is null before open or after close.
        switch(currentMode) {
            case 0: {
                return dataSource.getUri();
            }
            default: {
                DataSourceBase resolved = (DataSourceBase) this.resolvedSource;
                if(resolved == null) {
                    return null;
                }

                return resolved.getUri();
            }
        }
    }

    @Override
    public final void addTransferListener(ContextMapBase listener) {
        int currentMode = this.mode;
        DataSourceBase dataSource = this.source;
        switch(currentMode) {
            case 0: {
                // Mode 0 null-checks the listener and passes it straight to the wrapped source.
                listener.getClass();
                dataSource.addTransferListener(listener);
                return;
            }
            default: {
                ((ArrayList) this.ivOrListeners).add(listener);
                dataSource.addTransferListener(listener);
                DataSourceBase resolved = (DataSourceBase) this.resolvedSource;
                if(resolved != dataSource && resolved != null) {
                    resolved.addTransferListener(listener);
                }

                break;
            }
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws DataSourceException {
        boolean notOpened = true;
        Object keyOrContext = this.keyOrContext;
        DataSourceBase dataSource = this.source;
        Object ivOrListeners = this.ivOrListeners;
        switch(this.mode) {
            case 0: {
                Cipher cipher;
                try {
                    // If the cipher cannot be created or initialised, the error goes to Tracer and
                    // open throws a DataSourceException.
                    cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                }
                catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                    Tracer.handleException(e);
                    throw new DataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
                }

                // The key length picks the AES variant; a length other than 16, 24 or 32 bytes
                // fails in init below.
                SecretKeySpec secretKeySpec = new SecretKeySpec(((byte[]) keyOrContext), "AES");
                IvParameterSpec iv = new IvParameterSpec(((byte[]) ivOrListeners));
                try {
                    // 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, secretKeySpec, iv);
                }
                catch(InvalidAlgorithmParameterException | InvalidKeyException e) {
                    Tracer.handleException(e);
                    throw new DataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
                }

                CipherReadHelper cipherReadHelper = new CipherReadHelper(dataSource, dataSpec);
                this.resolvedSource = new CipherInputStream(cipherReadHelper, cipher);
                // The opened flag ensures the wrapped source is opened only once for this spec, so
                // the stream reads from an already open source.
                if(!cipherReadHelper.opened) {
                    cipherReadHelper.dataSource.open(cipherReadHelper.dataSpec);
                    cipherReadHelper.opened = true;
                }

                // -1 reports an unknown length, since the plaintext size is not known until the
                // padded input has been read.
                return -1;
            }
            default: {
                Context context = (Context) keyOrContext;
                DataSourceBase selected = (DataSourceBase) this.resolvedSource;
                if(selected != null) {
                    notOpened = false;
                }

                // A second open without close fails this check, because notOpened is false once a
                // source is selected.
                MediaUtils2.checkStateTrue(notOpened);
                Uri uri = dataSpec.uri;
                String scheme = uri.getScheme();
                // A URI starting with "//" has no scheme and goes to the wrapped source.
                if(uri.toString().startsWith("//")) {
                    this.resolvedSource = dataSource;
                    selected = dataSource;
                }
                else if(Util.isLocalFileUri(uri)) {
                    // A local file URI whose path starts with /android_asset/, such as
                    // /android_asset/a.mp4, is read as an asset; any other local path is read as a
                    // plain file.
                    if(uri.getPath().startsWith("/android_asset/")) {
                        AssetSource assetDataSource = new AssetSource(context);
                        this.resolvedSource = assetDataSource;
                        selected = assetDataSource;
                    }
                    else {
                        DataSourceBase fileDataSource = new LocalFileSource(false);
                        this.resolvedSource = fileDataSource;
                        selected = fileDataSource;
                    }
                }
                else if("asset".equals(scheme)) {
                    DataSourceBase assetDataSource1 = new AssetSource(context);
                    this.resolvedSource = assetDataSource1;
                    selected = assetDataSource1;
                }
                else if("content".equals(scheme)) {
                    DataSourceBase contentDataSource = new ContentSource(context);
                    this.resolvedSource = contentDataSource;
                    selected = contentDataSource;
                }
                else {
                    this.resolvedSource = dataSource;
                    selected = dataSource;
                }

                // Stored listeners are attached only to a newly created source; the wrapped source
                // receives listeners only through addTransferListener.
                if(selected != dataSource) {
                    Iterator listeners = ((ArrayList) ivOrListeners).iterator();
                    while(listeners.hasNext()) {
                        ((DataSourceBase) this.resolvedSource).addTransferListener(((ContextMapBase) listeners.next()));
                    }
                }

                // The returned length is whatever the selected source reports.
                return ((DataSourceBase) this.resolvedSource).open(dataSpec);
            }
        }
    }

    @Override
    public final Map getResponseHeaders() {
        int currentMode = this.mode;
        DataSourceBase dataSource = this.source;
        Object resolved = this.resolvedSource;
        switch(currentMode) {
            case 0: {
                return dataSource.getResponseHeaders();
            }
            default: {
                // Mode 1 returns an empty map when no source is open.
                if(((DataSourceBase) resolved) == null) {
                    return Collections.EMPTY_MAP;
                }

                return ((DataSourceBase) resolved).getResponseHeaders();
            }
        }
    }

    @Override
    public final void close() {
        int currentMode = this.mode;
        DataSourceBase dataSource = this.source;
        Object resolved = this.resolvedSource;
        switch(currentMode) {
            case 0: {
                // Mode 0 closes the wrapped source only after a stream was opened. The field is
                // cleared first, so a failing close still leaves the object closed.
                if(((CipherInputStream) resolved) != null) {
                    this.resolvedSource = null;
                    dataSource.close();
                }

                return;
            }
            default: {
                if(((DataSourceBase) resolved) == null) {
                    return;
                }

                // finally clears the selection even when close throws, so the next open passes the
                // state check.
                try {
                    ((DataSourceBase) resolved).close();
                }
                finally {
                    this.resolvedSource = null;
                }

                return;
            }
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) {
        try {
            switch(this.mode) {
                case 0: {
                    ((CipherInputStream) this.resolvedSource).getClass();
                    int bytesRead = ((CipherInputStream) this.resolvedSource).read(buffer, offset, readLength);
                    // CipherInputStream signals end of stream with -1; any negative count is
                    // returned as -1.
                    if(bytesRead < 0) {
                        bytesRead = -1;
                    }

                    return bytesRead;
                }
                default: {
                    // Mode 1 passes the read through; before open, resolvedSource is null and this
                    // throws NullPointerException.
                    return ((DataSourceBase) this.resolvedSource).read(buffer, offset, readLength);
                }
            }
        }
        catch(Throwable thrown) {
            // Every throwable, unchecked ones included, leaves unchanged rather than wrapped, so
            // callers can catch its original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the underlying streams without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so it never fails at run time and the
        // original object is thrown.
        throw (T) thrown;
    }
}
