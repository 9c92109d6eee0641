package ly.img.android.pesdk.ui.activity

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import com.att.personalcloud.R

/**
 * Base of the editor's activities. Editor views inflate their layouts through contexts themed with
 * the editor's style, made here.
 */
open class ImgLyActivity : AppCompatActivity() {

    /** Told of the result of an activity the editor started. */
    fun interface ActivityResultListener {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    /** A context themed with one of the editor's styles. */
    class StyledContext(base: Context, @StyleRes style: Int) : ContextThemeWrapper(base, style)

    companion object {

        /**
         * The context itself when it is already themed by the editor (a styled context, or one
         * that wraps an editor activity); otherwise the context themed with the editor's theme.
         */
        @JvmStatic
        fun getStyledContext(context: Context): Context {
            var current: Context? = context
            while (current != null) {
                if (current is StyledContext || current is ImgLyActivity) {
                    return context
                }
                current = (current as? ContextWrapper)?.baseContext
            }
            return StyledContext(context, R.style.Theme_Imgly)
        }

        /** An inflater whose views take the style; 0 keeps the context's own theme. */
        @JvmStatic
        fun createStyledInflater(context: Context, @StyleRes style: Int): LayoutInflater =
            LayoutInflater.from(if (style != 0) StyledContext(context, style) else getStyledContext(context))
    }
}
