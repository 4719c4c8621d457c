package com.callarel.exeria.utilities;

/**
 * Primeira palavra com erro, e com sugestoes, da resposta do corretor para
 * uma sentenca
 */
public class NSError {

    private final String originalSentence;
    private String[] suggestions;
    private int selectionStart;
    private int selectionEnd;

    /**
     * @param originalSentence sentenca enviada ao corretor
     * @param response linhas do corretor: "& palavra n posicao: s1, s2" ou
     * "# palavra posicao" (sem sugestoes); a posicao conta a partir de 1
     */
    public NSError(String originalSentence, String response) {
        this.originalSentence = originalSentence;
        // Only the first "&" line is used. If there is none, suggestions stays null, canCorrect is
        // false and the selection stays 0..0.
        for (String line : response.split("\n")) {
            if (line.startsWith("& ")) {
                String[] parts = line.split(": ", 2);
                String[] fields = parts[0].split(" ");
                // The fields are "&", word, count, position. For "& caza 2 13: casa, vaza" the
                // start is 12 and the end is 16.
                this.selectionStart = Integer.parseInt(fields[3]) - 1;
                this.selectionEnd = this.selectionStart + fields[1].length();
                this.suggestions = parts[1].split(", ");
                break;
            }
        }
    }

    public boolean canCorrect() {
        return this.suggestions != null;
    }

    public String[] getSuggestions() {
        return this.suggestions;
    }

    public String getOriginalSentence() {
        return this.originalSentence;
    }

    public int getSelectionStart() {
        return this.selectionStart;
    }

    public int getSelectionEnd() {
        return this.selectionEnd;
    }

    /**
     * @param substitute palavra que substitui a palavra com erro
     * @return a sentenca com a palavra substituida
     */
    public String getNewSentence(String substitute) {
        // Expects canCorrect to be true; the text between start and end is replaced.
        return this.originalSentence.substring(0, this.selectionStart) + substitute + this.originalSentence.substring(this.selectionEnd);
    }
}
