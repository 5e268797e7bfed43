// Stand-in for the host runtime's UTSAndroid (the program that loads the UTS modules): the current
// activity, the app context, paths, the file provider, the privacy consent and instance teardown.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object UTSAndroid {
    private const val PRIVACY_KEY = "privacy_agree"
    private var activity: Activity? = null
    private var appContext: Context? = null

    /** The host tells the runtime which activity shows the app. */
    fun setUniActivity(activity: Activity?) {
        this.activity = activity
        if (activity != null) appContext = activity.applicationContext
    }

    fun getUniActivity(): Activity? = activity

    fun getAppContext(): Context? = appContext

    /** Drops what a module instance registered with the runtime; this stand-in registers nothing for one. */
    fun destroyInstance(instance: Any) {
    }

    /** A relative path is resolved against the app's files folder; an absolute one is kept. */
    fun convert2AbsFullPath(path: String): String? {
        val file = File(path)
        if (file.isAbsolute) return file.path
        val context = appContext ?: return null
        return File(context.filesDir, path).absolutePath
    }

    fun getFileProviderUri(file: File): Uri {
        val context = appContext!!
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    fun setPrivacyAgree(agree: Boolean) {
        preferences().edit().putBoolean(PRIVACY_KEY, agree).apply()
    }

    fun isPrivacyAgree(): Boolean = preferences().getBoolean(PRIVACY_KEY, false)

    private fun preferences() = appContext!!.getSharedPreferences("uts_runtime", Context.MODE_PRIVATE)
}
