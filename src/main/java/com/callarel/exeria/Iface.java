/*
 * Walks a text document sentence by sentence, sends each sentence to a checking engine and lets
 * the user replace or ignore the flagged words. beginCorrection starts a new background thread for
 * each round. That thread loops over TextProcessor.getNextSentence, skips ignored and clean
 * sentences, hands the first flagged result to postCheck on the Swing event thread, and then ends.
 * The button handlers then either rewrite the sentence through the TextProcessor and start another
 * round, or halt. The static flagEndThread is read by the loop and written by the buttons. On
 * engine failures the service is restarted a limited number of times before the window closes.
 */
package com.callarel.exeria;

import com.callarel.exeria.utilities.EngineConnector;
import com.callarel.exeria.utilities.NSError;
import com.callarel.exeria.utilities.PanelLogo;
import com.callarel.exeria.utilities.TextProcessor;
import com.callarel.exeria.utilities.XeCore;
import com.sun.star.text.XTextDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * referencia as classes helper para o processamento do texto Principal Classe
 * interface grafica - Thread com todos os metodos de checagem do texto
 *
 */
public class Iface extends JFrame implements Runnable {

    /**
     * Loaded through the class loader, so the path has no leading slash and is always taken from
     * the class-path root.
     */
    URL imgBackground = this.getClass().getClassLoader().getResource("com/callarel/exeria/img/logo_no_text.png");
    /**
     * Keeps the reading position in the document; both the worker thread and the event-thread
     * handlers move it.
     */
    TextProcessor tp;
    /**
     * The latest flagged result, set only by postCheck; the replace and ignore-all handlers read
     * it, and it stays null until the first flagged sentence.
     */
    NSError error;
    /**
     * Sentences to skip for the rest of the run, matched with contains, so only text equal to an
     * ignored sentence is skipped; startOver empties it.
     */
    List ignoredSentences = new ArrayList();
    ResourceBundle bundle;
    /**
     * Static, so every Iface instance shares it; the worker loop reads it on each pass, Stop and
     * exit set it, and the constructor and Continue clear it.
     */
    public static boolean flagEndThread = false;
    /**
     * Counts consecutive engine failures; any answer from the engine, empty or not, resets it to
     * 0.
     */
    private int countTimes = 0;
    /**
     * The count starts at 0 and rises after each failure, so failures one to five restart the
     * service and the sixth one in a row ends the session.
     */
    private static final int MAX_ERROR_TIMES = 5;
    /**
     * showOptionDialog returns the index of the chosen label, so index 0 matches YES_OPTION and
     * index 1 or closing the dialog (-1) counts as no.
     */
    private Object[] startOptions;

    /**
     * Creates new form Iface
     */
    public Iface(XTextDocument xTextDoc) {
        // Cleared first, so a flag left true by an earlier window does not stop this window's loop
        // at once.
        Iface.flagEndThread = false; // Resetando o padrão
        //reinicializa o processo do Java Corretor

        XeCore.restartService();
        try {
            // Set before initComponents so the components are built with the system look; on
            // failure the error is only printed and the default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            System.out.println("e = " + e);
        }
        this.tp = new TextProcessor(xTextDoc);
        initComponents();
        // Hidden, so the user cannot tick it and postCheck keeps to its manual branch.
        chkAutoCorrect.setVisible(false);
        // The field is set only after initComponents, which is why initComponents loads its own
        // local bundle.
        bundle = ResourceBundle.getBundle("com/callarel/exeria/resources/exeria");
        startOptions = new Object[]{bundle.getString("confirmDialog.response.yes"), bundle.getString("confirmDialog.response.no")};
    }

    /**
     * inicia o processo de correcao
     */
    private void beginCorrection() {
        // Each call starts a new thread running run(), which ends once it finds a flagged
        // sentence, reaches the end of the text, sees the stop flag or gives up after failures.
        new Thread(this).start(); // processa a correção em uma Thread separada para não "travar"
        // a aplicação
    }

    /**
     * Metodo central para a correcao do texto
     */
    private void checkSentence() {
        // The flag is checked only here, at the top of each pass, so a stop request takes effect
        // after the current sentence.
        while (!Iface.flagEndThread) {
            String response, nextSentence;
            // invokeLater runs tasks in order, so this reset always reaches the window before the
            // postCheck or startOver queued later in the same round.
            EventQueue.invokeLater(this::preCheck); // a interface e atualizada na thread de eventos do Swing
            // A null return marks the end of the text.
            nextSentence = this.tp.getNextSentence();
            if (nextSentence != null) {
                // Se retornar NULL significa que chegou ao fim do texto
                if (this.ignoredSentences.contains(nextSentence)) {
                    // A skipped sentence goes back to the loop top, so the stop flag is checked
                    // again before the next one.
                    continue;
                } else {
                    try {
                        //retorno do engine, palavras com erros
                        response = EngineConnector.checkText(nextSentence);
                        // An empty answer means the engine found nothing to correct in this
                        // sentence.
                        if (!response.equals("")) {
                            this.countTimes = 0;
                            // The worker returns right after queuing postCheck, so nothing more is
                            // read until a button starts another round.
                            EventQueue.invokeLater(() -> this.postCheck(nextSentence, response));
                            return;
                        } else {
                            this.countTimes = 0;
                            continue;
                        }
                    }catch (Exception e) {
                        //trata a excessao
                        System.out.println("response = " + nextSentence);
                        // After the sixth failure in a row, a message is shown on the event thread
                        // and the window is closed.
                        if (this.countTimes == MAX_ERROR_TIMES) {
                            EventQueue.invokeLater(() -> {
                                javax.swing.JOptionPane.showMessageDialog(this, bundle.getString("confirmDialog.connection_error"));
                                this.exitExeria();
                            });
                            // Reset before returning, although exitExeria closes this window
                            // anyway.
                            this.countTimes = 0;
                            return;
                        } else {
                            // Restarts the engine service, counts the failure and calls
                            // reSelectSentence on the processor before the loop goes on.
                            XeCore.restartService();
                            this.countTimes++;
                            this.tp.reSelectSentence();
                            continue;
                        }
                    }
                }
            } else {
                // Chegou ao fim do texto
                EventQueue.invokeLater(this::startOver);
                return;
            }
        }
    }

    /**
     * Evento ao fechar a janela
     */
    private void exitExeria() {
        // Writes the same static flag through the instance; a worker still waiting in checkText
        // stops only when that call returns and the loop checks the flag.
        this.flagEndThread = true; // Finaliza a execução da Thread
        XeCore.kill();             // Finalização do servico Java Corretor
        Main.ifaceOpen = false;    // Altera o status da variável da Main
        this.dispose();            // Remove a janela da memória
    }

    /**
     * Esse metodo é executado apos a correcao da sentenca preenche a lista de
     * sugestoes
     *
     * @param originalSentence sentenca origina do texto
     * @param response resultado do corretor
     */
    private void postCheck(String originalSentence, String response) {
        //passa para a tela a palavra com erro e as sugestoes de palavras
        this.error = new NSError(originalSentence, response);
        // If the result cannot be corrected, checking simply goes on with a new round.
        if (error.canCorrect()) {
            this.barProgress.setIndeterminate(false);
            this.lstSuggestion.setListData(error.getSuggestions());
            // Relies on at least one suggestion whenever canCorrect is true; the first one becomes
            // the default replacement.
            this.txtSubstitute.setText(error.getSuggestions()[0]);
            if (!chkAutoCorrect.isSelected()) {
                // Stop is disabled because the worker has already returned and is waiting for the
                // user.
                btoStop.setEnabled(false);
                btoIgnore.setEnabled(true);
                btoIgnoreAll.setEnabled(true);
                btoReplace.setEnabled(true);
                btoReplaceNStop.setEnabled(true);
                txtCurrentSentence.setText(error.getOriginalSentence());
                // Focus comes before the selection range so the flagged span shows in the
                // selection colour set in initComponents.
                txtCurrentSentence.requestFocus();
                txtCurrentSentence.setSelectionStart(error.getSelectionStart());
                txtCurrentSentence.setSelectionEnd(error.getSelectionEnd());
            } else {
                // Em caso de ativação do AutoCorrect substitui o texto e inicia nova checagem
                this.btoReplaceActionPerformed(null);
            }
        } else {
            // Starts a new worker thread, since the one that queued this call has already ended.
            this.beginCorrection();
        }
    }

    /**
     * Prepara a interface para a checagem da proxima sentenca
     */
    private void preCheck() {
        // Runs on the event thread before each sentence; action buttons are disabled while the
        // engine works, and Stop is the only one left on.
        this.barProgress.setIndeterminate(true);
        this.btoIgnore.setEnabled(false);
        this.btoIgnoreAll.setEnabled(false);
        this.btoReplace.setEnabled(false);
        this.btoReplaceNStop.setEnabled(false);
        this.btoStop.setEnabled(true);
        this.txtCurrentSentence.setText("");
        this.txtSubstitute.setText("");
        this.lstSuggestion.setListData(new String[]{});
    }

    /**
     * Cria a interface grafica
     */
    private void initComponents() {

        jPanel1 = new PanelLogo(new ImageIcon(this.imgBackground).getImage());
        jScrollPane1 = new JScrollPane();
        lstSuggestion = new JList();
        txtCurrentSentence = new JTextField();
        btoReplace = new JButton();
        btoIgnore = new JButton();
        btoStart = new JButton();
        barProgress = new JProgressBar();
        btoIgnoreAll = new JButton();
        chkAutoCorrect = new JCheckBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtSubstitute = new JTextField();
        btoReplaceNStop = new JButton();
        btoContinue = new JButton();
        btoStop = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // A local bundle is needed because the constructor sets the bundle field only after this
        // method returns.
        ResourceBundle bundle;
        bundle = ResourceBundle.getBundle("com/callarel/exeria/resources/exeria");
        setTitle(bundle.getString("frmTitle.text"));
        setAlwaysOnTop(true); // Definição de  setAlwaysOnTop 'true'
        setBackground(new Color(255, 255, 255));
        setIconImage(new ImageIcon(getClass().getResource("/com/callarel/exeria/img/logo32.png")).getImage());
        setResizable(false);
        // Window closing goes through exitExeria so the worker flag and the engine service are
        // handled as well as the dispose.
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel1.setBackground(new Color(255, 255, 255));

        lstSuggestion.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The list is still empty at this point, so this selection does not choose any suggestion.
        lstSuggestion.setSelectedIndex(0);
        // Picking a suggestion copies it into the substitute field, which is the text that Replace
        // actually uses.
        lstSuggestion.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(final ListSelectionEvent evt) {
                lstSuggestionValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(lstSuggestion);

        // Read-only; it only displays the sentence with the flagged span selected.
        txtCurrentSentence.setEditable(false);
        txtCurrentSentence.setFont(new Font("Tahoma", Font.BOLD, 11));
        txtCurrentSentence.setSelectionColor(new Color(245, 104, 132));

        btoReplace.setText(bundle.getString("btoReplace.text"));
        btoReplace.setEnabled(false);
        btoReplace.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btoReplaceActionPerformed(evt);
            }
        });

        btoIgnore.setText(bundle.getString("btoIgnore.text"));
        btoIgnore.setEnabled(false);
        btoIgnore.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btoIgnoreActionPerformed(evt);
            }
        });

        btoStart.setText(bundle.getString("btoStart.text"));
        btoStart.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btoStartActionPerformed(evt);
            }
        });

        barProgress.setOpaque(true);

        btoIgnoreAll.setText(bundle.getString("btoIgnoreAll.text"));
        btoIgnoreAll.setEnabled(false);
        btoIgnoreAll.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btoIgnoreAllActionPerformed(evt);
            }
        });

        chkAutoCorrect.setBackground(new Color(255, 255, 255));
        chkAutoCorrect.setText(bundle.getString("chkAutoCorrect.text"));

        jLabel1.setText(bundle.getString("lblOriginal.text"));

        jLabel2.setText(bundle.getString("lblSuggestions.text"));

        jLabel3.setText(bundle.getString("lblSubstitute.text"));

        btoReplaceNStop.setText(bundle.getString("btoReplaceNStop.text"));
        btoReplaceNStop.setEnabled(false);
        btoReplaceNStop.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btoReplaceNStopActionPerformed(evt);
            }
        });

        btoContinue.setText(bundle.getString("btoContinue.text"));
        // Continue and Stop start disabled; Start is the only button the user can press at first.
        btoContinue.setEnabled(false);
        btoContinue.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btoContinueActionPerformed(evt);
            }
        });

        btoStop.setText(bundle.getString("btoStop.text"));
        btoStop.setEnabled(false);
        btoStop.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btoStopActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns: the sentence, substitute field and suggestion list on the left (preferred
        // width 378), the buttons on the right, with the progress bar spanning both.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, barProgress, GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE).add(chkAutoCorrect).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jLabel3).addPreferredGap(LayoutStyle.RELATED)).add(jPanel1Layout.createSequentialGroup().add(jLabel2).add(241, 241, 241)).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE).add(GroupLayout.LEADING, jLabel1).add(GroupLayout.LEADING, txtCurrentSentence, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE).add(GroupLayout.LEADING, txtSubstitute, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED))).add(18, 18, 18).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false).add(btoStop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(btoContinue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(btoIgnoreAll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(btoIgnore, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE).add(btoStart, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE).add(btoReplace, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE).add(btoReplaceNStop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(4, 4, 4))).addContainerGap()));
        // Gives these five buttons the same width.
        jPanel1Layout.linkSize(new Component[]{btoIgnore, btoIgnoreAll, btoReplace, btoReplaceNStop, btoStart}, GroupLayout.HORIZONTAL);
        // Vertically the text column and the button column run side by side, with the progress bar
        // below both.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabel1).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(txtCurrentSentence, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(jLabel3).addPreferredGap(LayoutStyle.RELATED).add(txtSubstitute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel2).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(chkAutoCorrect)).add(jPanel1Layout.createSequentialGroup().add(btoStart).addPreferredGap(LayoutStyle.RELATED).add(btoIgnore).addPreferredGap(LayoutStyle.RELATED).add(btoIgnoreAll).addPreferredGap(LayoutStyle.RELATED).add(btoReplace).addPreferredGap(LayoutStyle.RELATED).add(btoReplaceNStop).addPreferredGap(LayoutStyle.RELATED).add(btoContinue).addPreferredGap(LayoutStyle.RELATED).add(btoStop))).addPreferredGap(LayoutStyle.RELATED).add(barProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        pack();
    }

    private void btoStartActionPerformed(final ActionEvent evt) {
        // Nothing in this class enables Start again, so it can be used once per window.
        this.btoStart.setEnabled(false);
        // The default choice is "no", which keeps checking from the cursor; closing the dialog
        // also falls into that branch.
        int response = javax.swing.JOptionPane.showOptionDialog(this, bundle.getString("confirmDialog.startPoint"), bundle.getString("btoStart.text"), javax.swing.JOptionPane.YES_NO_CANCEL_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, startOptions, startOptions[1]);
        if (javax.swing.JOptionPane.YES_OPTION == response) {
            tp.goToStart();      // Reinicializar a checagem do texto
        } else {
            tp.goToCurrentSentence();  // Continuar a partir da posição atual o cursor de texto 
        }
        this.beginCorrection();
    }

    private void btoReplaceActionPerformed(final ActionEvent evt) {
        // Calls reSelectSentence before rewriting; the new sentence is built from the substitute
        // field, so edits the user typed there are used.
        tp.reSelectSentence();
        tp.rewriteSentence(error.getOriginalSentence(), error.getNewSentence(txtSubstitute.getText()));
        this.beginCorrection();
    }

    private void btoIgnoreActionPerformed(final ActionEvent evt) {
        // Skips only this occurrence; the next round continues after it.
        this.beginCorrection();
    }

    private void btoIgnoreAllActionPerformed(final ActionEvent evt) {
        // Stores the exact original text, so identical sentences later in the document are skipped
        // until startOver empties the list.
        this.ignoredSentences.add(error.getOriginalSentence());
        this.beginCorrection();
    }

    private void formWindowClosing(final WindowEvent evt) {
        this.exitExeria();
    }

    private void lstSuggestionValueChanged(final ListSelectionEvent evt) {
        String selection = (String) this.lstSuggestion.getSelectedValue();
        // The selection is null when the list is emptied by setListData, so the field keeps its
        // text then.
        if (selection != null) {
            txtSubstitute.setText(selection);
        }
    }

    private void btoReplaceNStopActionPerformed(final ActionEvent evt) {
        // Rewrites like Replace but starts no worker; only Continue is left enabled to resume.
        tp.reSelectSentence();
        tp.rewriteSentence(error.getOriginalSentence(), error.getNewSentence(txtSubstitute.getText()));
        this.btoIgnore.setEnabled(false);
        this.btoIgnoreAll.setEnabled(false);
        this.btoReplace.setEnabled(false);
        this.btoReplaceNStop.setEnabled(false);
        this.btoStart.setEnabled(false);
        this.btoContinue.setEnabled(true);
    }

    private void btoContinueActionPerformed(final ActionEvent evt) {
        this.btoContinue.setEnabled(false);
        // Clears a flag that Stop may have set; otherwise the new worker would leave its loop at
        // once.
        Iface.flagEndThread = false;
        this.beginCorrection();
    }

    private void btoStopActionPerformed(final ActionEvent evt) {
        this.barProgress.setIndeterminate(false);
        // The worker still finishes its current sentence, so a flagged one can still reach
        // postCheck and re-enable the action buttons.
        Iface.flagEndThread = true;
        this.btoIgnore.setEnabled(false);
        this.btoIgnoreAll.setEnabled(false);
        this.btoReplace.setEnabled(false);
        this.btoReplaceNStop.setEnabled(false);
        this.btoStart.setEnabled(false);
        this.btoStop.setEnabled(false);
        this.btoContinue.setEnabled(true);
    }

    // Variables declaration - do not modify
    private JProgressBar barProgress;
    private JButton btoContinue;
    private JButton btoIgnore;
    private JButton btoIgnoreAll;
    private JButton btoReplace;
    private JButton btoReplaceNStop;
    private JButton btoStart;
    private JButton btoStop;
    private JCheckBox chkAutoCorrect;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JList lstSuggestion;
    private JTextField txtCurrentSentence;
    private JTextField txtSubstitute;
    // End of variables declaration

    /*
     * Thread que realiza a correção das palavras
     */
    @Override
    public void run() {
        try {
            // Any exception escaping checkSentence is printed and ends this worker without
            // touching the window.
            this.checkSentence();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Reinicializa o processo de checagem ou apenas fecha o programa
     */
    private void startOver() {
        int response;
        // Stops the busy animation that preCheck started.
        this.barProgress.setIndeterminate(false);
        // Closing this dialog is treated like "no" and exits.
        response = javax.swing.JOptionPane.showOptionDialog(this, bundle.getString("confirmDialog.restart"), bundle.getString("btoStart.text"), javax.swing.JOptionPane.YES_NO_CANCEL_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, startOptions, startOptions[1]);
        if (javax.swing.JOptionPane.YES_OPTION == response) {
            tp.goToStart();
            // Removing the list from itself empties it, so a restart checks every sentence again.
            this.ignoredSentences.removeAll(ignoredSentences);
            this.beginCorrection();
        } else {
            this.exitExeria();
        }
    }
}
