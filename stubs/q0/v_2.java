// Stand-in for the collection library's small map (under its short name).
package q0;

import java.util.HashMap;

public class v_2<K, V> extends HashMap<K, V> {
    public v_2(int capacity) {
        super(capacity);
    }
}
