package com.callarel.exeria.utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

/**
 * Inicia e finaliza o processo do corretor (Java Corretor). O hunspell em modo
 * pipe ("hunspell -a") faz o papel do Java Corretor: a linha de comando vem da
 * chave engine.command do bundle
 */
public class XeCore {

    /**
     * One engine is shared by the whole JVM; these fields are package-private so EngineConnector
     * can use them.
     */
    static Process process;
    static BufferedReader reader;
    static BufferedWriter writer;

    /**
     * Finaliza o corretor em execucao, se houver, e inicia um novo
     */
    public static void restartService() {
        // Killing the old engine first means at most one engine is ever started from here.
        XeCore.kill();
        String command = ResourceBundle.getBundle("com/callarel/exeria/resources/exeria").getString("engine.command");
        try {
            // The command is split on single spaces, so no argument can contain a space. Stderr is
            // discarded so it cannot fill up a pipe.
            process = new ProcessBuilder(command.split(" ")).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8));
            // Reading the banner keeps it out of the first answer to checkText.
            reader.readLine(); // linha de apresentacao do corretor
        } catch (IOException e) {
            // If start fails, process is still null after kill, so checkText reports the engine as
            // stopped.
            System.out.println("e = " + e);
        }
    }

    /**
     * Finaliza o processo do corretor
     */
    public static void kill() {
        if (process != null) {
            process.destroy();
            // Setting process to null makes checkText throw instead of writing to the dead
            // process.
            process = null;
        }
    }
}
