/*
 * Writes the parsed function list to MainActivity's functionSelectedDao when run.
 * FunctionListCallback runs it on a new thread, so saveAllFunction is never called on the thread
 * that delivered the reply.
 */
package com.net.mokeyandroid.activity;

import java.util.List;

/**
 * Runnable for saving functions in background thread.
 */
class SaveFunctionsRunnable implements Runnable {
    final FunctionListCallback parent;
    private final List functions;

    SaveFunctionsRunnable(FunctionListCallback parent, List functions) {
        this.parent = parent;
        this.functions = functions;
    }

    @Override
    public void run() {
        parent.activity.functionSelectedDao.saveAllFunction(functions);
    }
}
