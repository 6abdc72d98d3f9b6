/*
 * Callbacks for playback start, progress in played milliseconds with extras, and stop.
 */
package cz.mivonex.memo;

import android.os.Bundle;

public interface PlaybackListener
{
	void onPlayStarted(BaseFragment sourceFragment);
	void onPlayProgress(BaseFragment sourceFragment, long playedMillis, Bundle extras);
	void onPlayStopped(BaseFragment sourceFragment);
}
