package com.talnoro.a3.matip.context;

import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.ipsocket.context.TCPClientContext;
import com.talnoro.a3.matip.util.ALCWireConverter;
import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

public class MATIPClientContext extends TCPClientContext {
	private boolean m_sessionOpen = false;
	private byte m_ascuByte1 = 0, m_ascuByte2 = 0;
	private byte m_ta = 0;
	private byte[] m_dataAck = null;

	class LockObject {
		boolean canSend = false;
	}
	private final LockObject lockObject = new LockObject();


	public MATIPClientContext(String hostName, int connectionPort,
			String packetiserType, Config packetiserConfig, boolean keepAlive,
			boolean closeOnSend, String ascu, String TA, byte[] dataAck) {
		super(
			hostName,
			connectionPort,
			packetiserType,
			packetiserConfig,
			null,
			keepAlive,
			closeOnSend,
			null,
			null);

		if (ascu == null || ascu.trim().length() == 0)
			ascu = "0";
		if (TA == null || TA.trim().length() == 0)
			TA = "0";
		// ASCU is read as hex and split into high and low bytes, e.g. "1A2B" gives 0x1A and 0x2B.
		// A blank value becomes "0", and non-hex text throws NumberFormatException.
		m_ascuByte1 = (byte)(Integer.parseInt(ascu, 16) / 256);
		m_ascuByte2 = (byte)(Integer.parseInt(ascu, 16) & 255);
		m_ta = (byte)(Integer.parseInt(TA, 16) & 255);

		if (dataAck != null)
		{
			// The ack frame is a 7-byte header (1, 0, big-endian total length, two ASCU bytes, TA)
			// followed by the configured bytes. For example, 3 ack bytes give length 10, stored as
			// 0, 10.
			int length = (7 + dataAck.length);
			m_dataAck = new byte[length];
			m_dataAck[0] = 1;
			m_dataAck[1] = 0;
			m_dataAck[2] = (byte)(length / 256);
			m_dataAck[3] = (byte)(length & 255);
			m_dataAck[4] = m_ascuByte1;
			m_dataAck[5] = m_ascuByte2;
			m_dataAck[6] = m_ta;
			System.arraycopy(dataAck, 0, m_dataAck, 7, dataAck.length);
		}
	}

	@Override
	protected void initialise() throws GHException
	{
		super.initialise(); // The socket must be open before sending SO

		// Session Open is sent only while no session is open. Header bytes not set here stay zero.
		if (!m_sessionOpen)
		{
			System.out.println("[Client] Initializing");

			// SEND SESSION OPEN MESSAGE
			byte[] sessionOpenMsg = new byte[19];
			sessionOpenMsg[0] = 1;
			sessionOpenMsg[1] = -2; // SO FE
			sessionOpenMsg[3] = 19; // 0x13
			sessionOpenMsg[4] = 18; // Capacity
			sessionOpenMsg[5] = 16; // Header
			sessionOpenMsg[7] = 81; // Trailer

			sessionOpenMsg[16] = 1; // SOH
			sessionOpenMsg[17] = m_ascuByte1;
			sessionOpenMsg[18] = m_ascuByte2;

			// This goes straight to the superclass, so Session Open is neither wrapped as data nor
			// held back waiting for a confirm.
			super.send(null, sessionOpenMsg);
		}
	}

	/**
	 * Sends the session close message for a single zero byte payload, otherwise
	 * sends the supplied message, waiting for the session to be confirmed first if needed.
	 * @return true if the session close message was successfully sent.
	 *
	 * @throws GHException if an error occured on sending
	 */
	@Override
	protected boolean send(Message headerMessage, byte[] payload) throws GHException
	{
		System.out.println("[client] Invoked SEND, payload length: " +payload.length);

		boolean result = false;
		if (!isConnected())
			System.out.println("[Client] Socket closed - cannot send more messages");
		else if (m_sessionOpen && payload.length == 1 && payload[0] == 0) // CSH
		{
			System.out.println("[Client] Closing Session");
			byte[] csh = {1, -4, 0, 5, 0}; // Session Close
			result = super.send(null, csh);
			tearDown();
		}
		else
		{
			if (m_sessionOpen)
				X_sendPayload(payload);
			else
			{ // needs to establish session before sending original message
				// Unless the session opened since the check above, this blocks with no timeout until
				// X_openSession or X_closeSession notifies. After a refusal, canSend stays false and
				// the payload is dropped; an interrupt is kept and raised as a GHException.
				synchronized(lockObject)
				{
					System.out.println("[Client] Waiting for Session Confirm...");
					try {
						if (!m_sessionOpen)
							lockObject.wait(0); // infinite wait
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						throw new GHException("Interrupted while waiting for Session Confirm");
					}
					System.out.println("[Client] Finished Waiting");

					if (lockObject.canSend) {
						System.out.println("[Client] Sending original message");
						X_sendPayload(payload);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Sends the payload and replaces with ALC codes and has correct
	 * Data Header and Trailers
	 *
	 * @param payload the bytes to send
	 * @throws GHException
	 */
	private void X_sendPayload(byte[] payload) throws GHException
	{
		System.out.println("[Client] Sending Payload");
		byte[] alcChars = ALCWireConverter.ASCIItoALC(payload);  //need to replace special characters
		// Total length is the 7-byte header plus the ALC body plus the ETX byte, e.g. 4 body bytes
		// give 12, stored as 0, 12.
		int length = (7 + alcChars.length + 1);

		byte[] newPayload = new byte[length];
		newPayload[0] = 1;
		newPayload[1] = 0;
		newPayload[2] = (byte)(length / 256);
		newPayload[3] = (byte)(length & 255);
		newPayload[4] = m_ascuByte1;
		newPayload[5] =	 m_ascuByte2;
		newPayload[6] =	 m_ta;
		System.arraycopy(alcChars, 0, newPayload, 7, alcChars.length);
		newPayload[newPayload.length-1] = 81; // ETX

		super.send(null, newPayload);
	}

	/**
	 * Handles control replies and decodes the body of data packets
	 *
	 * @param byteMsg the received packet
	 */
	@Override
	public void onCompleteMessage(byte[] byteMsg, boolean hadBeenFlushed)
	{
		System.out.println("[Client] Invoking onCompleteMessage");

		// Only data packets come back true; session replies are consumed inside the check.
		if (X_checkAndExecuteReply(byteMsg))	//already checks TPDU types and handles session replies
		{
			// Everything after the 7-byte header is decoded and delivered.
			if (byteMsg.length>=7) {
				int length = byteMsg.length - 7;
				byte[] payload = new byte[length];
				System.arraycopy(byteMsg, 7, payload, 0, length);

				byte[] decodedByteMsg = null;
				try
				{
					decodedByteMsg = ALCWireConverter.ALCtoASCII(payload);
				}
				catch (GHException ghe)
				{
					// If decoding fails, the error text is delivered in place of the message.
					decodedByteMsg = ghe.getMessage().getBytes();
				}

				super.onCompleteMessage(decodedByteMsg, false);

				// The ack goes out after each delivered data packet. A send failure is reported as
				// a message, not thrown.
				if(m_dataAck != null)
				{
					try
					{
						super.send(null, m_dataAck);
					} catch(GHException ghe)
					{
						String err = "Unable to send Data Ack bytes: " + ghe.getMessage();
						super.onCompleteMessage(err.getBytes(), false);
					}
				}
			}
			else
			{
				System.err.println("[Client] Invalid packet (length)");
				super.onCompleteMessage(byteMsg, false);
			}
		}
	}

	/**
	 * Opens or refuses the session on a session confirm reply.
	 *
	 * @param byteValue the received packet
	 * @return true if the packet is a data packet
	 */
	private boolean X_checkAndExecuteReply(byte[] byteValue)
	{
		boolean result=false;

		// This reads bytes 1 to 3, so packets shorter than 4 bytes throw. The length is unsigned
		// big-endian taken from the header, not the array length.
		int cmd = byteValue[1];
		int len = ((byteValue[2] & 255) << 8) | (byteValue[3] & 255);

		System.out.println("[Client] \tCMD: "+cmd+ ", Length: "+len);

		switch (cmd) {
			case -3:	//SI FD	(Server sent TPDU)
				if (len>=6) //confirm reply, Type A with length 6 or more
				{
					System.out.println("[Client] Type A Conversation - ACCEPTED");
					X_openSession();
				}
				else if (len==5)
				{
					// With header length 5, byte 4 is the result. Zero accepts, a positive value
					// refuses and tears down, and a negative value changes nothing, so a waiting
					// sender keeps waiting.
					int oType = byteValue[4];
					switch (oType)
					{
					case 0:
						System.out.println("[Client] Type A HOST - ACCEPTED");
						X_openSession();
						break;
					default:
						if(oType >0){
							System.out.println("[Client] Type A C/H, Type B - REFUSED");
							String err = "Connection refused, error code=" + oType;
							super.onCompleteMessage(err.getBytes(), false);
							tearDown();
						}
						break;
					}
				}
				break;
			case 0:	//Data Message	(Server sent TPDU)
				result=true;
				break;
		}
		return result;
	}

	/**
	 * Allows Session Open SO
	 */
	private void X_openSession() {
		// Both flags are set under the lock, so a sender woken in send sees them.
		synchronized(lockObject) {
			lockObject.canSend = true;
			lockObject.notify();
			System.out.println("[Client] Session Established");
			m_sessionOpen = true;
		}
	}

	/**
	 * Ignores Session Open SO
	 */
	private void X_closeSession() {
		synchronized(lockObject) {
			lockObject.canSend = false;
			lockObject.notify();
			System.out.println("[Client] Session Refused");
			m_sessionOpen = false;
		}
	}

	@Override
	protected void tearDown() {
		// Closing first wakes any sender blocked in send with canSend false, so nothing is sent on
		// the dying connection.
		X_closeSession();
		try
		{
			System.out.println("[Client] Tearing down connection");
			super.tearDown();
		}
		catch (GHException ex) {
			// Teardown errors are only printed, never passed to callers.
			ex.printStackTrace();
		}
	}
}
