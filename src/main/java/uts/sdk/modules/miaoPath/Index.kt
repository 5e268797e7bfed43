package uts.sdk.modules.miaoPath

import android.app.Activity
import android.content.Intent
import android.net.Uri

import io.dcloud.uts.UTSAndroid

import java.io.File

/**
 * Returns the input unchanged when it is empty, when conversion gives null or empty, or when it
 * throws.
 */
fun absPath(path: String): String {
  if (path.isEmpty()) return path;
  try {
    val abs = UTSAndroid.convert2AbsFullPath(path);
    if (abs != null && abs.length > 0) return abs;
    return path;
  } catch (_e: Throwable) {
    return path;
  }
}

/// 用 VIEW intent 让 Android 选默认播放器播 content URI。
fun openWithSystem(path: String): Boolean {
  if (path.isEmpty()) return false;
  try {
    val act = UTSAndroid.getUniActivity() ?: return false;
    val f: File = File(path);
    val uri = UTSAndroid.getFileProviderUri(f);
    val intent = Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, "video/*");
    // NEW_TASK plus FLAG_GRANT_READ_URI_PERMISSION, so the chosen player may read the
    // provider URI.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // If no app handles the intent, the exception is caught and false is returned.
    act.startActivity(intent);
    return true;
  } catch (_e: Throwable) {
    return false;
  }
}

/// 跳外部 app — 用原生 VIEW intent + FLAG_ACTIVITY_NEW_TASK 打开 url / scheme
fun openUrl(url: String): Boolean {
  if (url.isEmpty()) return false;
  try {
    val act = UTSAndroid.getUniActivity() ?: return false;
    val intent = Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    act.startActivity(intent);
    return true;
  } catch (_e: Throwable) {
    return false;
  }
}
