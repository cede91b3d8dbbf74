/*
 * Stand-in for the app's server: the pictures it names itself. The catalogue's images (/img/...)
 * and the invite "QR" codes (/qr/<kind>/<userId>.png) are PNGs drawn as a square pattern from the
 * bytes of their path. No QR encoder is on the class path, so a QR picture is not scannable.
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

class Picture {
    static byte[] png(String path) {
        try {
            byte[] bits = MessageDigest.getInstance("SHA-512").digest(path.getBytes(StandardCharsets.UTF_8));
            int n = 21, px = 8;
            BufferedImage img = new BufferedImage(n * px, n * px, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < n * px; y++) {
                for (int x = 0; x < n * px; x++) {
                    int m = (y / px) * n + x / px;
                    boolean dark = (bits[(m / 8) % bits.length] >> (m % 8) & 1) == 1;
                    img.setRGB(x, y, dark ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
