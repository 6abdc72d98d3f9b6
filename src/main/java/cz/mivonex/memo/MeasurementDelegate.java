/*
 * Adapts a zzag object to the zzif interface by forwarding every call to it with the same
 * arguments and returning its result unchanged. It keeps no state of its own beyond the delegate.
 * The interface method names do not always match the delegate's: several calls go to a differently
 * named method, as noted on each one.
 */
package cz.mivonex.memo;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzag;
import com.google.android.gms.measurement.internal.zzhc;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzif;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzif
{
    public final zzag delegate;

    public MeasurementDelegate(zzag delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void zza(String origin, String name, Bundle params)
    {
        delegate.zza(origin, name, params);
    }

    @Override
    public final void zzb(zzhf listener)
    {
        delegate.zzb(listener);
    }

    @Override
    public final String zzc()
    {
        // zzc forwards to the delegate's zzd, and zzd below forwards to zzc.
        return delegate.zzd();
    }

    @Override
    public final String zzd()
    {
        return delegate.zzc();
    }

    @Override
    public final long zze()
    {
        return delegate.zze();
    }

    @Override
    public final void zza(String origin, String name, Bundle params, long timestamp)
    {
        delegate.zza(origin, name, params, timestamp);
    }

    @Override
    public final String zzb()
    {
        // Forwards to the delegate's zzg.
        return delegate.zzg();
    }

    @Override
    public final int zzc(String name)
    {
        // Forwards to the delegate's zzd with the same name argument.
        return delegate.zzd(name);
    }

    @Override
    public final void zza(String origin, String name, Object value)
    {
        delegate.zza(origin, name, value);
    }

    @Override
    public final void zzb(String name)
    {
        // Forwards to the delegate's zzc(String).
        delegate.zzc(name);
    }

    @Override
    public final void zza(boolean enabled)
    {
        delegate.zza(enabled);
    }

    @Override
    public final void zzb(String origin, String name, Bundle params)
    {
        delegate.zzb(origin, name, params);
    }

    @Override
    public final Map<String, Object> zza(String origin, String name, boolean includeParams)
    {
        return delegate.zza(origin, name, includeParams);
    }

    @Override
    public final void zza(zzhc callback)
    {
        delegate.zza(callback);
    }

    @Override
    public final void zza(zzhf listener)
    {
        delegate.zza(listener);
    }

    @Override
    public final String zza()
    {
        // Forwards to the delegate's zzf.
        return delegate.zzf();
    }

    @Override
    public final void zza(String name)
    {
        // Forwards to the delegate's zzb(String).
        delegate.zzb(name);
    }

    @Override
    public final void zza(Bundle params)
    {
        delegate.zza(params);
    }

    @Override
    public final List<Bundle> zza(String origin, String name)
    {
        // Forwards to the delegate's zzb with both strings.
        return delegate.zzb(origin, name);
    }

    @Override
    public final Object zza(int key)
    {
        return delegate.zza(key);
    }
}
