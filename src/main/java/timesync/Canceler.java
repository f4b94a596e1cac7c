package timesync;

import android.util.Log;

import java.net.DatagramSocket;
import java.net.HttpURLConnection;

/**
 * Cancels a pending time request: the time server connection for kind 0,
 * the NTP socket otherwise.
 */ 
public final class Canceler  {
	public final int kind;
	public final TimeSyncService owner;

	public Canceler(TimeSyncService service, int kind) {
		this.kind = kind;
		owner = service;
	}

	/**
	 * A null client or connection is skipped, so calling this with no request in flight only logs.
	 */
	public final void cancel() {
        TimeSyncService service = owner;
        int type = kind;
        {
            if (type != 0) {
				Log.d("g", "Canceling Ntp request...");
				zh.a_2 client;
				{
					client = service.ntpClient;
					if (client != null) {
						boolean open = client.c;
						if (open) {
							{
								DatagramSocket socket = client.b;
								if (socket != null) {
									socket.close();
								}
								// Clearing the socket and flag makes the next NTP fetch open a new
								// socket instead of reusing the closed one.
								client.b = null;
								client.c = false;
							}
						}
					}
				}
				Log.d("g", "Ntp request canceled.");
			} else {
                {
                    Log.d("g", "Canceling request from time server...");
                    HttpURLConnection httpURLConnection = service.timeServerConnection;
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    Log.d("g", "Time server request canceled.");
                }
			}
		}
	}
}
