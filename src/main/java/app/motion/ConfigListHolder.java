/*
 * Pairs a Settings object with an untyped list, stored without copying, as a ConfigSource.
 */
package app.motion;

import java.util.List;

public class ConfigListHolder implements ConfigSource {

    public final List items;
    public final Settings settings;

    public ConfigListHolder(Settings settings, List values) {
        this.settings = settings;
        this.items = values;
    }
}
