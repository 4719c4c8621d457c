/*
 * Checks the menu path in Main. With a checker already open, a second "check" dispatch, here on
 * another document, opens no second window. The "about" dispatch shows the About dialog, titled
 * from the bundle.
 */
package com.callarel.exeria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.star.beans.PropertyValue;
import com.sun.star.util.URL;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

public class MainTest {

    @Test
    public void menuOpensOneCheckerAndTheAboutDialog() throws Exception {
        Main main = new Main(Office.context());
        Iface iface = Office.check(Office.writer("Um texto."));
        assertTrue(Main.ifaceOpen);
        main.initialize(new Object[]{Office.writer("Outro texto.").getCurrentController().getFrame()});
        URL url = new URL();
        url.Protocol = "com.callarel.exeria:";
        url.Path = "check";
        main.dispatch(url, new PropertyValue[0]);
        url.Path = "about";
        main.dispatch(url, new PropertyValue[0]);
        Office.waitFor(() -> Office.showing(AboutExeria.class) != null);
        // The empty task runs only after the tasks queued before it, so any window a dispatch
        // queued already exists when the checkers are counted.
        EventQueue.invokeAndWait(() -> { });
        // Only displayable frames are counted, since disposed windows from earlier tests can still
        // be listed.
        assertEquals(1, Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Iface && f.isDisplayable()).count());
        AboutExeria about = Office.showing(AboutExeria.class);
        assertEquals(ResourceBundle.getBundle("com/callarel/exeria/resources/exeria").getString("dlgTitle.text"), about.getTitle());
        about.dispose();
        iface.dispatchEvent(new WindowEvent(iface, WindowEvent.WINDOW_CLOSING));
    }
}
