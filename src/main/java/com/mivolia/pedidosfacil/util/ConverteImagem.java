/*
 * Converts between a BufferedImage and Base64 text of its PNG bytes; I/O failures come out as
 * UncheckedIOException, so callers need no throws clause.
 */
package com.mivolia.pedidosfacil.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Images are stored with the company as text: a PNG in Base64.
 */
public class ConverteImagem {

    public String imageToString(BufferedImage imagem) {
        try {
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            ImageIO.write(imagem, "png", saida);
            return Base64.getEncoder().encodeToString(saida.toByteArray());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public BufferedImage stringToImage(String imagem) {
        try {
            // ImageIO.read returns null for bytes it cannot decode, and the Base64 decoder throws
            // IllegalArgumentException on text that is not Base64.
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(imagem)));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
