/*
 * Base for id generators: subclasses produce ids as numbers or strings, share lastTimestamp, and
 * can spin until the millisecond clock passes a given time.
 */
package org.dormenia.components.sequence;

public abstract class AbstractSequence {
    protected long lastTimestamp = -1L;

    public abstract String nextIdString();

    public abstract long nextId();

    protected long tilNextMillis(long lastTimestamp) {
        long timestamp = timeGen();
        while (timestamp <= lastTimestamp) timestamp = timeGen();
        return timestamp;
    }

    protected long timeGen() {
        return System.currentTimeMillis();
    }
}
