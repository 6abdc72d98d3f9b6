/*
 * Keeps an ordered list of fragments that grows as fragments report play started and shrinks as
 * they report play stopped, and routes item selections along that chain. onInitialize requires
 * intent extras and decodes them as ActivityArguments. On a first creation it either hands the
 * selected id to the first fragment, restores saved state for returning fragments, or reinstates
 * all but the last fragment as Reoriented. On a recreation it either jumps back to the previous
 * activity of the navigation flow, when a bool resource marks the class, or reinstates the first
 * fragment. The onPreCreate and onPostCreate hooks run once on each completed path.
 */
package cz.mivonex.memo;

import androidx.annotation.LayoutRes;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity2 extends BaseActivity
  implements PlaybackListener
{
  /**
   * The list order is the order of onPlayStarted calls, and getFirstFragment, getNextFragment and
   * restoreReturningFragments all rely on it; getFragments hands out this same list object.
   */
  public final List<BaseFragment> fragments = new LinkedList<BaseFragment>();

  public BaseActivity2(@LayoutRes int layoutId)
  {
    super(layoutId);
  }

  // Reads the optional bool resource "<SimpleClassName>.overriden"
  private boolean isOverridden()
  {
    // The resource name comes from the runtime subclass, so each concrete activity opts in
    // separately; getIdentifier yields 0 when no such bool exists, which counts as not overridden.
    int stringsOverridenResourceId = getResources().getIdentifier(getClass().getSimpleName() + ".overriden", "bool", getPackageName());
    if (stringsOverridenResourceId == 0) {
      return false;
    }
    // An id that resolves but cannot be read as a boolean is also treated as not overridden.
    try {
      boolean stringsOverriden = getResources().getBoolean(stringsOverridenResourceId);
      return stringsOverriden;
    } catch (Resources.NotFoundException nfe) {
      return false;
    }
  }

  @Override
  public boolean checkRepository()
  {
    // When the inherited check fails, every ItemPagerBase in the list is hidden; the result itself
    // is returned unchanged.
    boolean evaluation = super.checkRepository();
    if (!evaluation)
    {
      for (BaseFragment fragment : this.fragments) {
        if ((fragment instanceof ItemPagerBase)) {
          ((ItemPagerBase)fragment).hide();
          Logger2.log(this, "Hidden fragment: %s", new Object[] { fragment });
        }
      }
    }
    return evaluation;
  }

  public BaseFragment getFirstFragment()
  {
    // Returns null on an empty list, which the callers' instanceof checks reject.
    return this.fragments.isEmpty() ? null : (BaseFragment)this.fragments.get(0);
  }

  public final boolean hasSingleFragment() {
    return this.fragments.size() == 1;
  }

  public final void restoreReturningFragments()
  {
    // Every PreferenceMigration fragment with another fragment after it gets CombackWithNeighbor
    // and the last one gets ComeBack; with [A, B, C] A and B get the first mode and C the second.
    for (int i = 0; i < this.fragments.size(); i++) {
      BaseFragment fragment = (BaseFragment)this.fragments.get(i);
      if ((fragment instanceof PreferenceMigration)) {
        PreferenceMigration.ReturnMode returnMode = i < this.fragments.size() - 1 ? PreferenceMigration.ReturnMode.CombackWithNeighbor : PreferenceMigration.ReturnMode.ComeBack;
        reinstateFragment((PreferenceMigration)fragment, returnMode);
      }
    }
  }

  @Override
  public final void onInitialize(Bundle savedInstanceState)
  {
    Bundle extras = getIntent().getExtras();
    // Starting this activity without extras is rejected here, before any hook runs.
    if (extras == null) {
      throw new IllegalStateException("Activity has no extras!");
    }

    ActivityArguments activityCall = ActivityArguments.fromBundle(extras);
    Logger2.log(this, "onCreate activity status: %s, savedInstanceState: %s", new Object[] { activityCall, savedInstanceState });
    onPreCreate();

    // A null saved state means a first creation rather than a restore.
    if (savedInstanceState == null) {
      if (activityCall == ActivityArguments.Start) {
        // Without a selected id in the extras, no fragment receives anything.
        Long itemId = ActivityArguments.getSelectedId(extras);
        if (itemId != null) {
          BaseFragment fragment = getFirstFragment();
          if ((fragment instanceof ItemSource)) {
            Logger2.log(this, "state initializing for fragment %s", new Object[] { fragment.getClass().getSimpleName() });
            ((ItemSource)fragment).onReceive(itemId, extras);
          }
        }
      } else if (activityCall == ActivityArguments.ComeBack) {
        restoreReturningFragments();
      } else if (activityCall == ActivityArguments.Extended)
      {
        // The loop stops before the last fragment, so for [A, B] only A is reinstated and a single
        // fragment is never reinstated.
        for (int i = 0; i < this.fragments.size() - 1; i++) {
          BaseFragment fragment = (BaseFragment)this.fragments.get(i);
          if ((fragment instanceof PreferenceMigration)) {
            reinstateFragment((PreferenceMigration)fragment, PreferenceMigration.ReturnMode.Reoriented);
          }
        }
      }


      onPostCreate();
    } else {
      if (isOverridden()) {
        // The recreated activity is overridden here: go back to the previous activity of the flow
        NavigationFlow load = getMemoApplication().getNavigationFlow();
        if (load != null) {
          // The parent activity is started with the Extended bundle, so its own first creation
          // takes the Extended branch.
          Class parentClass = load.pop();
          Logger2.log(this, "Activity is moving back to %s", new Object[] { parentClass.getSimpleName() });

          startActivityOfClass(parentClass, ActivityArguments.Extended.getBundle());
        }
        // finish runs even when no navigation flow exists, so this activity closes either way.
        finish();
        onPostCreate();
        return;
      }
      // On an ordinary recreation only the first fragment restores state, always in Reoriented
      // mode.
      BaseFragment fragment = getFirstFragment();
      if ((fragment instanceof PreferenceMigration)) {
        reinstateFragment((PreferenceMigration)fragment, PreferenceMigration.ReturnMode.Reoriented);
      }

      onPostCreate();
    }
  }

  @Override
  public final void onPlayStopped(BaseFragment fragment)
  {
    this.fragments.remove(fragment);
  }

  public final BaseFragment getNextFragment(BaseFragment source) {
    // Returns null when source is absent (index -1) or last; with three fragments, index 0 yields
    // the one at index 1 and index 2 yields null.
    int sourceIndex = this.fragments.indexOf(source);
    if ((sourceIndex < 0) || (sourceIndex == this.fragments.size() - 1)) {
      return null;
    }

    return (BaseFragment)this.fragments.get(sourceIndex + 1);
  }

  public final List<BaseFragment> getFragments()
  {
    return this.fragments;
  }

  public final <T extends BaseFragment> T findFragment(Class<T> clazz)
  {
    // Returns the first match in list order, subclasses included; the cast is unchecked but
    // guarded by isInstance.
    for (BaseFragment fragment : this.fragments) {
      if (clazz.isInstance(fragment)) {
        return (T) fragment;
      }
    }

    return null;
  }

  public final <T extends BaseFragment> boolean hasFragment(Class<T> clazz)
  {
    return findFragment(clazz) != null;
  }

  public final void notifySelected(BaseFragment fragment, long itemId, Bundle extras) {
    // Anything other than an ItemSource is rejected with IllegalStateException.
    if ((fragment instanceof ItemSource)) {
      ((ItemSource)fragment).onReceive(itemId, extras);
    } else {
      throw new IllegalStateException("Fragment must be of type SelectableFragment, but it is: " + fragment.getClass());
    }
  }

  public final void navigateFromSource(BaseFragment fragment, long itemId, Bundle extras) {
    if ((fragment instanceof ItemDetailLauncher)) {
      Class targetType = ((ItemDetailLauncher)fragment).getTargetClass();
      // A launcher that supplies no target class makes this call a silent no-op.
      if (targetType == null) {
        return;
      }

      Bundle arguments = ActivityArguments.Start.toBundle(itemId);
      if (extras != null) {
        // putAll overwrites on equal keys, so caller extras take precedence over the keys from the
        // Start bundle.
        arguments.putAll(extras);
      }

      startActivityAndFinish(targetType, arguments);
    } else {
      throw new IllegalStateException("Source fragment must be of type NavigableFragment, but it is: " + fragment.getClass());
    }
  }

  private void reinstateFragment(PreferenceMigration migration, PreferenceMigration.ReturnMode mode)
  {
    Logger2.log(this, "State reinstating of fragment %s for %s", new Object[] { migration.getClass().getSimpleName(), mode });
    // All fragments read the same activity-private preferences, opened in private mode.
    migration.readPreferences(getPreferences(0), mode);
  }

  @Override
  public final void onPlayStarted(BaseFragment fragment)
  {
    // Appends without a duplicate check, so a second call for the same fragment adds it twice.
    this.fragments.add(fragment);
  }

  @Override
  public final void onPlayProgress(BaseFragment fragment, long itemId, Bundle extras)
  {
    Logger2.log(this, "Selecting in fragment %s", new Object[] { fragment.getClass().getSimpleName() });
    BaseFragment subordinate = getNextFragment(fragment);
    // A missing next fragment, or one not in the layout, sends the selection to a new activity;
    // otherwise the neighbour receives it in place.
    if ((subordinate == null) || (!subordinate.isInLayout()))
    {
      navigateFromSource(fragment, itemId, extras);
    } else
      notifySelected(subordinate, itemId, extras);
  }

  public void onPreCreate()
  {
  }

  public void onPostCreate()
  {
  }
}
