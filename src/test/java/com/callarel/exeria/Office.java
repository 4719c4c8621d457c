/*
 * Test support for the UI tests. The first context call starts one headless soffice with a new
 * temporary profile and connects over a local socket, and that connection is kept for the whole
 * run. writer builds Writer documents from plain text, check opens the correction window through
 * Main as the menu item does, and waitFor polls conditions.
 */
package com.callarel.exeria;

import com.sun.star.beans.PropertyValue;
import com.sun.star.bridge.UnoUrlResolver;
import com.sun.star.bridge.XUnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.connection.NoConnectException;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.text.ControlCharacter;
import com.sun.star.text.XText;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.URL;

import java.awt.Window;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Inicia um soffice headless para os testes (socket em localhost) e cria
 * documentos do Writer
 */
public class Office {

    private static XComponentContext context;

    public static synchronized XComponentContext context() throws Exception {
        if (context == null) {
            int port;
            // Port 0 makes the system pick a free port; the socket is closed at once so soffice
            // can listen on it.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String connection = "socket,host=localhost,port=" + port + ";urp;";
            Process soffice = new ProcessBuilder("soffice", "--headless", "--norestore", "--accept=" + connection,
                    "-env:UserInstallation=" + Files.createTempDirectory("exeria").toUri()).inheritIO().start();
            // At JVM exit, the processes started by soffice are destroyed.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> soffice.descendants().forEach(ProcessHandle::destroy)));
            XUnoUrlResolver resolver = UnoUrlResolver.create(Bootstrap.createInitialComponentContext(null));
            // Connecting is retried every 500 ms while soffice starts; the 121st failure, at i ==
            // 120, rethrows after about 60 s.
            for (int i = 0; context == null; i++) {
                try {
                    context = UnoRuntime.queryInterface(XComponentContext.class, resolver.resolve("uno:" + connection + "StarOffice.ComponentContext"));
                } catch (NoConnectException e) {
                    if (i == 120) {
                        throw e;
                    }
                    Thread.sleep(500);
                }
            }
        }
        return context;
    }

    /**
     * @param text texto do documento; "\n" separa os paragrafos
     */
    public static XTextDocument writer(String text) throws Exception {
        // context() runs before the context field is read as an argument, so the field is already
        // set on the first call.
        XComponentLoader loader = UnoRuntime.queryInterface(XComponentLoader.class,
                context().getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", context));
        XTextDocument doc = UnoRuntime.queryInterface(XTextDocument.class,
                loader.loadComponentFromURL("private:factory/swriter", "_blank", 0, new PropertyValue[0]));
        XText xText = doc.getText();
        // The limit -1 keeps empty strings, so "Um. Dois.\n\n\nTres." gives four paragraphs, two
        // of them empty.
        String[] paragraphs = text.split("\n", -1);
        // setString replaces the whole text; each further paragraph is appended after a paragraph
        // break.
        xText.setString(paragraphs[0]);
        for (int i = 1; i < paragraphs.length; i++) {
            xText.insertControlCharacter(xText.getEnd(), ControlCharacter.PARAGRAPH_BREAK, false);
            xText.insertString(xText.getEnd(), paragraphs[i], false);
        }
        return doc;
    }

    /**
     * Abre o Exeria pelo menu "Verificar texto" (Main) sobre o documento
     *
     * @return a janela de correcao
     */
    public static Iface check(XTextDocument doc) throws Exception {
        Main main = new Main(context());
        main.initialize(new Object[]{doc.getCurrentController().getFrame()});
        URL url = new URL();
        url.Protocol = "com.callarel.exeria:";
        url.Path = "check";
        // queryDispatch returns the Main itself for this protocol, and dispatch queues the window
        // on the event thread, so the window is waited for.
        main.queryDispatch(url, "_self", 0).dispatch(url, new PropertyValue[0]);
        waitFor(() -> showing(Iface.class) != null);
        return showing(Iface.class);
    }

    /**
     * @return a janela da classe type que esta na tela, ou null
     */
    public static <T extends Window> T showing(Class<T> type) {
        return Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).map(type::cast).findFirst().orElse(null);
    }

    /**
     * Espera ate 30 s que a condicao se cumpra; falha o teste se nao se cumprir
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition gets up to 301 tries with 100 ms pauses, 30 s in all; the AssertionError
        // fails the calling test.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 300) {
                throw new AssertionError("condicao nao cumprida em 30 s");
            }
            Thread.sleep(100);
        }
    }
}
