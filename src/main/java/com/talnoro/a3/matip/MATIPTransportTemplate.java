package com.talnoro.a3.matip;

import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.ipsocket.IPTransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.matip.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

/**
 * This transport template can be used as a server or client
 * to send/receive messages using MATIP encoding for the payload
 */
public class MATIPTransportTemplate extends IPTransportTemplate {
    public String getName() {
        // This is a fixed identifier and is not localised.
        return "MATIP"; //$NON-NLS-1$
    }

    public Transport create(Config config) throws GHException {
        // Configuration checks happen in the MATIPTransport constructor, which throws GHException
        // for odd-length hex settings.
        return new MATIPTransport(config);
    }

    public String getTransportDescription() {
        return GHMessages.MATIPTransportTemplate_configMATIPConnDescription;
    }

	@Override
	public String getPhysicalName() {
		return GHMessages.MATIPTransportTemplate_matipTCPServer;
	}

	@Override
	public String getLogicalName() {
		return GHMessages.MATIPTransportTemplate_matipTCPConnection;
	}

	@Override
	public String getLogicalTransportDescription() {
		return GHMessages.MATIPTransportTemplate_connToTCPNasedMatipServer;
	}
}
