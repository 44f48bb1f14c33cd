package com.talnoro.a3.packetiser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Stand-in for the host program's packetiser: cuts a TCP stream into MATIP packets, whose bytes
 * 2-3 hold the packet's whole length, header included.
 */
public class Packetiser {
    /** @return the next packet, or null at the end of the stream */
    public byte[] read(InputStream in) throws IOException {
        byte[] header = in.readNBytes(4);
        if (header.length < 4) {
            return null;
        }
        byte[] packet = Arrays.copyOf(header, Math.max(4, ((header[2] & 255) << 8) | (header[3] & 255)));
        int rest = packet.length - 4;
        return in.readNBytes(packet, 4, rest) < rest ? null : packet;
    }
}
