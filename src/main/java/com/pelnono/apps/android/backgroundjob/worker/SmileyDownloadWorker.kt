package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.common.coroutine.CoroutineUtils
import app.core.BaseApplication
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Worker queued when the smileys configuration changed: it downloads the image of each smiley of the
 * smileys table into the files that SmileyLoadTask reads, one per smiley size; a failed download
 * asks for a retry.
 */
class SmileyDownloadWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val directory = File(applicationContext.filesDir, "smiley_directory")
        directory.mkdirs()
        val smileys = ArrayList<Pair<String, String>>()
        BaseApplication.sharedDatabase!!.query("SELECT smileys_name, smileys_file FROM smileys", null).use { cursor ->
            while (cursor.moveToNext()) {
                val name = cursor.getString(0)
                val file = cursor.getString(1)
                if (!name.isNullOrEmpty() && !file.isNullOrEmpty()) {
                    smileys.add(name to file)
                }
            }
        }
        return try {
            for ((name, file) in smileys) {
                val bytes = URL(file).openStream().use { it.readBytes() }
                for (size in SIZES) {
                    File(directory, CoroutineUtils.getSmileyFileName(name, CoroutineUtils.getSmileySize(size))).writeBytes(bytes)
                }
            }
            Result.success()
        } catch (e: IOException) {
            Result.retry()
        }
    }

    companion object {
        private val SIZES = arrayOf("__smiley_16dp", "__smiley_18dp", "__smiley_24dp")
    }
}
