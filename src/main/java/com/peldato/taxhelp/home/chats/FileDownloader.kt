package com.peldato.taxhelp.home.chats

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import com.peldato.taxhelp.controllers.AppController
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class FileDownloader(private val context: Context) {

    /**
     * Blocks the calling thread until the download succeeds or fails. Returns the local URI string, or
     * "none" if that column is absent or the download did not succeed.
     */
    fun downloadFile(url: String, title: String, description: String): String {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppController.APP_FOLDER_NAME)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val fileExtension = getFileExtensionFromUrl(url)
        // Get current date and time
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // Generate a unique ID
        val uniqueId = UUID.randomUUID().toString().substring(0, 8)
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(title)
            .setDescription(description)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$timestamp$uniqueId$fileExtension")

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = downloadManager.enqueue(request)
        var filePath = "none"
        var downloading = true
        // Poll the download manager until the download has completed
        while (downloading) {
            val query  = DownloadManager.Query().setFilterById(downloadId)
            var cursor: Cursor? = null
            // Each pass opens a fresh cursor, and finally closes it even if a read throws.
            try {
                cursor = downloadManager.query(query)
                if (cursor != null && cursor.moveToFirst()) {
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    if (statusIndex != -1) {
                        val status = cursor.getInt(statusIndex)
                        // STATUS_SUCCESSFUL or STATUS_FAILED ends the loop. Other statuses keep polling.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                            if (uriIndex != -1) {
                                filePath = cursor.getString(uriIndex)
                            }
                            downloading = false
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            downloading = false
                        }
                    }
                } else {
                    downloading = false
                }
            } finally {
                cursor?.close()
            }
        }
        return filePath
    }

    /**
     * Takes everything from the last '.' in the URL, ignoring any query string or fragment. Falls back
     * to ".pdf" when the URL has no dot.
     */
    fun getFileExtensionFromUrl(url: String): String {
        val path = url.substringBefore('?').substringBefore('#')
        val lastDotIndex = path.lastIndexOf('.')
        return if (lastDotIndex != -1) {
            path.substring(lastDotIndex)
        } else {
            ".pdf"
        }
    }

}
