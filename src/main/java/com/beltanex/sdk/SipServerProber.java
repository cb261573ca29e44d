/*
 * Measures UDP round-trip times to candidate SIP servers and reports the best one to a listener.
 * startProbing expands each "ip:port" into three entries with probe indexes 1 to 3, starts a
 * 2-second timer, and binds a socket to a random local port. A receiver thread sends one 16-byte
 * probe per entry on short-lived threads, then matches replies by the IP, port and index they
 * echo, stamping each entry's receive time. pendingResponses, socket and timer are shared across
 * threads. Either the last expected reply or the timer posts message 1 to a main-looper handler,
 * which closes the socket, picks a winner and calls the listener once.
 */
package com.beltanex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

final class SipServerProber {
    /**
     * Fixed first four bytes of every probe; bytes 4 to 7 carry the IPv4 address, 8 to 9 the port
     * and 10 the probe index.
     */
    byte[] probeHeader = { -127, 0, 0, 1 };
    static int packetSize = 16;
    private FYSipServerProberListener listener;
    private Context context;
    private Handler handler;
    /**
     * Each configured address becomes this many entries, so two addresses produce six probes.
     */
    private static int portsPerServer = 3;
    private ArrayList<SipServer> servers = new ArrayList<SipServer>();
    private ProbeReceiverThread receiverThread = null;
    /**
     * Starts at the number of entries; every received packet, matched or not, lowers it, and the
     * timeout sets it to 0.
     */
    private int pendingResponses = 0;
    Timer timer;
    DatagramSocket socket = null;
    private String[] serverAddresses;

    public SipServerProber(FYSipServerProberListener listener, Context context) {
        this.listener = listener;
        this.context   = context;

        // Runs on the main looper so selection never races the worker threads; the first message 1
        // cancels and nulls the timer, so a second message from the other trigger finds timer null
        // and does nothing.
        handler = new Handler(this.context.getMainLooper()){
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                        selectBestServer();
                    }
                    break;
                }
            }
        };
    }

    private final class ProbeTimeoutTask extends TimerTask
    {
        /**
         * Fires 2 seconds after startProbing began, whatever number of replies has arrived.
         */
        public final void run() {
            pendingResponses = 0;
            handler.sendEmptyMessage(1);
        }
    }

    private final class ProbeReceiverThread extends Thread {
        private boolean running;

        private ProbeReceiverThread() {
            this.running = true;
        }

        public final void run() {
            byte[] buffer = new byte[packetSize];
            try {
                int cnt = servers.size();
                for (int i = 0; i < cnt; i++) {
                    final SipServer server = servers.get(i);
                    // Each probe is sent from its own thread, so all entries are sent at about the
                    // same moment.
                    new Thread(){
                        public final void run() {
                            try {
                                ByteBuffer buf = ByteBuffer.allocate(packetSize);
                                buf.put(probeHeader);

                                // A dotted IPv4 string gives four bytes; for example 200 is stored
                                // as (byte) -56, and the reply decoder restores it with & 0xff.
                                String[] tmp = server.ip.split("\\.");

                                for (int j = 0; j < tmp.length; j++) {
                                    String local = tmp[j];
                                    if ((local != null) && (local.length() > 0)) {
                                        buf.put((byte)Integer.parseInt(local));
                                    }
                                }
                                // ByteBuffer is big-endian by default, so port 5060 is written as
                                // 0x13 0xC4.
                                buf.putShort((short)server.port);
                                buf.put((byte)server.probeIndex);

                                // Offsets 0 to 10 are already written, so this loop adds 4 zeros;
                                // byte 15 stays 0 from allocate().
                                for (int j = 0; j < packetSize - 11 - 1; j++) {
                                    buf.put((byte)0);
                                }

                                DatagramPacket packet = new DatagramPacket(buf.array(), packetSize, InetAddress.getByName(server.ip), server.port);

                                // Both stamps use System.nanoTime(), so receiveTime minus sendTime
                                // is the round trip in nanoseconds.
                                server.sendTime = System.nanoTime();

                                socket.send(packet);
                            } catch (Exception e) {
                                SdkLogger.errorWithTag("prober", "Prober udp send error", e);
                            }
                        }
                    }.start();
                }

                while (this.running) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        ByteBuffer buf = ByteBuffer.wrap(buffer);

                        // The reply echoes the probed server's IPv4 address, port and probe index
                        String ip = String.valueOf(buf.get(4) & 0xff) + "." + String.valueOf(buf.get(5) & 0xff) + "." + String.valueOf(buf.get(6) & 0xff) + "." + String.valueOf(buf.get(7) & 0xff);
                        // The mask turns a port above 32767, read as a negative short, back into
                        // its unsigned value.
                        int port = buf.getShort(8) & 0xffff;
                        int type = buf.get(10) & 0xff;

                        SipServer temp = null;
                        for (SipServer server : servers) {
                            // A reply counts for an entry only if the address, port and probe
                            // index all match.
                            if ((server.ip.compareTo(ip) == 0) && (server.port == port) && (server.probeIndex == type)) {
                                temp = server;
                                break;
                            }
                        }

                        if (temp != null) {
                            temp.receiveTime = System.nanoTime();
                            SdkLogger.log(2, "prober", "SipServer:" + temp);
                        }

                        // Cleared so that a shorter reply cannot carry over bytes from the
                        // previous packet.
                        Arrays.fill(buffer, (byte)0);
                    } catch (Exception e) {
                        throw e;
                    }

                    pendingResponses -= 1;
                    if (pendingResponses > 0)
                        continue;
                    // The last expected reply triggers selection at once instead of waiting for
                    // the timer.
                    handler.sendEmptyMessage(1);
                    break;
                }
            } catch (Throwable e) {
                SdkLogger.log(1, "prober", "receive udp error" + e);
            }
        }
    }

    private void loadServers(String[] proberServers) {
        SdkLogger.debug();

        this.serverAddresses = proberServers;

        int i = 0;
        for (String server : proberServers) {
            if (!TextUtils.isEmpty(server)) {
                String[] s = server.split(":");
                if (s.length == 2) {
                    String serverIp = s[0];
                    String serverPort = s[1];

                    for (i = 1; i <= portsPerServer; i++) {
                        this.servers.add(new SipServer(serverIp, Integer.valueOf(serverPort).intValue(), i));
                    }
                }
            }
        }

        this.pendingResponses = this.servers.size();
    }

    public final void startProbing(String[] proberServers) {
        try {
            this.timer = new Timer();
            ProbeTimeoutTask task = new ProbeTimeoutTask();
            // The 2-second budget starts before setup, so loading servers and binding the socket
            // count against it.
            this.timer.schedule(task, 2000L);

            loadServers(proberServers);

            int retryCount = 1;
            Random random = new Random();

            // Up to four binds are tried in total: the first attempt plus three retries while
            // retryCount goes from 1 to 4. After that, 300201 is reported.
            for (;;) {
                // The local port is drawn from 5000 to 8999.
                int port = random.nextInt(4000) + 5000;

                try {
                    this.socket = new DatagramSocket(port);
                    String message = "###Get UDP random port:" + port;
                    SdkLogger.debug();
                    break;
                } catch (Exception e) {
                    if(retryCount <= 3){
                        String message = "###Get UDP random port count:"+retryCount;
                        SdkLogger.warn();
                        retryCount ++;
                    }else{
                        SdkLogger.errorWithTag("prober",  "init prober socket error", e);//### DatagramSocket init error
                        listener.proberFailed(300201);
                        break;
                    }
                }
            }

            this.receiverThread = new ProbeReceiverThread();
            this.receiverThread.start();
        } catch (Exception e) {
            SdkLogger.errorWithTag("prober",  "startProber error", e);//### Start prober error
            listener.proberFailed(300200);
        }
    }

    /**
     * Closing the socket first stops the receiver thread, so no receive time changes while the
     * scores are compared.
     */
    final void selectBestServer() {
        if ((socket != null) && (!socket.isClosed())) {
            socket.close();
            socket = null;
        }

        SipServer tempBest = null;
        long bestQuality = Long.MAX_VALUE;

        for (String serverAddress : serverAddresses) {
            ArrayList<SipServer> myServers = new ArrayList<SipServer>();
            for (SipServer server : servers) {
                String srvName = server.ip + ":" + server.port;
                if(serverAddress.equals(srvName)){
                    myServers.add(server);
                }
            }

            SipServer bestServerOfMine = null;
            long bestQualityOfMine = 0;
            for (SipServer server : myServers) {
                long qualityNum = server.score();
                // Within a group, the highest positive score wins; entries that score 0 or below
                // are ignored.
                if ((qualityNum > 0L) && (qualityNum > bestQualityOfMine)){
                    bestQualityOfMine = qualityNum;
                    bestServerOfMine = server;
                }
            }

            // Across groups, the lowest group winner is kept; for example, group winners of 50 and
            // 40 choose the 40 entry.
            if ((bestQualityOfMine > 0L) && (bestQualityOfMine < bestQuality)) {
                tempBest = bestServerOfMine;
                bestQuality = bestQualityOfMine;
            }
        }

        String message = "############ get best server:" + tempBest;
        SdkLogger.debug();

        // If no group had a positive score, 300204 is reported; otherwise the winner and the full
        // entry list are passed on.
        if(tempBest == null){
            SdkLogger.log(1, "prober",  "Best server not found");
            this.listener.proberFailed(300204);
        }else{
            SdkLogger.log(2, "prober",  "Found best server:" + tempBest + ", qualityNum:" + tempBest.qualityNum());
            this.listener.proberSuccessful(tempBest, servers);
        }
    }
}
