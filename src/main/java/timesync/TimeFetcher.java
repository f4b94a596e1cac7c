/*
 * Performs one blocking time query against a single server and returns epoch milliseconds, or
 * throws so the caller's retry logic sees a failure. NTP mode queries the server over UDP and uses
 * the reply's transmit timestamp; HTTP mode reads the response's Date header. Either way it stores
 * the client or connection on TimeSyncService before using it, which is what Canceler closes on
 * disposal.
 */
package timesync;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeInfo;

/**
 * Fetches the current time from a time server over HTTP (mode 0) or from an NTP server (otherwise).
 */
public final class TimeFetcher implements Callable {
    public final TimeSyncService owner;
    public final String server;
    public final int mode;

    public TimeFetcher(TimeSyncService service, String server, int mode) {
        this.mode = mode;
        owner = service;
        this.server = server;
    }

    @Override
    public final Object call() throws IOException, ParseException {
        TimeSyncService service = owner;
        String server = this.server;
        if (mode != 0) {
            Log.d("g", "Fetching time from Ntp server: " + server + " ...");

            NTPUDPClient client = new NTPUDPClient();
            // Each call replaces the service field, so it holds the most recently started NTP
            // client.
            service.ntpClient = client;
            // 10000 ms bounds the wait for the UDP reply.
            client.setDefaultTimeout(10000);
            // A server may name its port as host:port; without one it is NTP's port 123.
            int colon = server.lastIndexOf(':');
            // For "host:4123" colon is 4, so port becomes 4123 and server becomes "host"; a
            // non-numeric suffix throws NumberFormatException.
            int port = colon < 0 ? NtpV3Packet.NTP_PORT : Integer.parseInt(server.substring(colon + 1));
            if (colon >= 0) server = server.substring(0, colon);

            InetAddress address = null;
            try {
                address = InetAddress.getByName(server);
            } catch (UnknownHostException e) {
                Log.w("g", e.getClass().getCanonicalName() + ":" + e.getMessage());
                throw e;
            }

            TimeInfo info;
            try {
                info = client.getTime(address, port);
            } catch (IOException e) {
                // A timeout or a rejected reply closes the socket, as a retry opens its own.
                client.close();
                throw e;
            }
            // The server's transmit timestamp is converted to Java epoch milliseconds.
            long transmitTime = info.getMessage().getTransmitTimeStamp().getTime();
            Date date = new Date(transmitTime);
            Log.i("g", "Time from " + server + ": " + date);
            try {

                // A failure while closing is ignored because the time is already in hand.
                client.close();
            } catch (Exception e) {
            }
            return Long.valueOf(transmitTime);
        } else {
            Log.d("g", "Fetching time from time server: " + server + " ...");
            Date date = null;
            try {
                service.timeServerConnection = (HttpURLConnection) new URL(server).openConnection();
                // The timeout covers connecting only; getHeaderFields below performs the request,
                // connecting on demand.
                service.timeServerConnection.setConnectTimeout(10000);
                URLConnection connection = service.timeServerConnection;
                List<String> list = connection == null ? null : connection.getHeaderFields().get("date");
                if (list != null && !list.isEmpty()) {
                    // The pattern matches the RFC 1123 form of HTTP dates, and Locale.ENGLISH
                    // keeps day and month names parseable whatever the device locale is.
                    date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH).parse(list.get(0));
                }
            } catch (ParseException e) {
                Log.w("g", e.getClass().getCanonicalName() + ":" + e.getMessage());
                throw e;
            } catch (IOException e) {
                Log.w("g", e.getClass().getCanonicalName() + ":" + e.getMessage());
                throw e;
            } catch (Exception e) {
                // Any other exception is logged and swallowed, leaving date null.
                Log.w("g", e.getClass().getCanonicalName() + ":" + e.getMessage());
            }
            if (date != null) {
                Log.i("g", "Time from " + server + ": " + date);
                return date.getTime();
            }
        }
        // Reached when no Date header was found or parsed, turning that into an IOException the
        // retry handler can act on.
        throw new IOException();
    }
}
