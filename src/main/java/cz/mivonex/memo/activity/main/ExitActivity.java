/*
 * Exit screen that shuts the app down when it starts: it stops the application instance, hands it
 * to a new ExitDelayThread, and finishes this activity along with the activities below it in the
 * task that share its affinity. Back presses do nothing and the repository check always passes, so
 * neither can interrupt the exit.
 */
package cz.mivonex.memo.activity.main;

import android.os.Bundle;

import cz.mivonex.memo.R;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.ExitDelayThread;
import cz.mivonex.memo.Logger2;
import cz.mivonex.memo.application.MemoApplication;

public class ExitActivity extends BaseActivity {

    public ExitActivity() {
        super(R.layout.activity_exit);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
    }

    @Override
    public boolean checkRepository() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        MemoApplication memoApplication = MemoApplication.getInstance();
        // A null instance means the application has already exited, so the activity logs that,
        // finishes only itself and returns without stopping anything a second time.
        if (memoApplication == null) {
            Logger2.log(this, "Memo application has been already exited");
            finish();
            return;
        }
        memoApplication.stopApplication();
        new ExitDelayThread(this, memoApplication).start();
        finishAffinity();
    }

}
