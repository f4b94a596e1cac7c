/*
 * Stand-in for the NTP servers the app's network time asks, for the launcher and the tests: a
 * small NTP responder on 127.0.0.1 that answers each client request with this machine's clock.
 * The app's "ntp_servers" setting takes its address() ("127.0.0.1:port").
 * Run alone with: java stubs/NtpServer.java [port]
 */
package stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public final class NtpServer implements AutoCloseable {
    /** Seconds from the NTP epoch (1900) to the Unix epoch (1970). */
    private static final long EPOCH_OFFSET = 2208988800L;

    private final DatagramSocket socket;

    private NtpServer(int port) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ntp-stub");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts a responder on the port (0 picks a free one). */
    public static NtpServer start(int port) throws IOException {
        return new NtpServer(port);
    }

    /** The server as the "ntp_servers" setting names it. */
    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    private void serve() {
        byte[] buf = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                long now = System.currentTimeMillis();
                byte[] reply = new byte[48];
                reply[0] = (byte) ((buf[0] & 0x38) | 4); // leap 0, the client's version, mode 4 (server)
                reply[1] = 1; // stratum 1: a primary clock
                System.arraycopy(buf, 40, reply, 24, 8); // originate = the client's transmit time
                putTime(reply, 16, now); // reference
                putTime(reply, 32, now); // receive
                putTime(reply, 40, now); // transmit
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (SocketException e) {
                return; // closed
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void putTime(byte[] packet, int offset, long millis) {
        long seconds = millis / 1000 + EPOCH_OFFSET;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        long value = seconds << 32 | fraction;
        for (int i = 7; i >= 0; i--, value >>>= 8) {
            packet[offset + i] = (byte) value;
        }
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws IOException {
        NtpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 12300);
        System.out.println("NTP stub at " + server.address());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.close();
        }
    }
}
