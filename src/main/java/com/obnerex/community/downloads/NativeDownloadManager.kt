/*
 * Builds a record's file URL under the current community and queues it with the system
 * DownloadManager. The request shows a notification while the file downloads and after it
 * completes.
 */
package com.obnerex.community.downloads

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.obnerex.community.app.GlobalServices
import java.net.URL

/**
 * Downloads a record's file from the current community with the system's download manager.
 */
class NativeDownloadManager(private val context: Context) {
    fun enqueue(recordId: String, fieldType: String?): Long {
        // "file/<recordId>" resolves against the community URL's directory: a path ending "/s/"
        // gives "/s/file/<recordId>", while "/s" gives "/file/<recordId>".
        val file = Uri.parse(URL(GlobalServices.communityUrl, "file/$recordId").toString()).buildUpon()
        // With a field type, the query gets "field=<fieldType>"; a null field type leaves the URL
        // without a query.
        if (fieldType != null) file.appendQueryParameter("field", fieldType)
        val request = DownloadManager.Request(file.build())
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Returns the id the system gave the queued download.
        return context.getSystemService(DownloadManager::class.java).enqueue(request)
    }
}
