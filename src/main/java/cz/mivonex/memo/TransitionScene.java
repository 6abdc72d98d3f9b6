package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.LayoutRes;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A Scene captures the view hierarchy of a scene root. */
public class TransitionScene {

  /** Sets the current Scene on the given ViewGroup. This is called by {@link #enter()}. */
  public static void setCurrentScene(@NonNull ViewGroup sceneRoot, @Nullable TransitionScene scene) {
    // Stored as a view tag on the root. Passing null clears the current scene.
    sceneRoot.setTag(androidx.transition.R.id.transition_current_scene, scene);
  }

  /** Returns the current Scene for the specified view hierarchy. */
  @Nullable
  public static TransitionScene getCurrentScene(@NonNull ViewGroup sceneRoot) {
    return (TransitionScene) sceneRoot.getTag(androidx.transition.R.id.transition_current_scene);
  }

  @NonNull
  public static TransitionScene getSceneForLayout(
          @NonNull ViewGroup sceneRoot, @LayoutRes int layoutId, @NonNull Context context) {
    // Scenes are cached per root by layout id, so repeated calls with one id return the same
    // instance. The context of a later call is ignored.
    SparseArray<TransitionScene> scenes =
            (SparseArray<TransitionScene>) sceneRoot.getTag(androidx.transition.R.id.transition_scene_layoutid_cache);
    // The cache is created lazily on the first lookup for this root.
    if (scenes == null) {
      scenes = new SparseArray<>();
      sceneRoot.setTag(androidx.transition.R.id.transition_scene_layoutid_cache, scenes);
    }

    TransitionScene scene = scenes.get(layoutId);

    if (scene != null) {
      return scene;
    }

    scene = new TransitionScene(sceneRoot, layoutId, context);
    scenes.put(layoutId, scene);
    return scene;
  }

  public View layout;
  /**
   * -1 means no layout resource. Both hasLayoutId() and enter() treat any id of zero or below this
   * way.
   */
  public int layoutId = -1;
  public ViewGroup sceneRoot;
  public Runnable exitAction;
  public Runnable enterAction;
  public Context mContext;

  /**
   * Creates a Scene for the given container without a layout resource or View hierarchy.
   *
   * @param sceneRoot The container for this Scene.
   */
  public TransitionScene(@NonNull ViewGroup sceneRoot) {
    this.sceneRoot = sceneRoot;
  }

  /**
   * Creates a Scene for a container, using the specified View as the content of that container.
   * Entering this scene will remove any Views in the container, add this View hierarchy to the
   * container, and run the enter action (if any).
   *
   * @param sceneRoot The container for this Scene, which is the parent of the given View.
   * @param layout The View hierarchy of this scene.
   * @see #TransitionScene(ViewGroup)
   */
  public TransitionScene(@NonNull ViewGroup sceneRoot, @NonNull View layout) {
    this.sceneRoot = sceneRoot;
    this.layout = layout;
  }

  /** Creates a Scene whose content is inflated from the given layout resource. */
  public TransitionScene(ViewGroup sceneRoot, int layoutId, Context context) {
    mContext = context;
    this.sceneRoot = sceneRoot;
    this.layoutId = layoutId;
  }

  /**
   * Returns whether this Scene was created from a layout resource.
   *
   * @return true if a layout resource id was set, false otherwise.
   */
  public boolean hasLayoutId() {
    // Only positive ids count, so both the default -1 and 0 mean no layout.
    return layoutId > 0;
  }

  /**
   * Enter a scene. If this Scene object was initialized with a layout resource, this inflates the
   * layout into the scene root; otherwise the given View hierarchy is added to it. In either case,
   * the {@link #setEnterAction(Runnable) enter action}, if any, is run.
   */
  public void enter() {
    // Apply layout change, if any
    if (layoutId > 0 || layout != null) {
      // empty old Scene, if there is one
      getSceneRoot().removeAllViews();

      // If both a layout id and a View are set, only the layout is inflated.
      if (layoutId > 0) {
        // Attaches the inflated views to sceneRoot. It needs mContext, which only the layout-id
        // constructor sets.
        LayoutInflater.from(mContext).inflate(layoutId, sceneRoot);
      } else {
        // The View must not have another parent, or addView throws IllegalStateException.
        sceneRoot.addView(layout);
      }
    }

    // Run the enter action, if any
    if (enterAction != null) {
      // Runs after the new content is in place, so the action can reach the new views.
      enterAction.run();
    }

    // The scene is marked current last. Until then, exit() on this scene does nothing.
    setCurrentScene(sceneRoot, this);
  }

  /**
   * Exit the scene, which just means that whatever exit action was set by {@link TransitionScene#setExitAction(Runnable)},
   * if any, will be run.
   */
  public void exit() {
    // Only run the exit action if the scene is the current scene.
    if (getCurrentScene(sceneRoot) == this) {

      // Notify this scene that it is exiting.
      if (exitAction != null) {
        // Exiting a scene that is not current for its root is a no-op.
        exitAction.run();
      }
    }
  }

  /**
   * Returns the container for this Scene.
   *
   * @return The root container for this Scene.
   */
  @NonNull
  public ViewGroup getSceneRoot() {
    return sceneRoot;
  }

  /**
   * Set an action that will be run when this Scene is exited by a call to {@link TransitionScene#exit()}.
   *
   * @param action The action to run when the Scene is exited.
   * @see TransitionScene#setEnterAction(Runnable)
   */
  public void setExitAction(@Nullable Runnable action) {
    exitAction = action;
  }

  /**
   * Set an action that will be run when a Scene is entered as a result of the {@link
   * TransitionScene#enter()} method being called on it.
   *
   * @param action The action to run when the Scene is entered.
   * @see TransitionScene#setExitAction(Runnable)
   */
  public void setEnterAction(@Nullable Runnable action) {
    enterAction = action;
  }

}
