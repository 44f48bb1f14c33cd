package com.talnoro.a3.matip;

import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.ipsocket.IPTransport;
import com.talnoro.a3.matip.context.MATIPClientContext;
import com.talnoro.a3.matip.context.MATIPServerContext;
import com.talnoro.config.Config;
import com.talnoro.matip.nls.GHMessages;
import com.talnoro.utils.net.IDNUtils;
import com.talnoro.utils.throwable.GHException;

/**
 * A MATIPTransport uses TCP/IP for conversations and application
 * data handling, acting either as a server or as a client.
 */
public class MATIPTransport extends IPTransport
{

    /** The ASC-U identifier */
    private String m_ascu = "";

    /** The H1 identifier */
    private String m_ta = "";

    /** The acknowledgement message to transmit upon receipt of DATA */
    private byte[] m_dataAckMsg = null;

    /** The confirm session message bytes to send if configured */
    private byte[] m_sessionConfirmMsg = null;

    /**
     * A default byte array sent as a confirmation of opening a session
     */
    private static final byte[] s_defaultConfirmMsg = new byte[]{0, -3, 0, 5, 0};

    public MATIPTransport( Config config ) throws GHException
    {
        super(config);

        m_ascu = config.getString("ASCU");
        m_ta = config.getString("H1");

        // Type 1 is the server side, which needs only the session confirm bytes. The client needs
        // only the data ack, so the field for the other side stays null.
        if (getConnectionType() == 1) // server
        {
            String confirmMsg = config.getString("session_open");

            // A missing or empty value falls back to the default confirm bytes. An odd length is
            // rejected here because each byte takes two hex digits.
            if (confirmMsg == null || confirmMsg.length() == 0)
            {
                m_sessionConfirmMsg = s_defaultConfirmMsg;
            }
            else if (confirmMsg.length() % 2 != 0)
            {
                throw new GHException( GHMessages.MATIPTransport_validSessionConfimMsgMustBeHexValuesException);
            }
            else
            {
                m_sessionConfirmMsg = getBytes(confirmMsg);
            }
        }
        else
        {
            String dataAck = config.getString("data_ack");

            // With no data ack configured, the field stays null and the client sends no
            // acknowledgement after DATA.
            if (dataAck == null || dataAck.length() == 0)
            {
                m_dataAckMsg = null;
            }
            else if (dataAck.length() % 2 != 0)
            {
                throw new GHException( GHMessages.MATIPTransport_validDataAckMsgMustBeHexValuesException);
            }
            else
            {
                m_dataAckMsg = getBytes(dataAck);
            }
        }
    }

    /**
     * Creates a transport context based on the connection settings
     * @param mode the mode of the context
     * @return The newly created context
     *
     * @throws GHException
     */
    public TransportContext createTransportContext(TransportContext.Mode mode) throws GHException
    {
        // This must use the same test as the constructor, since only the matching side's bytes
        // were parsed.
        if(getConnectionType() == 1)
        {
            return new MATIPServerContext(
                IDNUtils.encodeHost(m_hostName),
                m_connectionPort,
                m_packetiserType,
                m_packetiserConfig,
                m_server,
                m_sessionConfirmMsg,
                m_closeOnSend );
        }
        else // We are acting as a client
        {
            return new MATIPClientContext(
                IDNUtils.encodeHost(m_hostName),
                m_connectionPort,
                m_packetiserType,
                m_packetiserConfig,
                m_keepAlive,
                m_closeOnSend,
                m_ascu,
                m_ta,
                m_dataAckMsg );
        }
    }

    /**
     * Utility method to convert a hex string to bytes
     *
     * @param string The string to convert
     * @return The bytes describing the string
     */
    public static byte[] getBytes( String string )
    {
        if (string == null)
        {
            throw new NullPointerException(
                GHMessages.MATIPTransport_stringMustNotBeNullException);
        }

        // Each pair of hex digits gives one byte, e.g. "0AFD" gives {10, -3}. Values above 7F wrap
        // to negative bytes. Non-hex characters throw NumberFormatException.
        int stringLength = string.length();

        if (stringLength == 0 || stringLength % 2 != 0) throw
            new RuntimeException(GHMessages.MATIPTransport_mustNotBeZeroOddLengthException);

        byte[] bytes = new byte[stringLength/2];

        for (int i = 0, b = 0; i < stringLength; i +=2, b++)
        {
            String nextByte = string.substring(i, i + 2);
            bytes[b] = (byte)Integer.parseInt(nextByte, 16);
        }

        return bytes;
    }
}
