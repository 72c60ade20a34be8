/*
 * Callback contract that hands implementers a list of child name strings.
 */
package org.dormenia.components.zookeeper;

import java.util.List;

public interface I0ItecZooKeeperServiceProviderSubscribe {
    /**
     * Final here does not bind implementing methods' parameters.
     */
    void callback(final List<String> children);
}
