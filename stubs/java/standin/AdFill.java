// Switch for the GDT and CSJ ad SDK stand-ins: off (the default), every ad load reports "no ad";
// on, loads succeed. Set only by a test's or a run's own call.
package standin;

import android.content.Context;
import android.widget.TextView;

public class AdFill {
    public static boolean enabled;
    /** On, a filled reward video is closed before its reward, as a viewer who leaves early. */
    public static boolean closedEarly;

    /** The plain view a filled banner, native or splash ad shows. */
    public static TextView adView(Context context) {
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setBackgroundColor(0xFFFFD54F);
        return ad;
    }
}
