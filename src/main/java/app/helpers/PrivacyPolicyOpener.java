/*
 * When run, opens the fixed privacy policy web page in whatever app handles ACTION_VIEW for that
 * address.
 */
package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.belvavan.imagesizereducer.MainActivity;

final class PrivacyPolicyOpener implements Runnable {

  private final Activity activity;

  PrivacyPolicyOpener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // startActivity must be called from the activity's context, so the instance keeps the activity
    // it was built with.
    activity.startActivity(
        new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://developer.example/2017/02/privacy-policy.html")));
  }
}
