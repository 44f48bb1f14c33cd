/*
 * Handles each complete packet that a server connection receives. A session open, with second byte
 * -2, is answered by publishing the confirm bytes through the context. A Data Message, with second
 * byte 0 and at least 7 bytes, has its body converted from ALC and delivered through
 * fireOnMessage. Conversion errors go to fireOnDataError along with the raw packet.
 */
package com.talnoro.a3.matip.context;

import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.ipsocket.context.IPContext;
import com.talnoro.a3.ipsocket.server.IPTransportWorker;
import com.talnoro.a3.matip.util.ALCWireConverter;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.utils.throwable.GHException;

public class MATIPServerWorker extends IPTransportWorker {
	private final byte[] m_sessionConfirm;

	public MATIPServerWorker(Packetiser packetiser, IPContext ipcontext,
			byte[] sessionConfirm) {
		super(packetiser, ipcontext);
		m_sessionConfirm = sessionConfirm;
	}

	public void onCompleteMessage(byte[] payload, boolean hadBeenFlushed)
	{
		// The confirm is published through the context, so it reaches MATIPServerContext.send.
		if((payload.length>=2) && (payload[1] == -2))	//SO
		{
			try
			{
				getContext().publish(new DefaultMessage(), m_sessionConfirm);
				System.out.println("[Server] Identified client session request and replied.");
			} catch (GHException ex)
			{
				// A failed reply is reported as a data error, and the client is left waiting for its
				// confirm.
				ex.printStackTrace();
				getContext().fireOnDataError(ex.getMessage(), payload);
			}
		}
		else if ((payload.length>=7) && payload[1] == 0) //Data
		{
			// The body is everything after the 7-byte header, so any trailer byte is passed to
			// ALCtoASCII as well.
			byte[] encodedBody = new byte[payload.length-7];
			System.arraycopy(payload, 7, encodedBody, 0, payload.length-7);
			byte[] decodedBody = null;
			try
			{
				decodedBody = ALCWireConverter.ALCtoASCII(encodedBody);
				getContext().fireOnMessage(decodedBody, null);
			}
			catch (GHException ex)
			{
				getContext().fireOnDataError(ex.getMessage(), payload);
			}

		}
		else
		{
			// Anything else is dropped without a reply, including a session close with second byte
			// -4.
			System.out.println("[server] Discarding message as not SO or DATA");
		}
	}
}
