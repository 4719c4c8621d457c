/*
 * Tests NSError parsing on fixed responses, then the real engine that XeCore starts from the
 * bundle's command.
 */
package com.callarel.exeria.utilities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class EngineTest {

    @Test
    public void errorIsTheFirstWordWithSuggestions() {
        // The "#" line has no suggestions and is skipped; "& caza 2 13" gives start 13 - 1 = 12
        // and end 12 + 4 = 16, where caza sits in this string.
        NSError error = new NSError("Ação é xyzw caza.", "# xyzw 8\n& caza 2 13: casa, vaza");
        assertTrue(error.canCorrect());
        assertArrayEquals(new String[]{"casa", "vaza"}, error.getSuggestions());
        assertEquals(12, error.getSelectionStart());
        assertEquals(16, error.getSelectionEnd());
        assertEquals("Ação é xyzw casa.", error.getNewSentence("casa"));
        // With only a "#" line no suggestions are set, so nothing can be corrected.
        assertFalse(new NSError("Ação xyzw.", "# xyzw 6").canCorrect());
    }

    @Test
    public void hunspellAnswersTheMisspelledWords() throws Exception {
        XeCore.restartService();
        String response = EngineConnector.checkText("Eu gosto de caza.");
        assertTrue(response.startsWith("& caza "));
        assertTrue(Arrays.asList(new NSError("Eu gosto de caza.", response).getSuggestions()).contains("casa"));
        assertEquals("", EngineConnector.checkText("Tudo certo aqui."));
        // Once killed, checkText finds no process and throws; restartService brings it back, and
        // the final kill leaves none running.
        XeCore.kill();
        assertThrows(Exception.class, () -> EngineConnector.checkText("Tudo certo aqui."));
        XeCore.restartService();
        assertEquals("", EngineConnector.checkText("Tudo certo aqui."));
        XeCore.kill();
    }
}
