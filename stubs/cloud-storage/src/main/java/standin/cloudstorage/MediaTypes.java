/*
 * Part of the cloud storage replacement (CloudStorageServer): the media type of a stored file by its name, and the
 * width and height of a stored picture, which the cloud server reports as system attributes of the file.
 */
package standin.cloudstorage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class MediaTypes {

    private MediaTypes() {
    }

    static String of(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "heic":
                return "image/heic";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mov":
                return "video/quicktime";
            case "mp3":
                return "audio/mpeg";
            case "m4a":
                return "audio/mp4";
            case "wav":
                return "audio/wav";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            default:
                return "application/octet-stream";
        }
    }

    /** Adds the width and height of a picture the JDK can read. */
    static void describe(Path file, Map<String, String> attributes) {
        if (!of(file.getFileName().toString()).startsWith("image/")) {
            return;
        }
        try {
            BufferedImage image = ImageIO.read(file.toFile());
            if (image != null) {
                attributes.put("Width", String.valueOf(image.getWidth()));
                attributes.put("Height", String.valueOf(image.getHeight()));
            }
        } catch (IOException e) {
            // not a picture the JDK reads: no size
        }
    }
}
