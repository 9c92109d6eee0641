package ly.img.android.opengl.canvas

import android.opengl.GLES20
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import ly.img.android.opengl.textures.GlVirtualMipMapTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * A GL program made of a vertex shader and a fragment shader. It is built on first use and built
 * again when its configuration (external input, virtual texture type) changes; then the cached
 * uniform locations of the subclass are reset through [resetLocations].
 *
 * Values of "#RELATIVE" uniforms are relative to the region set with [setupRegion], values of
 * "#ABSOLUTE" uniforms are in texture pixels.
 */
abstract class GlProgram(
    private val vertexShader: GlObjectType,
    private val fragmentShader: FragmentShaderSource
) : GlObject() {

    private var programHandle = 0
    private var needsBuild = true
    private var dynamicShader = false

    private var regionLeft = 0f
    private var regionTop = 0f
    private var regionWidth = 1f
    private var regionHeight = 1f
    private var regionTextureWidth = 1
    private var regionHasTexture = false

    /** Forgets the uniform locations cached by the subclass; they are looked up again. */
    abstract fun resetLocations()

    /** Location of the uniform in the built program. */
    fun getUniformLocation(name: String): Int = GLES20.glGetUniformLocation(ensureProgram(), name)

    /** Location of the vertex attribute in the built program. */
    fun getAttributeLocation(name: String): Int = GLES20.glGetAttribLocation(ensureProgram(), name)

    /** Chooses whether the input is an external (camera or video) texture. */
    fun setUseExternalTexture(isExternalTexture: Boolean) {
        if (fragmentShader.setExternalTexture(isExternalTexture)) {
            rebuild()
        }
    }

    /** Chooses how the virtual mip map input is read and how many slices it has. */
    fun setTextureType(textureType: GlVirtualMipMapTexture.VirtualTextureType, sliceCount: Int) {
        if (fragmentShader.setTextureType(textureType, sliceCount)) {
            rebuild()
        }
    }

    /** Binds the texture with this id to texture unit 0, where the program reads its image. */
    fun bindTextureId(textureId: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
    }

    /** Makes this program the current one. */
    fun useProgram() {
        GLES20.glUseProgram(ensureProgram())
    }

    /**
     * Marks the program as dynamic: its input type follows the texture given to
     * [useProgram] (isExternalTexture), and the program is built again when that type changes.
     */
    fun setDynamicShader(isDynamic: Boolean) {
        dynamicShader = isDynamic
    }

    /**
     * Makes this program the current one; a dynamic program ([setDynamicShader]) is first
     * configured for an external input texture or not.
     */
    fun useProgram(isExternalTexture: Boolean) {
        if (dynamicShader) {
            setUseExternalTexture(isExternalTexture)
        }
        useProgram()
    }

    fun unbind() {
        GLES20.glUseProgram(0)
    }

    /**
     * Sets the region of the image that the texture holds; the texture is width x height pixels.
     * The buffer keeps a copy of the region.
     */
    fun setupRegion(region: MultiRect, buffer: MultiRect, textureWidth: Int, textureHeight: Int) {
        buffer.set(region)
        regionLeft = buffer.left
        regionTop = buffer.top
        regionWidth = if (buffer.width() != 0f) buffer.width() else 1f
        regionHeight = if (buffer.height() != 0f) buffer.height() else 1f
        regionTextureWidth = textureWidth.coerceAtLeast(1)
        regionHasTexture = true
    }

    /** A length in image pixels as a fraction of the region width. */
    fun toRelative(value: Float): Float = if (regionHasTexture) value / regionWidth else value

    /** A length in image pixels as texture pixels. */
    fun toAbsolute(value: Float): Float = if (regionHasTexture) value * regionTextureWidth / regionWidth else value

    /** A point in image pixels as texture coordinates of the region. */
    fun toRelativePoint(x: Float, y: Float): FloatArray = if (regionHasTexture) {
        floatArrayOf((x - regionLeft) / regionWidth, (y - regionTop) / regionHeight)
    } else {
        floatArrayOf(x, y)
    }

    /** Draws the whole target with the current program: a quad from (-1,-1) to (1,1). */
    open fun draw() {
        val program = ensureProgram()
        val position = GLES20.glGetAttribLocation(program, "a_position")
        val texCoord = GLES20.glGetAttribLocation(program, "a_texCoord")
        if (position >= 0) {
            GLES20.glEnableVertexAttribArray(position)
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD_POSITIONS)
        }
        if (texCoord >= 0) {
            GLES20.glEnableVertexAttribArray(texCoord)
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, QUAD_TEXTURE_COORDS)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        if (position >= 0) GLES20.glDisableVertexAttribArray(position)
        if (texCoord >= 0) GLES20.glDisableVertexAttribArray(texCoord)
    }

    private fun rebuild() {
        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle)
            programHandle = 0
        }
        needsBuild = true
    }

    private fun ensureProgram(): Int {
        if (needsBuild || programHandle == 0) {
            needsBuild = false
            programHandle = buildProgram()
            resetLocations()
        }
        return programHandle
    }

    private fun buildProgram(): Int {
        val vertex = compileShader(vertexShader.value, vertexShader.key)
        val fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader.build())
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program))
        }
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        return program
    }

    private fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            Log.e(TAG, "Could not compile shader $type: " + GLES20.glGetShaderInfoLog(shader))
        }
        return shader
    }

    override fun onRelease() {
        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle)
            programHandle = 0
        }
        needsBuild = true
    }

    override fun onRebound() {
        super.onRebound()
        // The old handle belongs to the lost context.
        programHandle = 0
        needsBuild = true
    }

    companion object {
        private const val TAG = "GlProgram"

        private fun floatBuffer(vararg values: Float): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }

        private val QUAD_POSITIONS = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        private val QUAD_TEXTURE_COORDS = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    }
}
