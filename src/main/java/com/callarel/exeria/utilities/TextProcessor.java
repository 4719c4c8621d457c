package com.callarel.exeria.utilities;

import com.sun.star.text.XParagraphCursor;
import com.sun.star.text.XSentenceCursor;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.view.XSelectionSupplier;

/**
 * Percorre o texto principal do documento sentenca por sentenca, seleciona no
 * documento a sentenca em verificacao e reescreve as sentencas corrigidas
 */
public class TextProcessor {

    private final XTextDocument xTextDoc;
    private final XTextCursor cursor;               // sentenca retornada por ultimo
    private final XSentenceCursor sentenceCursor;   // o mesmo cursor, por sentencas
    private final XParagraphCursor paragraphCursor; // o mesmo cursor, por paragrafos
    private boolean repeat = true;                  // a proxima sentenca comeca no inicio do cursor

    public TextProcessor(XTextDocument xTextDoc) {
        this.xTextDoc = xTextDoc;
        this.cursor = xTextDoc.getText().createTextCursor();
        this.sentenceCursor = UnoRuntime.queryInterface(XSentenceCursor.class, this.cursor);
        this.paragraphCursor = UnoRuntime.queryInterface(XParagraphCursor.class, this.cursor);
    }

    /**
     * @return a proxima sentenca, ja selecionada no documento, ou null no fim
     * do texto; paragrafos vazios sao ignorados
     */
    public String getNextSentence() {
        String sentence = "";
        // Loops so that blank sentences and empty paragraphs are never returned.
        while (sentence.trim().isEmpty()) {
            if (this.repeat) {
                // Starting again from the start of the cursor re-reads the same sentence after
                // reSelectSentence, goToStart or goToCurrentSentence.
                this.cursor.collapseToStart();
                this.repeat = false;
            } else {
                this.cursor.collapseToEnd();
                // no fim do paragrafo passa ao proximo; nao ha proximo no fim do texto
                if (this.paragraphCursor.isEndOfParagraph() ? !this.paragraphCursor.gotoNextParagraph(false)
                        : !this.sentenceCursor.gotoNextSentence(false)) {
                    return null;
                }
            }
            // An empty paragraph is already at its end, so it has no sentence; sentence stays
            // empty and the loop moves on.
            if (!this.paragraphCursor.isEndOfParagraph()) {
                this.sentenceCursor.gotoEndOfSentence(true);
                sentence = this.cursor.getString();
            }
        }
        this.select();
        return sentence;
    }

    /**
     * Seleciona de novo a ultima sentenca: getNextSentence a retorna outra vez
     */
    public void reSelectSentence() {
        this.repeat = true;
        this.select();
    }

    /**
     * Troca a ultima sentenca (original) por newSentence; so o trecho que
     * muda e reescrito, o resto mantem a formatacao
     */
    public void rewriteSentence(String original, String newSentence) {
        int prefix = 0;
        int suffix = 0;
        // The common prefix and suffix are left untouched, which keeps their formatting.
        while (prefix < Math.min(original.length(), newSentence.length()) && original.charAt(prefix) == newSentence.charAt(prefix)) {
            prefix++;
        }
        // Bounding the suffix by min length minus prefix keeps the two from overlapping. For
        // "caza." to "casa." the prefix is 2, the suffix is 2, and only "z" is replaced by "s".
        while (suffix < Math.min(original.length(), newSentence.length()) - prefix
                && original.charAt(original.length() - 1 - suffix) == newSentence.charAt(newSentence.length() - 1 - suffix)) {
            suffix++;
        }
        // A separate cursor is used, so the sentence cursor still marks where the last sentence
        // began.
        XTextCursor part = this.xTextDoc.getText().createTextCursorByRange(this.cursor.getStart());
        part.goRight((short) prefix, false);
        // Selects exactly the changed span of the original text.
        part.goRight((short) (original.length() - prefix - suffix), true);
        part.setString(newSentence.substring(prefix, newSentence.length() - suffix));
    }

    /**
     * A proxima sentenca e a primeira do documento
     */
    public void goToStart() {
        this.cursor.gotoStart(false);
        this.repeat = true;
    }

    /**
     * A proxima sentenca e aquela onde esta o cursor do usuario
     */
    public void goToCurrentSentence() {
        XTextViewCursorSupplier supplier = UnoRuntime.queryInterface(XTextViewCursorSupplier.class, this.xTextDoc.getCurrentController());
        // The range moved to is the start of the user's selection.
        this.cursor.gotoRange(supplier.getViewCursor().getStart(), false);
        // Moves back to the start of that sentence, so a selection in the middle of a sentence
        // still checks the whole sentence.
        this.sentenceCursor.gotoStartOfSentence(false);
        this.repeat = true;
    }

    private void select() {
        // Selecting the range shows the user which sentence is being checked.
        UnoRuntime.queryInterface(XSelectionSupplier.class, this.xTextDoc.getCurrentController()).select(this.cursor);
    }
}
