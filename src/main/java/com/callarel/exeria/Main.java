package com.callarel.exeria;

import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.DispatchDescriptor;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.XInitialization;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.lib.uno.helper.Factory;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.URL;

import java.awt.EventQueue;

/**
 * Classe chamada pelo LibreOffice (ProtocolHandler) ao escolher um item do
 * menu Exeria: abre a janela de correcao ou a janela Sobre
 */
public final class Main extends WeakBase implements XServiceInfo, XDispatchProvider, XInitialization, XDispatch {

    /**
     * Only URLs with this protocol are claimed by queryDispatch; the part after it selects the
     * action in dispatch.
     */
    private static final String PROTOCOL = "com.callarel.exeria:";
    private static final String[] serviceNames = {"com.sun.star.frame.ProtocolHandler"};
    /**
     * Set before the checker window is built, so a second "check" that arrives before that window
     * closes is ignored. The tests expect it to be false again once the window has closed.
     */
    public static boolean ifaceOpen = false;
    private XFrame frame;

    /**
     * @param context contexto do LibreOffice, entregue pela fabrica do componente
     */
    public Main(XComponentContext context) {
    }

    /**
     * Fabrica do componente, chamada pelo carregador Java do LibreOffice
     */
    public static XSingleComponentFactory __getComponentFactory(String implementationName) {
        // Returning null tells the loader that this class does not provide the requested
        // implementation.
        if (implementationName.equals(Main.class.getName())) {
            return Factory.createComponentFactory(Main.class, serviceNames);
        }
        return null;
    }

    @Override
    public String getImplementationName() {
        return Main.class.getName();
    }

    @Override
    public boolean supportsService(String service) {
        // Only the ProtocolHandler service is supported.
        return service.equals(serviceNames[0]);
    }

    @Override
    public String[] getSupportedServiceNames() {
        return serviceNames;
    }

    /**
     * Guarda o frame do documento de onde o menu foi chamado
     */
    @Override
    public void initialize(Object[] arguments) {
        if (arguments.length > 0) {
            // The frame is needed by dispatch("check"), so initialize must run before the first
            // dispatch.
            this.frame = UnoRuntime.queryInterface(XFrame.class, arguments[0]);
        }
    }

    @Override
    public XDispatch queryDispatch(URL url, String targetFrameName, int searchFlags) {
        // Every path under the protocol is claimed here; dispatch ignores paths other than "check"
        // and "about".
        return url.Protocol.equals(PROTOCOL) ? this : null;
    }

    @Override
    public XDispatch[] queryDispatches(DispatchDescriptor[] descriptors) {
        XDispatch[] dispatches = new XDispatch[descriptors.length];
        for (int i = 0; i < descriptors.length; i++) {
            // Each descriptor is answered on its own. The result has the same length and order as
            // the input, with null where the protocol does not match.
            dispatches[i] = queryDispatch(descriptors[i].FeatureURL, descriptors[i].FrameName, descriptors[i].SearchFlags);
        }
        return dispatches;
    }

    /**
     * Executa o item do menu: "check" abre a correcao do documento (uma janela
     * por vez), "about" abre a janela Sobre
     */
    @Override
    public void dispatch(URL url, PropertyValue[] arguments) {
        if (url.Path.equals("check") && !Main.ifaceOpen) {
            Main.ifaceOpen = true;
            // The document is taken from the stored frame when the menu is used, not when
            // initialize runs.
            final XTextDocument xTextDoc = UnoRuntime.queryInterface(XTextDocument.class, this.frame.getController().getModel());
            // The Swing window is built on the event thread, not on the office thread that calls
            // dispatch.
            EventQueue.invokeLater(() -> new Iface(xTextDoc).setVisible(true));
        } else if (url.Path.equals("about")) {
            EventQueue.invokeLater(() -> new AboutExeria(null, true).setVisible(true));
        }
    }

    @Override
    public void addStatusListener(XStatusListener listener, URL url) {
    }

    @Override
    public void removeStatusListener(XStatusListener listener, URL url) {
    }
}
