/*
 * An Executor that posts each task to a Handler. ResponseParser's result delivery therefore runs
 * on the Handler's thread, not on the worker thread that parsed the response.
 */
package com.prirator.alwaysshow.server.base;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

class HandlerExecutor implements Executor {
    final ResponseParser dispatcher;
    final BaseService owner;
    final Handler handler;
    HandlerExecutor(ResponseParser dispatcher,BaseService owner,Handler handler){
        this.dispatcher=dispatcher;
        this.owner=owner;
        this.handler=handler;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }
}
