/*
 * Thread pool that hands each submitted task to zzm.zza().zza and queues whatever that returns. Of
 * its constructor arguments, only the unit and work queue are used: there are zero core threads,
 * at most one thread, and a keep-alive of 30.
 */
package cz.mivonex.memo;

import com.google.android.gms.internal.measurement.zzm;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AnalyticsExecutor extends ThreadPoolExecutor {

  public AnalyticsExecutor(FirebaseAnalytics context, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
    super(0, 1, 30L, unit, workQueue);
  }

  @Override
  public final void execute(Runnable command) {
    super.execute(zzm.zza().zza(command));
  }
}
