package app.motion;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import map.location.Location2;

public final class ClientResultHandler extends Handler {
	public ResultListener listener= null;
 
	
	public ClientResultHandler(Looper looper,ResultListener clientResultlistener) {
		super(looper);
		this.listener = clientResultlistener;
		
	}
	public ClientResultHandler(ResultListener clientResultlistener){
		this.listener = clientResultlistener;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			try {
				if(listener !=null){
					Location2 aMapLocation = (Location2)message.obj;
					listener.onResult(aMapLocation);
				}
			} catch (Throwable e) {
				ErrorReporter.report(e, "ClientResultHandler", "RESULT_LOCATION_FINISH");
			}
			break;
		}
	}
}
