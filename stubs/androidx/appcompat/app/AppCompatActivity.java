// Stand-in for androidx.appcompat's AppCompatActivity (androidx is not served here): the app uses it
// only as a base class, so it is the framework Activity with nothing added.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
