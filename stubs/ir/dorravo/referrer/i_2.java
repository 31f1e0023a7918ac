// Stand-in for the attribution SDK's referrer store (under its short name): by source name, whether
// it is done (a) and its data (b).
package ir.dorravo.referrer;

import java.util.HashMap;
import java.util.Map;

public class i_2 {
    public final Map<String, Boolean> a = new HashMap<>();
    public final Map<String, ReferrerData> b = new HashMap<>();
}
