/*
 * Callback interface that receives a single Event result through onResult.
 */
package cz.mivonex.memo;

public interface ResultCallback
{
  void onResult(Event<?> result);
}
