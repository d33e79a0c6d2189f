// Stand-in for the Aliyun SLS Android producer's LogProducerClient: keeps the logs it is sent
// until it is destroyed, instead of uploading them to the log service.
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogProducerClient {
    public final List<Log> logs = Collections.synchronizedList(new ArrayList<>());

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is null");
        }
    }

    public boolean destroyed;

    public void addLog(Log log, int flush) {
        if (!destroyed) {
            logs.add(log);
        }
    }

    /** Releases the producer; logs added afterwards are dropped. */
    public void destroyLogProducer() {
        destroyed = true;
    }
}
