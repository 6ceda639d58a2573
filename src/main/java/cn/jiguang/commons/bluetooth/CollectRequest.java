package cn.jiguang.commons.bluetooth;

import org.json.JSONObject;

/**
 * Collect request: tells the collector the collection is done and records the report time under its
 * tag.
 */
public class CollectRequest implements Runnable {
    private final Collector collector;
    private final String tag;
    private final JSONObject extra;
    private final boolean forced;

    public CollectRequest(Collector collector, String tag, JSONObject extra, boolean forced) {
        this.collector = collector;
        this.tag = tag;
        this.extra = extra;
        this.forced = forced;
    }

    @Override
    public void run() {
        this.collector.onCollectDone(this.forced, this.extra);
        Collector.setLastReportTime(this.tag);
    }
}
