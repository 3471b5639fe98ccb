// Switch for the GDT and CSJ ad SDK stand-ins: off (the default), every ad load reports "no ad";
// on, loads succeed. Set only by a test's or a run's own call.
package standin;

public class AdFill {
    public static boolean enabled;
}
