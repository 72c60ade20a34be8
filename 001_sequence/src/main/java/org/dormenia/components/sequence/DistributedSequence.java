/*
 * Gives each process a worker number taken from ZooKeeper and hands id requests to a
 * SingletonSequence built for that number. The process registers an ephemeral sequential node,
 * then rebuilds its generator whenever the sorted child list moves its node to a new position.
 */
package org.dormenia.components.sequence;

import java.util.Collections;
import java.util.List;

import org.dormenia.components.zookeeper.I0ItecZooKeeperServiceProvider;
import org.dormenia.components.zookeeper.I0ItecZooKeeperServiceProviderSubscribe;

public class DistributedSequence extends AbstractSequence implements I0ItecZooKeeperServiceProviderSubscribe {
    private final String node;

    private int workerId = -1;

    /**
     * Volatile so id callers see a generator replaced by the ZooKeeper callback thread.
     */
    private volatile SingletonSequence sequence;

    public DistributedSequence(I0ItecZooKeeperServiceProvider provider) {
        node = provider.register("/dormenia/sequence");
        // subscribe returns the current children, so the first worker id is set before the
        // constructor ends.
        callback(provider.subscribe("/dormenia/sequence", this));
    }

    @Override
    public synchronized void callback(final List<String> children) {
        // Sequential node names are zero-padded counters, so sorting orders them by creation; the
        // position becomes the worker id.
        Collections.sort(children);
        if (children.contains(node) && children.indexOf(node) != workerId) {
            workerId = children.indexOf(node);
            sequence = new SingletonSequence(0, workerId);
        }
    }

    @Override
    public String nextIdString() {
        return sequence.nextIdString();
    }

    @Override
    public long nextId() {
        return sequence.nextId();
    }
}
