/*
 * Handler that passes location results to a ResultListener. A message with what 1 carries a
 * Location2 in obj, which goes to onResult on the handler's thread. Other codes are ignored, and
 * errors from the listener are reported.
 */
package app.motion;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import map.location.Location2;

public final class ClientResultHandler extends Handler {
	public ResultListener listener= null;
 
	
	public ClientResultHandler(Looper looper,ResultListener listener) {
		super(looper);
		this.listener = listener;
		
	}
	public ClientResultHandler(ResultListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			try {
				if(listener !=null){
					Location2 location = (Location2)message.obj;
					listener.onResult(location);
				}
			} catch (Throwable e) {
				ErrorReporter.report(e, "ClientResultHandler", "RESULT_LOCATION_FINISH");
			}
			break;
		}
	}
}
