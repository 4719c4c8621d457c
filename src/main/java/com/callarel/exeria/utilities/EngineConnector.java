package com.callarel.exeria.utilities;

import java.io.IOException;

/**
 * Envia as sentencas ao corretor iniciado pelo XeCore
 */
public class EngineConnector {

    /**
     * Verifica uma sentenca
     *
     * @param sentence sentenca a verificar
     * @return as linhas das palavras com erro ("&" e "#") separadas por "\n",
     * ou "" quando a sentenca esta correta
     * @throws Exception quando o corretor nao esta em execucao ou nao responde
     */
    public static String checkText(String sentence) throws Exception {
        // Fails fast when the engine was never started or was killed, instead of writing to a
        // closed pipe.
        if (XeCore.process == null) {
            throw new IOException("corretor parado");
        }
        // "^": a linha inteira e texto; quebras de linha dividiriam a resposta
        XeCore.writer.write("^" + sentence.replace('\n', ' ').replace('\r', ' ') + "\n");
        XeCore.writer.flush();
        StringBuilder errors = new StringBuilder();
        String line;
        // Hunspell ends each answer with an empty line. Only "&" lines (with suggestions) and "#"
        // lines (without) are kept; other lines such as "*" for correct words are dropped.
        while ((line = XeCore.reader.readLine()) != null && !line.isEmpty()) {
            if (line.startsWith("&") || line.startsWith("#")) {
                errors.append(errors.length() > 0 ? "\n" : "").append(line);
            }
        }
        // The stream closed before the empty line, so the engine process has ended.
        if (line == null) {
            throw new IOException("o corretor parou");
        }
        return errors.toString();
    }
}
