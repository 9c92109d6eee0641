package ly.img.android.pesdk.backend.operator.preview;

/**
 * Abstract marker base with no members of its own.
 */
public abstract class GlScreenOperation extends GlOperation{
}
