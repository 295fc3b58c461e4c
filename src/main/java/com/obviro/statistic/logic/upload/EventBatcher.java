/*
 * busy and again, guarded by the instance lock, ensure at most one delayed upload is waiting or
 * running at a time. finish clears busy and starts a new round when schedule was called meanwhile
 * or when a full batch suggests that more rows remain. Each round reads one batch from the
 * EventQueue, posts it, and deletes it only on success.
 */
package com.obviro.statistic.logic.upload;

import com.dravidor.commerce.task.TaskExecutor;
import com.obviro.net.api.ApiClient;
import com.obviro.net.api.ApiResult;
import com.obviro.network.HttpUtil;
import com.obviro.statistic.logic.db.queue.EventQueue;
import com.obviro.statistic.logic.model.CacheEvent;

import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the queued events of its types in batches, the given delay after it is scheduled. A
 * batch leaves the queue only when the server answers success; otherwise it waits for the next
 * schedule. A schedule that comes while an upload is under way runs once that upload ends.
 */
public class EventBatcher {

    private static final int BATCH_SIZE = 50;

    private final List<Integer> types;
    private final long delayMillis;
    private final EventQueue queue = new EventQueue();
    /**
     * busy means a round is waiting or running; again records a schedule call that arrived during
     * it.
     */
    private boolean busy;
    private boolean again;

    public EventBatcher(List<Integer> types, long delayMillis) {
        this.types = types;
        this.delayMillis = delayMillis;
    }

    public synchronized void schedule() {
        if (busy) {
            again = true;
            return;
        }
        busy = true;
        // Every round waits delayMillis, including rounds started by finish.
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, delayMillis);
    }

    private synchronized void finish(boolean moreToSend) {
        busy = false;
        if (again || moreToSend) {
            again = false;
            schedule();
        }
    }

    private void upload() {
        final List<CacheEvent> batch = queue.peek(types, BATCH_SIZE);
        // An empty queue ends the round without any request.
        if (batch.isEmpty()) {
            finish(false);
            return;
        }
        JSONArray report = new JSONArray();
        for (CacheEvent event : batch) {
            try {
                report.put(new JSONObject(event.getData()));
            } catch (Exception e) {
                // an event that is not JSON is dropped with its batch
            }
        }
        ApiClient.postStatistic(report, new HttpUtil.DataCallback<ApiResult>() {
            @Override
            public void onResult(Response response, ApiResult result, Exception exception) {
                // Success needs no exception, a parsed result and getSuccess exactly TRUE; a null
                // getSuccess counts as failure.
                boolean success = exception == null && result != null && Boolean.TRUE.equals(result.getSuccess());
                if (success) {
                    queue.remove(batch);
                }
                // Only a removed full batch of 50 starts the next round at once, e.g. 120 queued
                // events go as 50, 50 and 20 in three rounds each delayMillis apart; after a
                // failure a new round starts only if schedule was called meanwhile.
                finish(success && batch.size() == BATCH_SIZE);
            }
        });
    }
}
