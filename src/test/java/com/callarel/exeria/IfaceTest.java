/*
 * Drives the correction window against a real Writer document and the engine named in the bundle.
 * Each test opens the window through Office.check and clicks its private buttons, found by
 * reflection. It answers the confirmation dialogs by their message text, then polls until the
 * sentence field, its selected word and the document's view cursor agree. Any repaint requested
 * off the Swing event thread fails the test in close.
 */
package com.callarel.exeria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.callarel.exeria.utilities.TextProcessor;
import com.callarel.exeria.utilities.XeCore;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextViewCursor;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Os trabalhos da janela de correcao, clicando nos seus botoes e respondendo
 * aos seus dialogos, num documento do Writer e com o hunspell
 */
public class IfaceTest {

    /**
     * Componentes alterados fora da thread de eventos do Swing
     */
    private static final Set<String> offEventThread = ConcurrentHashMap.newKeySet();

    static {
        // A repaint requested from any thread but the event thread means a component was changed
        // there, so its class name is recorded for close to report; the region is still passed on
        // so painting goes on as usual.
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (!EventQueue.isDispatchThread()) {
                    offEventThread.add(c.getClass().getSimpleName());
                }
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
    }

    private final ResourceBundle bundle = ResourceBundle.getBundle("com/callarel/exeria/resources/exeria");
    private XTextDocument doc;
    private Iface iface;

    /**
     * Answering Não to the restart question at the end closes the window, and Main.ifaceOpen must
     * be false again so the menu can open a new checker.
     */
    @Test
    public void replaceRewritesTheDocument() throws Exception {
        this.start("Eu gosto de caza. Tudo certo aqui.", "Sim");
        this.shows("Eu gosto de caza.", "caza", 0);
        JTextField substitute = this.field("txtSubstitute");
        JList list = this.field("lstSuggestion");
        // The field is cleared first, so only choosing "casa" in the list can fill it;
        // invokeAndWait lets the assertion see the result of the list's listeners.
        EventQueue.invokeAndWait(() -> {
            substitute.setText("");
            list.setSelectedValue("casa", false);
        });
        assertEquals("casa", substitute.getText());
        this.click("btoReplace");
        this.answer("confirmDialog.restart", "Não");
        Office.waitFor(() -> !this.iface.isDisplayable());
        assertEquals("Eu gosto de casa. Tudo certo aqui.", this.doc.getText().getString());
        assertFalse(Main.ifaceOpen);
    }

    @Test
    public void ignoreIgnoreAllAndStartOver() throws Exception {
        // Each "Ele falow. " is 11 characters, so the copies start at 0, 11 and 22 and "Outra
        // caza." at 33: Ignore stops at 11, Ignore all skips 22, and Sim to the restart question
        // begins at 0 again.
        this.start("Ele falow. Ele falow. Ele falow. Outra caza.", "Sim");
        this.shows("Ele falow.", "falow", 0);
        this.click("btoIgnore");
        this.shows("Ele falow.", "falow", 11);
        this.click("btoIgnoreAll");
        this.shows("Outra caza.", "caza", 33);
        this.click("btoIgnore");
        this.answer("confirmDialog.restart", "Sim");
        this.shows("Ele falow.", "falow", 0);
    }

    @Test
    public void longTextWithoutErrorsReachesTheError() throws Exception {
        // Each "Eu gosto de casa. " is 18 characters, so the only error starts at 18 * 2000 =
        // 36000.
        this.start("Eu gosto de casa. ".repeat(2000) + "Ele falow.", "Sim");
        this.shows("Ele falow.", "falow", 18 * 2000);
    }

    @Test
    public void replaceAndStopThenContinue() throws Exception {
        this.start("Eu gosto de caza. Ele falow.", "Sim");
        this.shows("Eu gosto de caza.", "caza", 0);
        this.click("btoReplaceNStop");
        JButton btoContinue = this.field("btoContinue");
        // Replace and stop writes the correction, then leaves Continue enabled and the six listed
        // buttons disabled; Continue resumes at the next sentence, offset 18.
        Office.waitFor(btoContinue::isEnabled);
        assertEquals("Eu gosto de casa. Ele falow.", this.doc.getText().getString());
        for (String button : new String[]{"btoStart", "btoIgnore", "btoIgnoreAll", "btoReplace", "btoReplaceNStop", "btoStop"}) {
            assertFalse(this.<JButton>field(button).isEnabled(), button);
        }
        this.click("btoContinue");
        this.shows("Ele falow.", "falow", 18);
    }

    @Test
    public void noStartsFromTheCursor() throws Exception {
        this.doc = Office.writer("Eu gosto de caza. Ele falow.");
        XTextViewCursor viewCursor = UnoRuntime.queryInterface(XTextViewCursorSupplier.class, this.doc.getCurrentController()).getViewCursor();
        // The view cursor at offset 20 lies inside "Ele falow.", which starts at 18, so answering
        // Não starts from that sentence's start and skips "caza".
        viewCursor.goRight((short) 20, false);
        this.start(null, "Não");
        this.shows("Ele falow.", "falow", 18);
    }

    @Test
    public void engineFailureRestartsTheEngine() throws Exception {
        this.start("Ele falow. Eu gosto de caza.", "Sim");
        this.shows("Ele falow.", "falow", 0);
        // With the engine killed, the next check cannot reach it; the window is still expected to
        // show the following error at offset 11.
        XeCore.kill();
        this.click("btoIgnore");
        this.shows("Eu gosto de caza.", "caza", 11);
    }

    @Test
    public void textProcessorRepeatsSkipsEmptyParagraphsAndEnds() throws Exception {
        // The paragraphs are "Um. Dois.", "", "" and "Tres.". reSelectSentence returns "Um." once
        // more and the empty paragraphs are passed over. After "Tres." there is no next paragraph,
        // so the last call returns null.
        TextProcessor tp = new TextProcessor(Office.writer("Um. Dois.\n\n\nTres."));
        tp.goToStart();
        assertEquals("Um.", tp.getNextSentence());
        tp.reSelectSentence();
        assertEquals("Um.", tp.getNextSentence());
        assertEquals("Dois.", tp.getNextSentence());
        assertEquals("Tres.", tp.getNextSentence());
        assertNull(tp.getNextSentence());
    }

    @AfterEach
    public void close() throws Exception {
        if (this.iface != null && this.iface.isDisplayable()) {
            EventQueue.invokeAndWait(() -> this.iface.dispatchEvent(new WindowEvent(this.iface, WindowEvent.WINDOW_CLOSING)));
        }
        // The names are copied and cleared before asserting, so repaints recorded in one test fail
        // that test and do not leak into the next.
        List<String> changed = new ArrayList<>(offEventThread);
        offEventThread.clear();
        assertEquals(List.of(), changed);
    }

    /**
     * Abre o Exeria no documento (text, ou o ja criado quando null), clica em
     * Iniciar e responde option
     */
    private void start(String text, String option) throws Exception {
        // A null text reuses the document the test prepared itself, as after moving its cursor.
        this.doc = text == null ? this.doc : Office.writer(text);
        this.iface = Office.check(this.doc);
        this.click("btoStart");
        this.answer("confirmDialog.startPoint", option);
    }

    /**
     * Espera que a janela mostre o erro word da sentenca, selecionada no
     * documento a partir de position
     */
    private void shows(String sentence, String word, int position) throws Exception {
        JTextField current = this.field("txtCurrentSentence");
        XTextViewCursor viewCursor = UnoRuntime.queryInterface(XTextViewCursorSupplier.class, this.doc.getCurrentController()).getViewCursor();
        Office.waitFor(() -> {
            // The length of the text from the document start to the view cursor is the offset
            // where the selected sentence begins.
            XTextCursor before = this.doc.getText().createTextCursor();
            before.gotoRange(viewCursor.getStart(), true);
            return sentence.equals(current.getText()) && word.equals(current.getSelectedText())
                    && before.getString().length() == position;
        });
    }

    private void click(String button) throws Exception {
        JButton bto = this.field(button);
        // The click is queued, not awaited: if it opened a modal dialog, waiting would block the
        // thread that must answer that dialog.
        EventQueue.invokeLater(bto::doClick);
    }

    private void answer(String key, String option) throws Exception {
        Office.waitFor(() -> this.dialog(key) != null);
        JOptionPane pane = this.dialog(key);
        // Setting the value closes a JOptionPane's dialog and returns that option to the code that
        // showed it.
        EventQueue.invokeLater(() -> pane.setValue(option));
    }

    private JOptionPane dialog(String key) {
        for (Window window : Window.getWindows()) {
            // This matches a showing dialog whose first content component is a JOptionPane with
            // exactly the bundle text for key.
            if (window.isShowing() && window instanceof JDialog dialog && dialog.getContentPane().getComponent(0) instanceof JOptionPane pane
                    && pane.getMessage().equals(this.bundle.getString(key))) {
                return pane;
            }
        }
        return null;
    }

    private <T> T field(String name) throws ReflectiveOperationException {
        // The cast is unchecked, so the caller's type must fit the declared field.
        Field field = Iface.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(this.iface);
    }
}
