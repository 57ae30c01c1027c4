package common.gui;

import java.awt.Image;
import java.util.Objects;

import javax.swing.ImageIcon;

public class ImageResolver {

    /**
     * returns the corresponding Image given the string name of some known image.
     */
    public static Image getImageFromString(String image) {
        try {
            return new ImageIcon(Objects.requireNonNull(ImageResolver.class.getResource("/common/resources/" + image))).getImage();
        } catch (Exception e) {
            // Any failure, including a missing resource under /common/resources/, is rethrown as a
            // NullPointerException naming the image.
            throw new NullPointerException("Image not found: " + image);
        }
    }
}
