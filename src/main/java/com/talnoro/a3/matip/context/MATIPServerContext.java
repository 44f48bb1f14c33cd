/*
 * Builds the server side of a MATIP connection. getTransportWorker gives each connection a
 * MATIPServerWorker that holds the configured session confirm bytes, and send frames outgoing
 * payloads. When the worker publishes the confirm, it comes back through send, and its second byte
 * of -3 lets it go out unframed. Every other payload becomes a Data Message with a 7-byte header
 * and a trailing byte.
 */
package com.talnoro.a3.matip.context;

import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.ipsocket.context.TCPServerContext;
import com.talnoro.a3.ipsocket.server.IPTransportWorker;
import com.talnoro.a3.ipsocket.server.ReferenceCountedTCPServer;
import com.talnoro.a3.matip.util.ALCWireConverter;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

/**
 * Server Context for MATIP
 */
public class MATIPServerContext extends TCPServerContext {
	/**
	 * Raw confirm bytes from MATIPTransport, handed unchanged to every worker this context
	 * creates.
	 */
	private byte[] m_sessionConfirm = null;

	public MATIPServerContext(String hostName, int connectionPort,
			String packetiserType, Config packetiserConfig,
			ReferenceCountedTCPServer server, byte[] sessionConfirm, boolean closeOnSend)
	{
		super(
			hostName,
			connectionPort,
			packetiserType,
			packetiserConfig,
			null,
			server,
			closeOnSend,
			null,
			null);

		m_sessionConfirm = sessionConfirm;
		System.out.println("Instantiated MATIP Server Context");
	}

	public IPTransportWorker getTransportWorker()
	{
		return new MATIPServerWorker(
			A3PacketiserUtils.getFactoryForAllTypes().create(
				getPacketiserType(),
				savePacketiserState()),
			this,
			m_sessionConfirm);
	}

	/**
	 * Sends session confirm messages unchanged and wraps any other payload
	 * as a MATIP Data Message, replacing special characters with ALC codes.
	 */
	@Override
	protected boolean send(Message headerMessage, byte[] payload) throws GHException
	{
		// A configured confirm whose second byte is not -3 fails this test and is wrapped like
		// data.
		if (payload == null || payload.length < 2 || payload[1] != -3) //SI FD Server sent TPDU
		{
			System.out.println("[Server] Sending Payload");
			byte[] alcChars = ALCWireConverter.ASCIItoALC(payload); //need to replace special characters
			// The length is the 7-byte header plus the body plus 1 trailer byte. A 3-byte
			// converted body gives 11, stored as 0 and 11 at indices 2 and 3.
			int length = (7 + alcChars.length + 1);

			byte[] newPayload = new byte[length];
			newPayload[0] = 1;
			newPayload[1] = 0;
			newPayload[2] = (byte)(length / 256);
			newPayload[3] = (byte)(length & 255);
			// The ASC-U and H1 bytes stay zero here, unlike in MATIPClientContext.
			newPayload[4] = 0;
			newPayload[5] = 0;
			newPayload[6] = 0;
			System.arraycopy(alcChars, 0, newPayload, 7, alcChars.length);
			newPayload[newPayload.length-1] = 81; // ETX

			return super.send(headerMessage, newPayload);
		}
		return super.send(headerMessage, payload);
	}
}
