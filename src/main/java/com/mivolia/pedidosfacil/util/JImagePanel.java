/*
 * The image is fixed at construction. setFillType switches between drawing at natural size from
 * the top-left corner and stretching to the panel's size without keeping the aspect ratio, and it
 * repaints so the change shows at once. The panel is non-opaque, so its parent shows around a
 * smaller image.
 */
package com.mivolia.pedidosfacil.util;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * A panel that paints one image, at its own size or resized to the panel.
 */
public class JImagePanel extends JPanel {

    public enum FillType {
        NORMAL, RESIZE
    }

    private final BufferedImage image;
    private FillType fillType = FillType.NORMAL;

    public JImagePanel(BufferedImage image) {
        this.image = image;
        setOpaque(false);
    }

    public JImagePanel(String arquivo) throws IOException {
        // ImageIO.read gives null for an unrecognised format; this constructor turns that into an
        // IOException, while the image constructor accepts null and paints nothing.
        this(ImageIO.read(new File(arquivo)));
        if (image == null) {
            throw new IOException("Imagem não reconhecida: " + arquivo);
        }
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setFillType(FillType fillType) {
        this.fillType = fillType;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        if (fillType == FillType.RESIZE) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        } else {
            g.drawImage(image, 0, 0, this);
        }
    }
}
