package cz.mivonex.memo;

public class ReloadCallback implements ReloadNotifier.Callback {

    public final AbstractItemFragment fragment;

    public final long collectionId;

    public ReloadCallback(AbstractItemFragment fragment, long collectionId) {
        this.fragment = fragment;
        this.collectionId = collectionId;
    }

    @Override
    public void onReload() {
        final ItemMenuActivity activity = AbstractItemFragment.getHost(fragment);
        // A null host means the fragment has no activity, and the reload is ignored.
        if (activity != null) {
            activity.showPlayAnswerItem();
            if (AppPreferences.isAutoPronunciation(activity)) {
                // The item is spoken only with auto-pronunciation on; the reverse-question flag is
                // read at reload time.
                activity.speakItem(collectionId, AbstractItemFragment.isReverseQuestion(fragment));
            }
        }
    }

}
