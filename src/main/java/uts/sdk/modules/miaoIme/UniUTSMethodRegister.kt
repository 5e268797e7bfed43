/*
 * Registers the miao-ime bridge handler, which maps a numeric methodId to one helper: 0
 * imeNoFullscreen, 1 setImmersive, 2 allowWebAutoplay, 3 setAdPrivacyAgree, 4 isAdPrivacyAgree, 5
 * allowAllWebAutoplay. Each branch checks the argument count, casts the arguments and returns the
 * helper's Boolean. A wrong count or an unknown id throws UTSError.
 */
package uts.sdk.modules.miaoIme

import io.dcloud.uniappxv.runtime.UniElement
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

class UniUTSMethodRegister {
  companion object {
    fun registerUTSMethod() {
      UTSBridge.registerUTSMethod("miao-ime") { methodId: Number, args: Array<Any?> ->
        if (numberEquals(methodId, 0)) {
          return@registerUTSMethod when (args.size) {
            // Zero arguments are accepted and pass null, so imeNoFullscreen returns false without
            // touching any view.
            0 -> imeNoFullscreen(null);
            1 -> imeNoFullscreen(args[0] as UniElement?);
            else -> throw UTSError("imeNoFullscreen parameters length error, got " + args.size + " parameters");
          }
        } else if (numberEquals(methodId, 1)) {
          if (args.size != 1) {
            throw UTSError("setImmersive parameters length error, got " + args.size + " parameters");
          }
          // The cast is outside any try, so a null or non-Boolean argument throws here instead of
          // returning false.
          return@registerUTSMethod setImmersive(args[0] as Boolean);
        } else if (numberEquals(methodId, 2)) {
          return@registerUTSMethod when (args.size) {
            0 -> allowWebAutoplay(null);
            1 -> allowWebAutoplay(args[0] as UniElement?);
            else -> throw UTSError("allowWebAutoplay parameters length error, got " + args.size + " parameters");
          }
        } else if (numberEquals(methodId, 3)) {
          if (args.size != 1) {
            throw UTSError("setAdPrivacyAgree parameters length error, got " + args.size + " parameters");
          }
          return@registerUTSMethod setAdPrivacyAgree(args[0] as Boolean);
        } else if (numberEquals(methodId, 4)) {
          if (args.size != 0) {
            throw UTSError("isAdPrivacyAgree parameters length error, got " + args.size + " parameters");
          }
          return@registerUTSMethod isAdPrivacyAgree();
        } else if (numberEquals(methodId, 5)) {
          if (args.size != 0) {
            throw UTSError("allowAllWebAutoplay parameters length error, got " + args.size + " parameters");
          }
          return@registerUTSMethod allowAllWebAutoplay();
        }
        // This line is reached only when no branch matched, and the id is formatted in base 10 in
        // the message.
        throw UTSError("methodId " + methodId.toString(10) + " not found in module miao-ime");
      }
    }
  }
}
