/*
 * Checks a local sequence for increasing ids and the string layout, then runs two distributed
 * contexts against an embedded ZooKeeper and checks that their worker ids differ and are
 * reassigned after one closes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.dormenia.components.sequence.AbstractSequence;
import org.dormenia.components.sequence.SingletonSequence;
import org.dormenia.components.sequence.annotation.EnableSequence;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

@EnableSequence
public class SequenceTest {
    private static AbstractSequence start(Class<?> config) {
        return new AnnotationConfigApplicationContext(config).getBean(AbstractSequence.class);
    }

    @Test
    public void localIdsIncrease() {
        AbstractSequence sequence = start(SequenceTest.class);
        // The assignment runs after last is read on the left, so each id is compared with the one
        // before.
        for (long last = -1, i = 0; i < 200000; i++) assertTrue(last < (last = sequence.nextId()));
        assertTrue(sequence.nextIdString().matches("0-\\d+-0-0-\\d+"));
        // Asserts that bits 12 to 21 hold the first argument shifted left five, ORed with the
        // second: 1<<5|2 = 34.
        assertEquals(1 << 5 | 2, new SingletonSequence(1, 2).nextId() >> 12 & 0x3ff);
    }

    @Test
    public void distributedWorkersDiffer() throws Exception {
        File dir = new File("target/zk" + System.nanoTime());
        ServerCnxnFactory factory = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 10);
        factory.startup(new ZooKeeperServer(dir, dir, 2000));
        // Port 0 picks a free port; the property sets the address read by the provider.
        System.setProperty("zookeeper.address", "127.0.0.1:" + factory.getLocalPort());
        AnnotationConfigApplicationContext first = new AnnotationConfigApplicationContext(Example.class);
        AbstractSequence second = start(Example.class);
        assertEquals(0, first.getBean(AbstractSequence.class).nextId() >> 12 & 31);
        assertEquals(1, second.nextId() >> 12 & 31);
        first.close();
        // Gives the second context time to receive the child-change event once the first session's
        // ephemeral node is gone, moving it to index 0.
        Thread.sleep(2000);
        assertEquals(0, second.nextId() >> 12 & 31);
    }
}
