/*
 * Installs itself as the process-wide default uncaught-exception handler. Each uncaught stack
 * trace is written to a timestamped file in the directory given to init, and the exception is then
 * passed to whichever handler was installed before. init must run before any crash so that
 * crashDir is set, and the single shared instance keeps the earlier handler.
 */
package com.pelnetro.quanzhouparking.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常写入 crashDir 下的日志文件，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String crashDir;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String crashDir) {
        this.crashDir = crashDir;
        // The check stops a repeated init from storing this handler as its own predecessor, which
        // would make uncaughtException call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        new File(crashDir).mkdirs();
        String name = "crash-" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".log";
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(crashDir, name)))) {
            e.printStackTrace(writer);
        } catch (Exception ignored) {
            LogUtils.e(e.toString());
        }
        // Delegating afterwards lets the earlier handler do its usual work once the log is
        // written; if there was none, the method just returns.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
