// Stand-in for support-v13's ActivityCompat (not served by any registry): the support-v4 class under v13's name.
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
}
