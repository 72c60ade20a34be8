/*
 * Wraps a ZkClient: it registers ephemeral sequential nodes under a path and forwards child-list
 * changes to a subscriber; close ends the session.
 */
package org.dormenia.components.zookeeper;

import java.util.List;

import org.I0Itec.zkclient.ZkClient;
import org.springframework.beans.factory.annotation.Value;

public class I0ItecZooKeeperServiceProvider implements AutoCloseable {
    private final ZkClient zkClient;

    public I0ItecZooKeeperServiceProvider(@Value("${zookeeper.address:localhost:2181}") String address) {
        zkClient = new ZkClient(address);
    }

    public String register(String path) {
        zkClient.createPersistent(path, true);
        // The result drops the path and slash, e.g. "/dormenia/sequence/0000000003" becomes
        // "0000000003".
        return zkClient.createEphemeralSequential(path + "/", null).substring(path.length() + 1);
    }

    public List<String> subscribe(String path, I0ItecZooKeeperServiceProviderSubscribe subscribe) {
        return zkClient.subscribeChildChanges(path, (parent, children) -> subscribe.callback(children));
    }

    @Override
    public void close() {
        zkClient.close();
    }
}
