// Stand-in for the attribution SDK's referrer data: the referrer text (e) and the install-begin
// time (c).
package ir.dorravo.referrer;

public class ReferrerData {
    public final Long c;
    public final String e;

    /** As Kotlin's default-arguments constructor: availability, store, mask and marker are not kept. */
    public ReferrerData(boolean available, String store, String referrer, Long installBeginTime, Long clickTime,
            int mask, Object marker) {
        this.e = referrer;
        this.c = installBeginTime;
    }
}
