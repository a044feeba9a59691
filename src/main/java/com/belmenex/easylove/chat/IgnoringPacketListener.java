/*
 * Packet listener that discards every packet. It is registered with AcceptAllFilter on each new
 * connection, so it receives all traffic and does nothing with it.
 */
package com.belmenex.easylove.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class IgnoringPacketListener implements PacketListener {
    final IMClient owner;

    IgnoringPacketListener(IMClient imClient) {
        this.owner = imClient;
    }

    @Override
    public void processPacket(Packet packet) {
        // Do nothing.
    }
}
