/*
 * Shows a fixed-size modal dialog that always stays on top and holds only a logo image on a white
 * panel. Its title and accessible name come from the "exeria" resource bundle. The constructor
 * hands the parent and modal flag to JDialog, then initComponents builds the panel and label, lays
 * them out with the jdesktop GroupLayout and packs the window.
 */
package com.callarel.exeria;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class AboutExeria extends JDialog {
    /** Creates new form AboutExeria */
    public AboutExeria(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setAlwaysOnTop(true); // Definição de  setAlwaysOnTop 'true'
        initComponents();
    }
   
    // Variables declaration - do not modify
    private JLabel jLabel1;
    private JPanel jPanel1;
    // End of variables declaration
    
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        ResourceBundle bundle;

        // Closing disposes the dialog's native resources instead of only hiding it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found,
        // so construction fails without it.
        bundle = ResourceBundle.getBundle("com/callarel/exeria/resources/exeria");        
        setTitle(bundle.getString("dlgTitle.text"));
        setAlwaysOnTop(true); // Definição de  setAlwaysOnTop 'true'
        // This runs after the constructor's super call, so the dialog ends up modal even when
        // false was passed in.
        setModal(true);
        setResizable(false);
        jPanel1.setBackground(new Color(255, 255, 255));

        // The leading slash resolves the path from the class-path root, not from this class's
        // package.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/callarel/exeria/img/logo_text.png"))); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The label prefers 301 pixels of width here and 326 of height below, and may grow without
        // limit; pack uses those preferred sizes.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jLabel1, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jLabel1, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
        );

        // The white panel fills the whole content pane on both axes.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        getAccessibleContext().setAccessibleName(bundle.getString("dlgTitle.text"));

        // Sizes the dialog to its preferred layout, about the logo label's 301 by 326 plus insets,
        // since resizing is off.
        pack();
    }    
}
