/*
 * Static helpers for the app-private "document" folder and for copying, writing and deleting plain
 * files. getDocumentPath builds filesDir/document and creates it if missing.
 * clearDocumentDirectory hands that folder to deleteRecursively, which removes the children depth
 * first and then the folder. Copy and write failures are caught and printed; only writeBytesToFile
 * reports them, by returning false.
 */
package com.norlanex.simexmodule.util

import android.content.Context
import com.norlanex.core.utils.CommonUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FileUtils {

    companion object {

        fun clearDocumentDirectory(context: Context) {
            // The folder itself is deleted too; the next getDocumentPath call creates it again.
            deleteRecursively(File(getDocumentPath(context)))
        }

        fun copyFile(fromFile: File?, toFile: File?) {
            try {
                // use closes both channels. The whole source, from position 0 to its current size,
                // is copied, and the caller gets no error signal.
                FileInputStream(fromFile).channel.use { src ->
                    FileOutputStream(toFile).channel.use { dst ->
                        dst.transferFrom(src, 0, src.size())
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        fun deleteRecursively(path: File): Boolean {
            if (path.exists()) {
                val contents = path.listFiles() ?: return true
                for (i in contents.indices) {
                    if (contents[i].isDirectory) {
                        deleteRecursively(contents[i])
                    } else {
                        contents[i].delete()
                    }
                }
            }
            // A directory cannot be deleted while it still has entries, so false here means some
            // child was not removed; the results of the nested calls are ignored.
            return path.delete()
        }

        fun deleteFileIfExists(filePath: String?) {
            if (CommonUtils.isValidString(filePath)) {
                val file = File(filePath)
                if (file.exists()) {
                    file.delete()
                }
            }
        }

        // Returns the "document" folder inside the app's files directory, creating it if missing.
        @JvmStatic
        fun getDocumentPath(context: Context): String {
            val filesDirectory = context.filesDir.toString() + File.separator + "document"
            val dir = File(filesDirectory)
            if (!dir.exists()) {
                dir.mkdir()
            }
            return dir.absolutePath
        }

        fun fileExists(path: String, fileName: String): Boolean {
            val path1 = File(path + File.separator + fileName)
            return path1.exists()
        }

        fun writeBytesToFile(filePath: String?, bytes: ByteArray?): Boolean {
            var fos: FileOutputStream? = null
            val file = File(filePath)
            return try {
                // FileOutputStream truncates an existing file, so its old content is replaced; the
                // close in finally also runs when write throws.
                fos = FileOutputStream(file)
                fos.write(bytes)
                fos.close()
                true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            } finally {
                try {
                    fos?.close()
                } catch (ignore: IOException) {
                }
            }
        }
    }
}
