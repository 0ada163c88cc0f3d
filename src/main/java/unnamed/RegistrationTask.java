package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Mode 0 registers the RegistrationPair held in target. Mode 1 removes whatever is registered
 * under the RegistrationKey held in target.
 */
public final class RegistrationTask extends TaskBase {

  /**
   * How to execute this task: 0 registers, 1 unregisters.
   */
	public int mode;

    /**
     * either a {@link RegistrationPair} or {@link RegistrationKey}
     */
    public Object target;

    /**
     * The task completion source from the current request.
	 *
     * Described in {@link #RegistrationTask(RegistrationPair, ErrorCallback)}:
     * @see #RegistrationTask(RegistrationPair, ErrorCallback)
     */
    public final ErrorCallback completionSource;

	    @Override
	    public final void onListenerChanged(ApiCallTracker tracker, boolean added) {
	        int mode = this.mode;
		}

    /**
     * Constructor for the RegistrationTask if it is a REGISTRATION type.
     * @param registrationMethods The function for registering a request.
     * @param completionSource The task completion source from the current request.
     */
    public RegistrationTask(RegistrationPair registrationMethods, ErrorCallback completionSource) {
		// Registration passes 3 to the base constructor and unregistration passes 4.
		this(3, completionSource);
		this.mode = 0;
		this.target = registrationMethods;
	}

    /**
     * Constructor for the RegistrationTask if it is a UNREGISTRATION type.
     * @param listenerKey The key of listener for the unregistration request.
     * @param completionSource The task completion source from the current request.
     */
    public RegistrationTask(RegistrationKey listenerKey, ErrorCallback completionSource) {
		this(4, completionSource);
		this.mode = 1;
		this.target = listenerKey;
	}

	private final void notifyAdded(ApiCallTracker tracker, boolean locked) {}

	    private final void notifyRemoved(ApiCallTracker tracker, boolean locked) {}

	/**
	 * Base constructor.
	 */
	public RegistrationTask(int initCount, ErrorCallback completionSource) {
		super(initCount);
		this.completionSource =  completionSource;
	}

    @Override
    public final ApiFeature[] getRequiredFeatures(ClientContext client) {
		switch (this.mode) {
			default: {
                // For unregistration the features come from the pair currently stored under the
                // key. Returns null once the key is no longer registered.
                RegistrationPair regPair = (RegistrationPair) client.registrations.get((RegistrationKey) this.target);
                if (regPair == null) {
                    return null;
                }

				return (ApiFeature[]) regPair.first.secondary;
			}
			case 0:
				RegistrationPair localreg = (RegistrationPair) target;
			return (ApiFeature[]) localreg.first.secondary;
		}

	}

    @Override
    public final boolean hasTarget(ClientContext client) {
		switch (this.mode) {
			case 0:
				return true;
			default:
			// Unregistration has a target only while the key is still registered.
			return (RegistrationPair) client.registrations.get((RegistrationKey) this.target) != null;
		}

	}

    /**
     * Fails the request with an {@link ApiException} for the given status.
     * @param status The Status object indicating the failure.
     */
    @Override
    public final void setFailure(Status status) {
        ApiException apiException = new ApiException(status);
		this.completionSource.onError(apiException);
	}

    @Override
    public final void setException(Exception exception) {
		this.completionSource.onError(exception);
	}

    @Override
    public final void run(ClientContext client) throws DeadObjectException {
        try {
            execute(client);
        } catch (DeadObjectException e) {
            setFailure(wrap(e));
            throw e;
        } catch (RemoteException e) {
            setFailure(wrap(e));
		} catch (RuntimeException e2) {
			this.completionSource.onError(e2);
		}
    }

    public final void execute(ClientContext client) throws RemoteException {
		switch (this.mode) {
			case 1:
                // The pair is removed before the remote unregister call, so a second
                // unregistration with the same key finds nothing.
                RegistrationPair regPair = (RegistrationPair) client.registrations.remove((RegistrationKey) this.target);
                if (regPair != null) {
                    ((UnregisterCall) ((RemoteCallPair) regPair.second.primary).unregisterAcceptor).accept(client.clientState, this.completionSource);
                    ((KeyHolder) regPair.first.primary).value = null;
                } else {
                    // An unknown key is not an error: the request completes with FALSE.
                    this.completionSource.onSuccess(Boolean.FALSE);
				}
			break;
			case 0:
                RegistrationPair regPair2 = (RegistrationPair) this.target;
                ((RegisterCall) ((RemoteCallPair) regPair2.first.tertiary).acceptor).accept(client.clientState, this.completionSource);
                // The pair is stored only if its key holder has a key after the register call.
                // Otherwise a later unregistration cannot find it.
                RegistrationKey listenerKey = ((KeyHolder) regPair2.first.primary).value;
                if (listenerKey != null) {
                    client.registrations.put(listenerKey, regPair2);
				}
			break;
		}
	}
}
