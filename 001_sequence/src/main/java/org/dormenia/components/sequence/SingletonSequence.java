/*
 * Generates 64-bit ids, or strings of the same parts joined by dashes, from a millisecond
 * timestamp, the datacenter and worker numbers and a 12-bit counter within each millisecond. Both
 * methods are synchronized on the instance and share sequence and lastTimestamp, so calls to
 * either one advance the same state.
 */
package org.dormenia.components.sequence;

import java.util.concurrent.ThreadLocalRandom;

public class SingletonSequence extends AbstractSequence {
    private int workerId = 0;
    
    private int datacenterId = 0;

    /**
     * Masked with 0xfff to 12 bits, so 4095 plus one wraps to 0.
     */
    private long sequence = 0L;
    
    public SingletonSequence() { }

    public SingletonSequence(int datacenterId, int workerId) {
        this.datacenterId = datacenterId;
        this.workerId = workerId;
    }

    @Override
    public synchronized String nextIdString() {
        long timestamp = timeGen();

        if (lastTimestamp == timestamp) {
            sequence = (sequence + 1) & 0xfffL;
            if (sequence == 0) {
                // A wrap to 0 means this millisecond has no counter values left, so the timestamp
                // comes from tilNextMillis.
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else
            sequence = 0L;

        if (lastTimestamp == timestamp) { //同一毫秒内再次递增，否则以随机值 0 或 1 起始
            sequence = (sequence + 1) & 0xfffL;
            if (sequence == 0) timestamp = tilNextMillis(lastTimestamp);
        } else sequence = ThreadLocalRandom.current().nextLong(0L, 1L + 1);

        lastTimestamp = timestamp;
        // Each part is written as its shifted value in decimal after a leading "0-"; for example,
        // datacenterId 1 is written as 131072.
        return "0-" + ((timestamp - 1288834974657L) << 22) + "-" + (datacenterId << 17) + "-" + (workerId << 12) + "-" + sequence;
    }

    @Override
    public synchronized long nextId() {
        long timestamp = timeGen();

        if (lastTimestamp == timestamp) {
            sequence = (sequence + 1) & 0xfffL;
            if (sequence == 0) {
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else
            sequence = 0L;

        if (lastTimestamp == timestamp) { //同一毫秒内再次递增，否则以随机值 0 或 1 起始
            sequence = (sequence + 1) & 0xfffL;
            if (sequence == 0) timestamp = tilNextMillis(lastTimestamp);
        } else sequence = ThreadLocalRandom.current().nextLong(0L, 1L + 1);

        lastTimestamp = timestamp;
        // The datacenter bits (17 and up) and worker bits (12 to 16) stay apart only while each id
        // is below 32.
        return ((timestamp - 1288834974657L) << 22) | (datacenterId << 17) | (workerId << 12) | sequence;
    }
}
