package ly.img.android.opengl.canvas

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The rect a layer draws its content with: placed on the stage, textured from the layer's rect.
 * Besides its texture coordinates it carries the coordinates of the image below it
 * (a_backgroundTexCoord), for programs that read the background.
 */
open class GlLayerRect : GlRect() {
    private val backgroundCoordinates = FloatArray(8)
    private val backgroundBuffer: FloatBuffer =
        ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
    private var backgroundLocation = -1

    /**
     * Sets the corners: [vertices] in GL coordinates, [textureCoordinates] in the layer's texture
     * and [backgroundCoordinates] in the image below, each as four (x, y) pairs in strip order.
     */
    fun g(vertices: FloatArray, textureCoordinates: FloatArray, backgroundCoordinates: FloatArray) {
        setCoordinates(vertices, textureCoordinates)
        System.arraycopy(backgroundCoordinates, 0, this.backgroundCoordinates, 0, 8)
    }

    override fun enableAttributes(program: GlProgram) {
        backgroundLocation = program.getAttributeLocation("a_backgroundTexCoord")
        if (backgroundLocation >= 0) {
            backgroundBuffer.put(backgroundCoordinates).position(0)
            GLES20.glEnableVertexAttribArray(backgroundLocation)
            GLES20.glVertexAttribPointer(backgroundLocation, 2, GLES20.GL_FLOAT, false, 0, backgroundBuffer)
        }
    }

    override fun disableAttributes() {
        if (backgroundLocation >= 0) GLES20.glDisableVertexAttribArray(backgroundLocation)
        backgroundLocation = -1
    }
}
