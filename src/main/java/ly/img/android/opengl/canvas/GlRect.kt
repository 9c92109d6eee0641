package ly.img.android.opengl.canvas

import android.graphics.Matrix
import android.graphics.RectF
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A rectangle drawn as a triangle strip. Its corners are given in the coordinates of a container
 * (the stage or the viewport), optionally transformed, and its texture coordinates in the
 * coordinates of the texture's rect. A program is attached with [enable]; [draw] draws it.
 *
 * @param vertices the initial corner positions as (x, y) pairs in GL coordinates
 * @param isStatic true when the shape never changes after creation
 */
open class GlRect @JvmOverloads constructor(
    vertices: FloatArray = GlCanvasUtils.FULL_QUAD_VERTICES,
    val isStatic: Boolean = false
) : GlObject() {

    private val positions = vertices.copyOf(8)
    private val textureCoordinates = GlCanvasUtils.FULL_TEXTURE_COORDINATES.copyOf()
    private val positionBuffer: FloatBuffer = floatBuffer(8)
    private val textureBuffer: FloatBuffer = floatBuffer(8)
    private val corners = FloatArray(8)

    private var positionLocation = -1
    private var textureLocation = -1
    private var program: GlProgram? = null

    /**
     * A rect with its own texture coordinates as (x, y) pairs in strip order, e.g. beyond 1 to
     * repeat a texture.
     */
    constructor(vertices: FloatArray, textureCoordinates: FloatArray, isStatic: Boolean) : this(vertices, isStatic) {
        System.arraycopy(textureCoordinates, 0, this.textureCoordinates, 0, 8)
    }

    /**
     * Places the rect: its corners, mapped by the transformation when one is given, are taken
     * relative to the container, whose top left becomes (-1, 1) and bottom right (1, -1).
     */
    fun setShape(shape: RectF, transformation: Matrix?, container: RectF) {
        toCorners(shape, transformation)
        val width = if (container.width() != 0f) container.width() else 1f
        val height = if (container.height() != 0f) container.height() else 1f
        for (i in 0 until 4) {
            positions[i * 2] = (corners[i * 2] - container.left) / width * 2f - 1f
            positions[i * 2 + 1] = 1f - (corners[i * 2 + 1] - container.top) / height * 2f
        }
    }

    /**
     * Sets the texture coordinates: the rect's corners, mapped by the transformation when one is
     * given, relative to the rect the texture covers.
     */
    fun setTextureShape(shape: RectF, transformation: Matrix?, textureRect: RectF) {
        toCorners(shape, transformation)
        val width = if (textureRect.width() != 0f) textureRect.width() else 1f
        val height = if (textureRect.height() != 0f) textureRect.height() else 1f
        for (i in 0 until 4) {
            textureCoordinates[i * 2] = (corners[i * 2] - textureRect.left) / width
            textureCoordinates[i * 2 + 1] = (corners[i * 2 + 1] - textureRect.top) / height
        }
    }

    /**
     * Places the rect in a viewport of the given size, rotated by the angle in degrees around the
     * viewport's center.
     */
    @JvmOverloads
    fun setShape(shape: RectF, viewportWidth: Int, viewportHeight: Int, rotation: Float = 0f) {
        val matrix = Matrix()
        matrix.setRotate(rotation, viewportWidth / 2f, viewportHeight / 2f)
        setShape(shape, matrix, RectF(0f, 0f, viewportWidth.toFloat(), viewportHeight.toFloat()))
    }

    /**
     * Places the rect in a viewport of the given size, for the following [draw] calls; the rect
     * may be flipped (top below bottom) to draw the texture upside down.
     */
    fun drawFitted(shape: RectF, transformation: Matrix?, viewportWidth: Int, viewportHeight: Int) {
        setShape(shape, transformation, RectF(0f, 0f, viewportWidth.toFloat(), viewportHeight.toFloat()))
    }

    /**
     * Sets the corners directly: [vertices] as (x, y) pairs in GL coordinates and
     * [textureCoordinates] as (x, y) pairs in the texture, both in strip order.
     */
    fun setCoordinates(vertices: FloatArray, textureCoordinates: FloatArray) {
        System.arraycopy(vertices, 0, positions, 0, 8)
        System.arraycopy(textureCoordinates, 0, this.textureCoordinates, 0, 8)
    }

    /** Feeds further attributes of a subclass to the program; called by [enable]. */
    protected open fun enableAttributes(program: GlProgram) {}

    /** Turns the further attributes of a subclass off again; called by [disable]. */
    protected open fun disableAttributes() {}

    // Corners in strip order: top left, top right, bottom left, bottom right.
    private fun toCorners(shape: RectF, transformation: Matrix?) {
        corners[0] = shape.left; corners[1] = shape.top
        corners[2] = shape.right; corners[3] = shape.top
        corners[4] = shape.left; corners[5] = shape.bottom
        corners[6] = shape.right; corners[7] = shape.bottom
        transformation?.mapPoints(corners)
    }

    /** Makes the program current and feeds this rect to its a_position and a_texCoord. */
    fun enable(program: GlProgram) {
        this.program = program
        program.useProgram()
        positionLocation = program.getAttributeLocation("a_position")
        textureLocation = program.getAttributeLocation("a_texCoord")
        positionBuffer.put(positions).position(0)
        textureBuffer.put(textureCoordinates).position(0)
        if (positionLocation >= 0) {
            GLES20.glEnableVertexAttribArray(positionLocation)
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer)
        }
        if (textureLocation >= 0) {
            GLES20.glEnableVertexAttribArray(textureLocation)
            GLES20.glVertexAttribPointer(textureLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        }
        enableAttributes(program)
    }

    /** Sets the corner positions only, as (x, y) pairs in GL coordinates in strip order. */
    fun setVertices(vertices: FloatArray) {
        System.arraycopy(vertices, 0, positions, 0, 8)
    }

    fun draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** Detaches the program; the vertex arrays are disabled again. */
    fun disable() {
        if (positionLocation >= 0) GLES20.glDisableVertexAttribArray(positionLocation)
        if (textureLocation >= 0) GLES20.glDisableVertexAttribArray(textureLocation)
        disableAttributes()
        positionLocation = -1
        textureLocation = -1
        program = null
    }

    override fun onRelease() {
        program = null
        positionLocation = -1
        textureLocation = -1
    }

    companion object {
        /**
         * [GlCanvasUtils.FULL_QUAD_VERTICES] turned clockwise by 90, 180 and 270 degrees: the
         * texture drawn with them shows turned by that angle.
         */
        @JvmField
        val QUAD_VERTICES_ROTATED_90 = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)

        @JvmField
        val QUAD_VERTICES_ROTATED_180 = floatArrayOf(1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f)

        @JvmField
        val QUAD_VERTICES_ROTATED_270 = floatArrayOf(1f, -1f, 1f, 1f, -1f, -1f, -1f, 1f)

        private fun floatBuffer(size: Int): FloatBuffer =
            ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
    }
}
