// Stand-in for the Aliyun SLS Android producer's LogProducerClient: keeps the logs it is sent
// instead of uploading them to the log service.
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

    public void addLog(Log log, int flush) {
        logs.add(log);
    }
}
