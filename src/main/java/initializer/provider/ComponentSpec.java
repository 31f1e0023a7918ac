/*
 * Groups a name, a token and an untyped component list; the constructor takes components before
 * token.
 */
package initializer.provider;

import java.util.List;

public final class ComponentSpec {
    public final String name;
    public final String token;
    public final List components;

    public ComponentSpec(String name, List components, String token) {
        this.name = name;
        this.token = token;
        this.components = components;
    }
}
