/*
 * Packet filter that lets every packet through; IMClient pairs it with IgnoringPacketListener, so
 * that listener receives all traffic.
 */
package com.belmenex.easylove.chat;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

class AcceptAllFilter implements PacketFilter {
	final IMClient owner;

	AcceptAllFilter(IMClient imClient) {
		this.owner = imClient;
	}

	@Override
	public boolean accept(Packet packet) {
		return true;
	}
}
