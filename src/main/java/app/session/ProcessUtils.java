/*
 * Lists this app's running processes and finds the current one. getRunningProcesses asks the
 * ActivityManager for all running processes, keeps those whose uid equals the app's uid, and turns
 * each into a ProcessInfo. Each ProcessInfo gets a flag from K8.l_2.a applied to its own name and
 * the application's process name. getCurrentProcess scans that list for the caller's pid and, when
 * nothing matches, builds a ProcessInfo from getProcessName instead.
 */
package app.session;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import w8.p_2;
import w8.q_2;

/** Utilities related to the processes of this app. */
public final class ProcessUtils {
  public static final ProcessUtils instance = new ProcessUtils();

  public static ProcessInfo createProcessInfo$default(
      ProcessUtils processUtils,
      String processName,
      int pid,
      int importance,
      boolean isDefaultProcess,
      int mask,
      Object marker) {
    // Each mask bit replaces one argument with a default: 2 sets pid to 0, 4 sets importance to 0,
    // 8 sets the flag to false; processName is always passed through. With mask 12 (4 + 8), pid is
    // kept while importance becomes 0 and the flag false.
    if ((mask & 2) != 0) {
      pid = 0;
    }
    if ((mask & 4) != 0) {
      importance = 0;
    }
    if ((mask & 8) != 0) {
      isDefaultProcess = false;
    }
    return processUtils.createProcessInfo(processName, pid, importance, isDefaultProcess);
  }

  /** Returns all running processes relating to the application. */
  public final List getRunningProcesses(Context context) {
    int uid = context.getApplicationInfo().uid;
    String processName = context.getApplicationInfo().processName;
    // Without an ActivityManager, or when it returns null, the fallback from p_2.k() is used, and
    // the uid filter then runs over that instead.
    Object systemService = context.getSystemService("activity");
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
    ActivityManager activityManager =
        systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
    if (activityManager != null) {
      runningAppProcesses = activityManager.getRunningAppProcesses();
    }
    Iterable<ActivityManager.RunningAppProcessInfo> processInfos =
        w8.x_2.H(runningAppProcesses != null ? runningAppProcesses : p_2.k());
    Collection appProcesses = new ArrayList();
    for (Object obj : processInfos) {
      // Only processes with the same uid as this application are kept; other apps' processes are
      // dropped.
      if (((ActivityManager.RunningAppProcessInfo) obj).uid == uid) {
        appProcesses.add(obj);
      }
    }
    List processInfoList = new ArrayList(q_2.t(appProcesses, 10));
    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo :
        (ArrayList<ActivityManager.RunningAppProcessInfo>) appProcesses) {
      String str = runningAppProcessInfo.processName;
      processInfoList.add(
          new ProcessInfo(
              str,
              runningAppProcessInfo.pid,
              runningAppProcessInfo.importance,
              K8.l_2.a(runningAppProcessInfo.processName, processName)));
    }
    return processInfoList;
  }

  /** Returns the current process of this application. */
  public final ProcessInfo getCurrentProcess(Context context) {
    Object obj = null;
    int myPid = Process.myPid();
    // Linear scan; the first entry whose pid equals Process.myPid() wins.
    Iterator it = getRunningProcesses(context).iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      Object next = it.next();
      if (((ProcessInfo) next).getPid() == myPid) {
        obj = next;
        break;
      }
    }
    ProcessInfo processInfo = (ProcessInfo) obj;
    // If the caller's pid is not in the list, mask 12 keeps myPid but sets importance to 0 and the
    // flag to false.
    return processInfo == null
        ? createProcessInfo$default(this, getProcessName(), myPid, 0, false, 12, null)
        : processInfo;
  }

  /** Returns process name. */
  public final String getProcessName() {
    String applicationProcessName;
    // API 33 and later ask Process directly; 28 to 32 use Application.getProcessName when it is
    // non-null; otherwise T3.q_2.a() is used, and its null becomes "".
    if (Build.VERSION.SDK_INT >= 33) {
      String myProcessName = Process.myProcessName();
      return myProcessName;
    }
    if (Build.VERSION.SDK_INT >= 28
        && (applicationProcessName = Application.getProcessName()) != null) {
      return applicationProcessName;
    }
    String fallbackProcessName = T3.q_2.a();
    return fallbackProcessName == null ? "" : fallbackProcessName;
  }

  public final ProcessInfo createProcessInfo(
      String processName, int pid, int importance, boolean isDefaultProcess) {
    return new ProcessInfo(processName, pid, importance, isDefaultProcess);
  }
}
