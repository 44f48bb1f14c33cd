package com.talnoro.a3.host;

import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.matip.MATIPPlugin;
import com.talnoro.a3.matip.MATIPTransport;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Stand-in for the host program's part, the start: loads the plug-in's extensions, builds a Config
 * from key=value arguments, creates the transport and its context, prints what the context
 * delivers and publishes each line of standard input (a line hex:... as those bytes).
 */
public class HostStart {
    public static void main(String[] args) throws Exception {
        MATIPPlugin plugin = new MATIPPlugin();
        TransportTemplate template = null;
        for (A3Extension extension : plugin.getExtensions()) {
            if (TransportTemplate.EXTENSION_POINT_ID.equals(extension.getExtensionPointId())) {
                template = (TransportTemplate) plugin.getInstance(extension.getClassName());
            }
        }
        Config config = new Config();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                config.set(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }

        TransportContext context = template.create(config).createTransportContext(TransportContext.Mode.DEFAULT);
        context.setListener(new TransportContext.Listener() {
            public void onMessage(byte[] message) {
                System.out.println("message: " + new String(message));
            }

            public void onDataError(String error, byte[] data) {
                System.out.println("error: " + error);
            }
        });
        context.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                context.publish(new DefaultMessage(),
                        line.startsWith("hex:") ? MATIPTransport.getBytes(line.substring(4)) : line.getBytes());
            } catch (GHException e) {
                System.out.println("not sent: " + e.getMessage());
            }
        }
        context.stop();
    }
}
