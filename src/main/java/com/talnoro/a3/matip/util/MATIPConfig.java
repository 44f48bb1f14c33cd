/*
 * Holds MATIP session settings parsed from strings: each setter takes raw configuration text and
 * stores an int, long, string array or string. Most numeric setters use X_parseInt, which turns
 * null, empty or unparseable input into 0. setFlowID instead defaults empty input to FLOWID_START,
 * and setTimeout defaults empty input to DEFAULT_TIMEOUT but lets non-numeric text throw. toString
 * lists the type, timeout, header values and ASCU list.
 */
package com.talnoro.a3.matip.util;

public class MATIPConfig {

	private String type = null;
	private long timeout = MATIPConstants.DEFAULT_TIMEOUT;
	private int m_coding = 0;
	private int m_mpx = 0;
	
	private int m_hdr = 0;
	private int m_pres = 0;
	private int m_a1 = 0;
	private int m_a2 = 0;
	
	private int m_h1 = 0;
	private int m_h2 = 0;
	
	/**
	 * Null until setASCU runs, and never null after it, because empty input gives a zero-length
	 * array.
	 */
	private String [] m_ascu = null;
	private int numOfAscu = 0;
	
	private int m_flowID = 0;
	private int m_protec = 0;
	
	private int m_bflag = 0;
	private int senderHLD = 0;
	private int recipientHLD = 0;
	
	
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
	
	/**
	 * Unlike the int setters, non-numeric text here throws NumberFormatException from
	 * Long.parseLong and leaves timeout unchanged.
	 */
	public void setTimeout(String t) {
		if ((t == null) || (t.length() == 0)) {
			timeout = MATIPConstants.DEFAULT_TIMEOUT;
		} else {
			timeout = Long.parseLong(t);
		}
	}
	
	public long getTimeout() {
		return timeout;
	}
	
	public void setCoding( String cd ) {
		m_coding = X_parseInt( cd );
	}
	
	public int getCoding() {
		return m_coding;
	}
	
	public void setMPX(String mpx) {
		m_mpx = X_parseInt( mpx );
	}
	
	public int getMPX() {
		return m_mpx;
	}
	
	public void setHDR(String hdr) {
		m_hdr = X_parseInt( hdr );
	}
	
	public int getHDR() {
		return m_hdr;
	}

	public void setPresentation(String pres) {
		m_pres = X_parseInt( pres );
	}
	
	public int getPresentation() {
		return m_pres;
	}
	
	public void setH1(String h1) {
		m_h1 = X_parseInt( h1 );
	}
	
	public int getH1() {
		return m_h1;
	}
	
	public void setH2(String h2) {
		m_h2 = X_parseInt( h2 );
	}
	
	public int getH2() {
		return m_h2;
	}
	
	public void setA1(String a1) {
		m_a1 = X_parseInt( a1 );
	}
	
	public int getA1() {
		return m_a1;
	}

	public void setA2(String a2) {
		m_a2 = X_parseInt( a2 );
	}
	
	public int getA2() {
		return m_a2;
	}
	
	/**
	 * Splits on commas without trimming, so "x, y" yields "x" and " y"; String.split drops
	 * trailing empty pieces, so "x,y," counts 2.
	 */
	public void setASCU(String ascu) {
		if ((ascu == null) || (ascu.length() == 0) ) {
			numOfAscu = 0;
			m_ascu = new String[0];
		} else {
			m_ascu = ascu.split( "," );
			numOfAscu = m_ascu.length;
		}
	}
	
	public int getNumOfASCU() {
		return numOfAscu;
	}
	
	public String[] getASCU() {
		return m_ascu;
	}
	
	/**
	 * Returns 0 for null, empty or non-numeric input, so a stored 0 cannot be told apart from a
	 * bad value.
	 */
	private int X_parseInt( String s ) {
		int x = 0;
		if ((s != null) && (s.length() != 0)) {
			try {
				x = Integer.parseInt( s );
			} catch( NumberFormatException e ) {
				// unparseable values fall back to 0
			}
		} 
		return x;
	}
	
	/**
	 * Only null or empty input gets defaultVal, while non-numeric text still becomes 0; with
	 * FLOWID_START, "" gives 63 but "abc" gives 0.
	 */
	private int X_parseInt( String s, int defaultVal ) {
		if ((s == null) || (s.length() == 0)) return defaultVal;
		return X_parseInt( s );
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append( "Type: " + type );
		buf.append( "\nTimeout: " + timeout);
		buf.append( "\nMPX: " + m_mpx);
		buf.append( "\nHDR: " + m_hdr);
		buf.append( "\nPRES: " + m_pres);
		buf.append( "\nA1: " + m_a1);
		buf.append( "\nA2: " + m_a2);
		buf.append( "\nH1: " + m_h1);
		buf.append( "\nH2: " + m_h2);
		buf.append( "\nNum of ASCU: " + numOfAscu);
		if (m_ascu != null) {
			buf.append( "\nASCU: ");
			for (int x = 0; x < m_ascu.length; x++) {
				buf.append(" " + m_ascu[x]);
			}
		}
		return buf.toString();
	}

	public int getFlowID() {
		return m_flowID;
	}
	
	public void setFlowID(String id) {
		m_flowID = X_parseInt( id, MATIPConstants.FLOWID_START );
	}
	
	public int getProtec() {
		return m_protec;
	}
	
	public void setProtec(String protec) {
		m_protec = X_parseInt( protec );
	}

	public int getBFlag() {
		return m_bflag;
	}
	
	/**
	 * Finds the flag in BFLAG and takes the value at the same index of BFLAG_VALUE; for example,
	 * "01xx" is index 3 and gives 0x4. An unknown or null flag matches nothing and keeps the
	 * previous value, which starts at 0.
	 */
	public void setBFlag(String flag) {
		for (int x = 0; x < MATIPConstants.BFLAG.length; x++) {
			if (MATIPConstants.BFLAG[x].equals( flag )) {
				m_bflag = MATIPConstants.BFLAG_VALUE[x];
				break;
			}
		}
	}
	
	public int getSenderHLD() {
		return senderHLD;
	}
	
	public void setSenderHLD(String sender) {
		senderHLD = X_parseInt( sender );
	}

	public int getRecipientHLD() {
		return recipientHLD;
	}

	public void setRecipientHLD(String recipient) {
		recipientHLD = X_parseInt( recipient );
	}	
}
