/*
 * Launch activity that gives the UTS runtime this activity as its current one, then registers the
 * methods and components of two generated UTS module registrars.
 */
package uni.app.UNI5B399A5;

import android.app.Activity;
import android.os.Bundle;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.generated.module.UtsSdkModulesMiaoImeAutoRegister;
import io.dcloud.uts.generated.module.UtsSdkModulesMiaoPathAutoRegister;

/** The launcher: hands the host runtime its activity and registers the app's UTS modules. */
public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the registrations. NativeViewImpl and NativeViewSupport read this activity
    // through getUniActivity.
    UTSAndroid.INSTANCE.setUniActivity(this);
    UtsSdkModulesMiaoImeAutoRegister.INSTANCE.registerMethods();
    UtsSdkModulesMiaoImeAutoRegister.INSTANCE.registerComponents();
    UtsSdkModulesMiaoPathAutoRegister.INSTANCE.registerMethods();
    UtsSdkModulesMiaoPathAutoRegister.INSTANCE.registerComponents();
  }
}
