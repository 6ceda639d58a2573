package cn.jiguang.commons.bluetooth;

/**
 * Delayed collect task: once the delay is over it hands the request to the executor under its type.
 */
public class CollectTask implements Runnable {
    private final Collector collector;
    private final Runnable request;
    private final CollectType collectType;

    public CollectTask(Collector collector, Runnable request, CollectType collectType) {
        this.collector = collector;
        this.request = request;
        this.collectType = collectType;
    }

    @Override
    public void run() {
        if (!TaskExecutor.getInstance().submit(this.request, this.collectType)) {
            Logger.warn("JCommon", "collect submit failed, tag:" + this.collector.getTag());
        }
    }
}
