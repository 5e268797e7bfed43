/*
 * Registers the miao-path bridge handler, which maps methodId 0, 1 and 2 to absPath,
 * openWithSystem and openUrl. Every id takes exactly one argument, cast to String. Any other
 * count, or an id outside 0 to 2, throws UTSError.
 */
package uts.sdk.modules.miaoPath

import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

class UniUTSMethodRegister {
  companion object {
    fun registerUTSMethod() {
      UTSBridge.registerUTSMethod("miao-path") { methodId: Number, args: Array<Any?> ->
        if (numberEquals(methodId, 0)) {
          if (args.size != 1) {
            throw UTSError("absPath parameters length error, got " + args.size + " parameters");
          }
          // A null or non-String argument fails this cast and throws before it reaches absPath's
          // empty-string check.
          return@registerUTSMethod absPath(args[0] as String);
        } else if (numberEquals(methodId, 1)) {
          if (args.size != 1) {
            throw UTSError("openWithSystem parameters length error, got " + args.size + " parameters");
          }
          return@registerUTSMethod openWithSystem(args[0] as String);
        } else if (numberEquals(methodId, 2)) {
          if (args.size != 1) {
            throw UTSError("openUrl parameters length error, got " + args.size + " parameters");
          }
          return@registerUTSMethod openUrl(args[0] as String);
        }
        throw UTSError("methodId " + methodId.toString(10) + " not found in module miao-path");
      }
    }
  }
}
