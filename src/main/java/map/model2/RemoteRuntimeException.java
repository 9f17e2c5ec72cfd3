/*
 * Unchecked wrapper that carries a RemoteException as its cause, so callers need not declare it.
 */
package map.model2;

import android.os.RemoteException;

public final class RemoteRuntimeException extends RuntimeException {


    public RemoteRuntimeException(RemoteException cause)
    {
        super(cause);
    }
}
