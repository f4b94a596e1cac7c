/*
 * Cancels an in-flight time fetch when its RxJava subscription is disposed: NetworkChangeListener
 * attaches it through doOnDispose, and it reaches the client or connection that TimeFetcher stored
 * on the shared TimeSyncService. It only closes and logs; it never clears those service fields.
 */
package timesync;

import android.util.Log;

import java.net.HttpURLConnection;

import org.apache.commons.net.ntp.NTPUDPClient;

import io.reactivex.functions.Action;

/**
 * Cancels a pending time request: the time server connection for kind 0,
 * the NTP socket otherwise.
 */ 
public final class Canceler implements Action {
	public final int kind;
	public final TimeSyncService owner;

	public Canceler(TimeSyncService service, int kind) {
		this.kind = kind;
		owner = service;
	}

	public final void run() {
        {
            // Any nonzero kind is treated as NTP, matching the mode test in TimeFetcher.
            if (kind != 0) {
				Log.d("g", "Canceling Ntp request...");
				NTPUDPClient client;
				{
					client = owner.ntpClient;
					if (client != null) {
						// Only an open client is closed, which skips one that TimeFetcher already
						// closed after its reply or timeout.
						boolean open = client.isOpen();
						if (open) {
							{
								client.close();
							}
						}
					}
				}
				Log.d("g", "Ntp request canceled.");
			} else {
                {
                    Log.d("g", "Canceling request from time server...");
                    HttpURLConnection connection = owner.timeServerConnection;
                    if (connection != null) {
                        connection.disconnect();
                    }
                    Log.d("g", "Time server request canceled.");
                }
			}
		}
	}
}
