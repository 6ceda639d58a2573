// Stand-in for the JCore SDK's delayed collect task (cn.jiguang.commons.bluetooth.CollectTask): once
// the delay is over it hands the request to the executor under its type.
package cn.jiguang.commons.bluetooth;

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
