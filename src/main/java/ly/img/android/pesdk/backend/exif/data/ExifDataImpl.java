package ly.img.android.pesdk.backend.exif.data;

import android.net.Uri;
import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.exif.Exify;

/**
 * {@link ExifData} as a map of tags to values, optionally on top of the tags of an image file
 * (the source's); saving goes through {@link Exify}.
 */
public class ExifDataImpl implements ExifData {

    private HashMap<Exify.TAG, Object> tags;
    private Uri image;

    public ExifDataImpl() {
        tags = new HashMap<>();
    }

    /** The tags of the image at {@code image}, read when saved. */
    public ExifDataImpl(Uri image) {
        this();
        this.image = image;
    }

    @SuppressWarnings("unchecked")
    protected ExifDataImpl(Parcel in) {
        tags = (HashMap<Exify.TAG, Object>) in.readSerializable();
        image = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void setTag(Exify.TAG tag, Object value) {
        tags.put(tag, value);
    }

    /**
     * The file is written to a temporary file next to it with the tags, which then takes the
     * file's place. IO failures are printed; the file then stays as it was.
     */
    @Override
    public void save(ExifData sourceExif, String path) {
        Exify exify = new Exify();
        File file = new File(path);
        File temp = new File(path + ".exif");
        try {
            if (sourceExif instanceof ExifDataImpl) {
                ((ExifDataImpl) sourceExif).applyTo(exify);
            }
            applyTo(exify);
            try (FileInputStream src = new FileInputStream(file); OutputStream dst = new FileOutputStream(temp)) {
                exify.writeJpegExif(src, dst);
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot replace " + path);
            }
        } catch (IOException e) {
            e.printStackTrace();
            //noinspection ResultOfMethodCallIgnored
            temp.delete();
        }
    }

    /** Puts the image's tags (if any), then the tags set here, into {@code exify}. */
    private void applyTo(Exify exify) throws IOException {
        if (image != null) {
            try (InputStream in = AppContext.getAppContext().getContentResolver().openInputStream(image)) {
                if (in != null) {
                    exify.readExif(in, 63);
                }
            }
        }
        for (Map.Entry<Exify.TAG, Object> entry : tags.entrySet()) {
            exify.setTagValue(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(tags);
        dest.writeParcelable(image, flags);
    }

    public static final Creator<ExifDataImpl> CREATOR = new Creator<ExifDataImpl>() {
        @Override
        public ExifDataImpl createFromParcel(Parcel source) {
            return new ExifDataImpl(source);
        }

        @Override
        public ExifDataImpl[] newArray(int size) {
            return new ExifDataImpl[size];
        }
    };
}
