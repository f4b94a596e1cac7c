package timesync;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Fetches the current time from a time server over HTTP (mode 0) or from an NTP server (otherwise).
 */
public final class TimeFetcher implements Callable {
    public final TimeSyncService owner;
    public final String server;
    public final int mode;

    public TimeFetcher(TimeSyncService timeSyncService, String server2, int mode) {
        this.mode = mode;
        owner = timeSyncService;
        server = server2;
    }

    @Override
    public final Object call() throws IOException, ParseException {
        TimeSyncService service = owner;
        String server = this.server;
        // Any nonzero mode takes the NTP path; only mode 0 queries an HTTP time server.
        if (mode != 0) {
            Log.d("g", "Fetching time from Ntp server: " + server + " ...");

            ai.a_2 client = new ai.a_2();
            Charset.defaultCharset();
            client.b = null;
            client.c = false;
            client.d = zh.a_2.e;
            client.f = 3;
            // Stored on the service before the socket opens so Canceler can close it while receive
            // blocks.
            service.ntpClient = client;
            // Becomes the socket read timeout below, so receive gives up after 10,000 ms.
            client.a = 10000;

            InetAddress serverTime = null;
            try {
                serverTime = InetAddress.getByName(server);
            } catch (UnknownHostException e) {
                Log.w("g", e.getClass().getCanonicalName() + ":" + e.getMessage());
                throw e;
            }

            ai.b_2 message = null;

            DatagramPacket request = null;
            DatagramPacket response = null;
            boolean open;

            ai.a_2 ntpClient = service.ntpClient;
            {
                open = ntpClient.c;
                if (!open) {
                    ntpClient.b = new DatagramSocket();
                    ntpClient.b.setSoTimeout(ntpClient.a);
                    ntpClient.c = true;
                }
            }

            // An NTP packet is 48 bytes; every field except byte 0 and the transmit timestamp
            // stays zero.
            byte[] sendBuf = new byte[48];
            {
                // Mode 3 (client) and the client's protocol version.
                sendBuf[0] = (byte) ((sendBuf[0] & 0xf8) | 0x3);
                // Version goes in bits 3 to 5. With f = 3, byte 0 becomes 0x1B (mode 3, version
                // 3).
                sendBuf[0] = (byte) ((sendBuf[0] & 0xc7) | ((ntpClient.f & 0x7) << 3));
                request = new DatagramPacket(sendBuf, 48);
                request.setPort(123);
                request.setAddress(serverTime);
                request.setPort(123);
            }


            {
                message = new ai.b_2();
                synchronized (message) {
                    if (message.b == null) {
                        message.b = new DatagramPacket(message.a, message.a.length);
                        message.b.setPort(123);
                    }
                    response = message.b;
                }
            }

            {
                long now = System.currentTimeMillis();
                // Times before the 32-bit seconds wrap count from the NTP 1900 epoch
                // (2,208,988,800,000 ms before the Unix one) and carry the top bit. Later times
                // count from the wrap point.
                boolean pre1900 = now < 2085978496000L;
                if (pre1900) {
                    now -= -2208988800000L;
                } else {
                    now -= 2085978496000L;
                }
                long sec = now / 1000L;
                long frac = now % 1000L;
                if (pre1900) {
                    sec |= 0x80000000L;
                }
                long ntpTime = sec << 32;
                long l = 4294967296L;
                // Milliseconds become a 32-bit binary fraction: 500 ms gives 500 × 2^32 / 1000 =
                // 0x80000000.
                ntpTime |= (frac * l) / 1000L;
                long originateTime = ntpTime;
                // Transmit timestamp, big-endian, in bytes 40..47.
                for (int i = 7; i >= 0; i--) {
                    sendBuf[40 + i] = (byte) (ntpTime & 0xffL);
                    ntpTime >>>= 8;
                }
                ntpClient.b.send(request);
                ntpClient.b.receive(response);
                System.currentTimeMillis();

                // The server echoes the request's transmit timestamp at offset 24. A reply that
                // does not match belongs to another request and is rejected.
                if (originateTime != message.b(24).w)
                    throw new IOException("Originate time does not match the request");
                else {
                    // Offset 40 holds the server's transmit timestamp, the time reported to the
                    // caller.
                    long transmitTime = ai.c_2.a(message.b(40).w);
                    Date date = new Date(transmitTime);
                    Log.i("g", "Time from " + server + ": " + date);
                    try {

                        // Closing and clearing the flag lets the next fetch open a fresh socket.
                        // Close errors are ignored since the time is already known.
                        zh.a_2 closingClient = service.ntpClient;
                        {
                            DatagramSocket socket = closingClient.b;
                            if (socket != null) {
                                socket.close();
                            }
                            closingClient.b = null;
                            closingClient.c = false;
                        }
                    } catch (Exception e) {
                    }
                    return Long.valueOf(transmitTime);
                }
            }
        } else {
            Log.d("g", "Fetching time from time server: " + server + " ...");
            Date date = null;
            try {
                // Kept on the service so Canceler can disconnect it.
                service.timeServerConnection = (HttpURLConnection) new URL(server).openConnection();
                service.timeServerConnection.setConnectTimeout(10000);
                URLConnection URLConnection = service.timeServerConnection;
                List<String> list = URLConnection == null ? null : (List<String>) URLConnection.getHeaderFields().get("date");
                if (list != null && !list.isEmpty()) {
                    // The English locale lets day and month names parse whatever the device locale
                    // is.
                    date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH).parse(list.get(0));
                }
            } catch (ParseException e) {
                Log.w("g", e.getClass().getCanonicalName() + ":" + e.getMessage());
                throw e;
            } catch (IOException e) {
                Log.w("g", e.getClass().getCanonicalName() + ":" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Log.w("g", e.getClass().getCanonicalName() + ":" + e.getMessage());
            }
            if (date != null) {
                Log.i("g", "Time from " + server + ": " + date);
                return date.getTime();
            }
        }
        // Reached when no date was obtained, so the caller always gets either a time or an
        // exception.
        throw new IOException();
    }
}
