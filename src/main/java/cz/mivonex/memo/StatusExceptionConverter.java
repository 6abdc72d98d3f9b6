/*
 * Maps a Play services Status to an exception: status code 8 gives StatusCodeException, and any
 * other code gives MemoRuntimeException3, both built from status.zzg().
 */
package cz.mivonex.memo;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

@KeepForSdk
public class StatusExceptionConverter
    implements StatusExceptionMapper
{

  @Override
public Exception getException(Status status)
  {
    if (status.getStatusCode() == 8)
    {
      return new StatusCodeException(status.zzg());
    }
    return new MemoRuntimeException3(status.zzg());
  }
}
