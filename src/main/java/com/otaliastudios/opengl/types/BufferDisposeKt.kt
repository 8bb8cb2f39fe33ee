package com.otaliastudios.opengl.types

import java.nio.Buffer

/**
 * Disposes resources tied to this [Buffer], if any,
 * after it has been used.
 */
fun Buffer.dispose() {
    // Buffers of any other type have nothing to release here.
    if (this is c_2) {
        c()
    }
}
