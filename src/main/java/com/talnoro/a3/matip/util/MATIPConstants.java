/*
 * Gathers the MATIP transport's shared constants: the transport name, Config key names used by the
 * settings panel and MATIPConfig, type names and numeric codes, ports, the default timeout, the
 * flow-ID bounds and the paired B-flag lookup arrays.
 */
package com.talnoro.a3.matip.util;

public class MATIPConstants {
	
	public static final String TRANSPORT_NAME = "MATIP";
	  /** the version of the MATIP transport. */
	public static final int    VERSION 					= 1;

	/**
	 * Key under which saveState always writes TYPE_A_HOST_IATA.
	 */
	public static final String TYPE     				= "type";
	public static final String TYPE_A_HOST_IATA	= "Type A IATA Host-to-Host";
	public static final String TYPE_A_HOST_SITA	= "Type A SITA Host-to-Host";
	/**
	 * Config key for the timeout text that the panel saves and restores.
	 */
	public static final String TIMEOUT           = "TIMEOUT";
	public static final String TYPE_A_CONVERSATION  	= "Type A Conversational";
	public static final int TYPE_A_PORT						= 350;
	public static final int TYPE_B_PORT						= 351;
	public static final String TYPE_B            		= "Type B";
	public static final String MPX               		= "MPX";
	public static final String HDR               		= "HDR";
	public static final String PRES              		= "PRES";
	public static final String A1                		= "A1";
	public static final String A2                		= "A2";
	public static final String H1                		= "H1";
	public static final String H2                		= "H2";
	public static final String ASCU              		= "ASCU";
	public static final String CD                		= "CD";
	
	public static final int TYPE__VALUE_A_CONVERSATION  	= 0;
	public static final int TYPE__VALUE_A_HOST_IATA	= 1;
	public static final int TYPE_VALUE_A_HOST_SITA  = 3;
	public static final int TYPE_VALUE_B			 		= 2;	
	
//	 default timeout value in milliseconds
	public static final long DEFAULT_TIMEOUT			= 40000;		// 40 seconds
	
//	 flow id sequence should run from 63 to 79
	public static final int FLOWID_START			= 63;
	public static final int FLOWID_END				= 79;

	public static final String FLOWID               = "FLOWID";
	public static final String PROTEC               = "PROTEC";
	public static final String BFLAG_NAME           = "BFLAG";
	public static final String SENDER_HLD			= "senderHLD";
	public static final String RECIPIENT_HLD		= "recipientHLD";

	
	// values for the b-flag, matching the entries of BFLAG
	public static final int [] BFLAG_VALUE        =     new int    []{  0       , 0x2      , 0          , 0x4        };
	
	/**
	 * Paired with BFLAG_VALUE: MATIPConfig.setBFlag matches a string here and takes the value at
	 * the same index, so both arrays must keep the same length and order.
	 */
	public static final String [] BFLAG = {
	  "xx00"
	  , "xx10"
	  ,"00xx"
	  ,"01xx"        
	  };
//	 value used when closing session
	public static final int SESSION_CLOSE_VALUE 		= 0x00;		// NUL b flag
	/**
	 * Config keys for the session-confirm and data-ack fields, which saveState writes and
	 * restoreState reads.
	 */
	public static final String SESSION_OPEN = "session_open";
	public static final String DATA_ACK = "data_ack";
	
  
}
