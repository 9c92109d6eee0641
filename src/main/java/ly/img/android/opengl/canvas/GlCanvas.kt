package ly.img.android.opengl.canvas

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import ly.img.android.pesdk.utils.PointList

/**
 * Draws a list of points, given in GL clip space (-1..1), as point sprites with a program whose
 * vertex shader reads them from "a_position".
 */
class GlCanvas : GlObject() {
    private var vertices: FloatBuffer = allocate(64)
    private var pointCount = 0
    private var positionLocation = -1

    /** Replaces the points to draw. */
    fun setPoints(points: PointList) {
        val values = points.toFloatArray()
        val count = points.size()
        if (vertices.capacity() < count * 2) {
            vertices = allocate(count * 2)
        }
        vertices.clear()
        vertices.put(values, 0, count * 2)
        vertices.position(0)
        pointCount = count
    }

    /** Makes the program current and hands it the points. */
    fun setProgram(program: GlProgram) {
        program.useProgram()
        positionLocation = program.getAttributeLocation("a_position")
        if (positionLocation >= 0) {
            GLES20.glEnableVertexAttribArray(positionLocation)
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertices)
        }
    }

    /** Draws every point once. */
    fun draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, pointCount)
    }

    /** Unhooks the points from the program. */
    fun disable() {
        if (positionLocation >= 0) {
            GLES20.glDisableVertexAttribArray(positionLocation)
            positionLocation = -1
        }
    }

    override fun onRelease() {
        positionLocation = -1
    }

    companion object {
        private fun allocate(size: Int): FloatBuffer =
            ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
    }
}
