package com.talnoro.a3.host;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.matip.MATIPPlugin;
import com.talnoro.a3.matip.MATIPTransport;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.config.Config;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.throwable.GHException;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the host program's part, the start: loads the plug-in's extensions, builds a Config
 * from key=value arguments, creates the transport and its context, prints what the context
 * delivers and publishes each line of standard input (a line hex:... as those bytes). With first
 * argument gui, it opens the plug-in's configuration pane instead, restored from the config, and
 * prints the saved config when its window closes.
 */
public class HostStart {
    public static void main(String[] args) throws Exception {
        MATIPPlugin plugin = new MATIPPlugin();
        TransportTemplate template = null;
        A3GUIFactory factory = null;
        for (A3Extension extension : plugin.getExtensions()) {
            Object instance = plugin.getInstance(extension.getClassName());
            if (TransportTemplate.EXTENSION_POINT_ID.equals(extension.getExtensionPointId())) {
                template = (TransportTemplate) instance;
            } else if (A3GUIFactory.EXTENSION_POINT_ID.equals(extension.getExtensionPointId())) {
                factory = (A3GUIFactory) instance;
            }
        }
        Config config = configFrom(args);
        if (args.length > 0 && args[0].equals("gui")) {
            A3GUIFactory paneFactory = factory;
            SwingUtilities.invokeLater(() -> showPane(paneFactory, config));
            return;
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

    /** @return a Config holding each key=value argument; other arguments are passed over */
    public static Config configFrom(String... args) {
        Config config = new Config();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                config.set(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        return config;
    }

    private static void showPane(A3GUIFactory factory, Config config) {
        A3GUIPane pane = factory.getTransportConfigPane(new TagSupport());
        pane.restoreState(config);
        pane.setListeners(new ListenerFactory() {
            public ItemListener createItemListener() {
                return new EditReport();
            }

            public DocumentListener createDocumentListener() {
                return new EditReport();
            }
        });
        pane.setContentsChangedListener(e -> System.out.println("contents changed"));
        JFrame frame = new JFrame(factory.getSupportedTemplateTypes()[0]);
        frame.add(pane.getComponent());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                Config saved = new Config();
                pane.saveState(saved);
                System.out.println(saved);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }

    /** Reports each edit in the pane. */
    private static class EditReport implements ItemListener, DocumentListener {
        public void itemStateChanged(ItemEvent e) {
            System.out.println("edit: " + e.getItem());
        }

        public void insertUpdate(DocumentEvent e) {
            System.out.println("edit");
        }

        public void removeUpdate(DocumentEvent e) {
            System.out.println("edit");
        }

        public void changedUpdate(DocumentEvent e) {
            System.out.println("edit");
        }
    }
}
