/*
 * Makes native-order direct buffers; b sizes its buffer in floats, so size 3 gives 12 bytes.
 */
package com.otaliastudios.opengl.types

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun byteBuffer(size: Int): ByteBuffer =
        ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()).also {
            it.limit(it.capacity())
        }

fun b(size: Int): FloatBuffer =
        byteBuffer(size * Float.SIZE_BYTES).asFloatBuffer()
