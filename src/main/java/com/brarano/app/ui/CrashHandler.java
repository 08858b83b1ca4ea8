/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps whatever handler
 * was there before. On a crash it gathers the package version and the fields of Build into a
 * shared map, then writes them to a text file on external storage along with memory figures and
 * the stack traces of the whole cause chain, and echoes the same text to stderr. It then waits one
 * second and exits the app through SessionCleaner. init must run with a Context before any crash,
 * because collectDeviceInfo reads that Context.
 */
package com.brarano.app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DeviceUtils;
import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.SessionCleaner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    /**
     * Captured in init and used only when handleException reports the crash as unhandled.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Kept across calls, so a later collection overwrites the same keys rather than adding new
     * ones.
     */
    private Map<String, String> deviceInfo = new HashMap<>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true for every non-null throwable, so the previous handler runs
        // only when ex is null.
        if (!handleException(ex) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
            return;
        }
        // An interrupted sleep is ignored, so the app still exits.
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
        }
        SessionCleaner.exitApp();
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Any exception thrown while collecting or saving is swallowed and still counts as
        // handled, so the app exits anyway.
        try {
            if (PageRouter.isAppInForeground()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            collectDeviceInfo(this.context);
            saveCrashLog(ex, MeowApp.getInstance().getUid());
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 1);
            if (pi != null) {
                // A null versionName is stored as the literal text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // The fields are static, so they are read with a null receiver; a field whose
                // value is null throws on toString, and the catch skips it.
                this.deviceInfo.put(field.getName(), field.get(null).toString());
                this.deviceInfo.put("Build.VERSION.SDK_INT", Build.VERSION.SDK_INT + "");
            } catch (Exception e2) {
            }
        }
    }

    private String saveCrashLog(Throwable ex, String accId) {
        // When external storage is not mounted, nothing is written and the method returns "".
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        int a = DeviceUtils.getAvailableMemoryMb();
        int t = DeviceUtils.getTotalMemoryMb();
        // Non-positive figures print as unknown; for example, a=512 and t=0 give "AVALA=512MB" and
        // "TOTAL=unknown".
        sb.append("AVALA=" + (a > 0 ? a + "MB" : "unknown") + "\nTOTAL=" + (t > 0 ? t + "MB" : "unknown") + "\n");
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        ex.printStackTrace(printer);
        Throwable cause = ex.getCause();
        // Each cause is also printed as its own trace after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printer);
            cause = cause.getCause();
        }
        printer.close();
        String result = writer.toString();
        sb.append("[gplay-release-1.0.4-50]\n");
        sb.append(result);
        sb.append("\n");
        // The category is derived from the trace text and becomes part of the file name.
        String errCode = MediaCache.classifyException(result);
        try {
            // The name is the account id, the category and the time as
            // month-day-hour-minute-second, for example "u1-E-…-….txt".
            String fileName = accId + "-" + errCode + "-" + DateUtils.getDateFormat("MM-dd-HH-mm-ss").format(new Date()) + ".txt";
            String dir = MediaCache.getTypeDir(7);
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(dir + fileName);
            fos.write(sb.toString().getBytes());
            fos.close();
            System.err.print(sb.toString());
            return fileName;
        } catch (Exception e) {
            // Returns null on a write failure; handleException ignores the return value.
            return null;
        }
    }
}
