/*
 * Maps a log name to .txt, .key and .zip files inside an applog folder under the app's external
 * files directory, zips the text log on request and deletes all three files. Every path goes
 * through resolveAppLogFile, which creates the folder first if it is missing. I/O failures are
 * logged here rather than thrown to callers.
 */
package com.minonia.android.applogs

import android.content.Context
import com.bridato.syncdrive.android.model.util.ZipFileUtil
import com.minonia.android.util.Logger2
import java.io.File

class LogFileManager(
    private val log: Logger2,
    private val context: Context,
    private val zipUtils: ZipFileUtil
) {
    private fun deleteFile(file: File) {
        if (file.exists()) {
            try {
                file.delete()
            } catch (e: Exception) {
                log.error("LogIOUtils", "Exception at:", e)
            }
        }
    }

    private fun resolveAppLogFile(filename: String): File {
        val logDir = File(context.getExternalFilesDir(null), "applog").apply {
            if (!exists()) mkdir()
        }
        return File(logDir, filename)
    }

    fun getTextFile(logFileName: String): File = resolveAppLogFile("$logFileName.txt")

    fun getKeyFile(logFileName: String): File = resolveAppLogFile("$logFileName.key")

    fun getLogZipFile(logFileName: String): File? {
        // An earlier zip is deleted first so the archive holds only the current text log; if
        // zipping throws, the caller gets null instead of a partial file.
        val zipFile = resolveAppLogFile("$logFileName.zip").also { deleteFile(it) }
        return try {
            ZipFileUtil.zipFiles(zipFile, getTextFile(logFileName))
            zipFile
        } catch (e: Exception) {
            log.error("LogIOUtils", "Exception at getLogZipFile:", e)
            null
        }
    }

    fun deleteLogFiles(logFileName: String) {
        deleteFile(getTextFile(logFileName))
        deleteFile(getKeyFile(logFileName))
        deleteFile(resolveAppLogFile("$logFileName.zip"))
    }
}
