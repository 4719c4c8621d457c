package com.callarel.exeria.utilities;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Painel que desenha uma imagem (o logo) atras dos seus componentes
 */
public class PanelLogo extends JPanel {

    private final Image image;

    public PanelLogo(Image image) {
        this.image = image;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawn after the background fill, at natural size from the top-left corner; child
        // components paint over it.
        g.drawImage(this.image, 0, 0, this);
    }
}
