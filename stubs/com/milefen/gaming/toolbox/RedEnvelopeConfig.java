// Stand-in for the toolbox's red envelope config: no server config, so it holds no values.
package com.milefen.gaming.toolbox;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeConfig {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public Map<String, ?> getAll() {
        return new HashMap<String, Object>(values);
    }
}
