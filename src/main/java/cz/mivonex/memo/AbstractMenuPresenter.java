/*
 * Base menu presenter that keeps a menu's visible items in step with the child views of a menu
 * view that is inflated once, on first request. getMenuView inflates the container, initializes it
 * with the menu and runs updateMenuView. updateMenuView walks the visible items and reuses the
 * child at each position as a convert view, binding it through the abstract bindItemView. It
 * attaches only newly created views, then trims leftover children. Subclasses adjust this through
 * shouldItemAppear, removeItemAt and bindItemView, while submenu opening and menu closing are
 * forwarded to the optional callback.
 */
package cz.mivonex.memo;

import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.annotation.RestrictTo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public abstract class AbstractMenuPresenter implements MenuPresenter {
    public MenuPresenter.Callback callback;
    public Context context;
    // Set by initForMenu, apart from the constructor's context; the menu and item views are
    // inflated with inflater, which is built from the constructor's context.
    public Context mContext;
    public MenuBuilder menu;
    public MenuView menuView;
    public LayoutInflater inflater;
    public LayoutInflater itemInflater;
    public int menuLayoutRes;
    public int itemLayoutRes;
    // Plain id that getId reports and setId replaces; nothing else here reads it.
    public int itemId;

    public AbstractMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menuLayoutRes = menuLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        this.mContext = context;
        this.itemInflater = LayoutInflater.from(this.mContext);
        this.menu = menu;
    }

    // Inflates without attaching, so addItemView can place the view at the right index later; the
    // layout's root must implement MenuView.ItemView or the cast throws.
    public MenuView.ItemView createItemView(ViewGroup parent) {
        return (MenuView.ItemView)this.inflater.inflate(this.itemLayoutRes, parent, false);
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // menuView must be a ViewGroup subclass for this cast; a null menuView makes the whole
        // update a no-op.
        ViewGroup parent = (ViewGroup)this.menuView;
        if (parent != null) {
            // Counts the children kept so far, which trails itemIndex whenever shouldItemAppear
            // rejects an item.
            int childIndex = 0;
            if (this.menu != null) {
                this.menu.flagActionItems();
                ArrayList<MenuItemImpl> visibleItems = this.menu.getVisibleItems();
                int itemCount = visibleItems.size();

                MenuItemImpl menuItem;
                for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
                    menuItem = visibleItems.get(itemIndex);
                    if (this.shouldItemAppear(childIndex, menuItem)) {
                        // Reuses whatever child sits at the same position; getChildAt returns null
                        // past the end, and getItemView then inflates a new view.
                        View convertView = parent.getChildAt(childIndex);
                        MenuItemImpl oldMenuItem = convertView instanceof MenuView.ItemView ? ((MenuView.ItemView)convertView).getItemData() : null;
                        View itemView = this.getItemView(menuItem, convertView, parent);
                        // A reused view now showing a different item drops its pressed state and
                        // skips drawable animations, so the old item's touch feedback does not
                        // carry over.
                        if (menuItem != oldMenuItem) {
                            itemView.setPressed(false);
                            itemView.jumpDrawablesToCurrentState();
                        }

                        // A reused convert view is already at childIndex, so only freshly inflated
                        // views are attached.
                        if (itemView != convertView) {
                            this.addItemView(itemView, childIndex);
                        }

                        ++childIndex;
                    }
                }
            }

            // Removes children beyond the kept count. For example, with 5 children and 3 items
            // kept, index 3 is removed twice. A false return leaves the child in place, and
            // advancing the index then prevents an endless loop.
            while(childIndex < parent.getChildCount()) {
                if (!this.removeItemAt(parent, childIndex)) {
                    ++childIndex;
                }
            }

        }
    }

    // A View can have only one parent, so it is detached from any previous parent before it is
    // added.
    public void addItemView(View itemView, int childIndex) {
        ViewGroup currentParent = (ViewGroup)itemView.getParent();
        if (currentParent != null) {
            currentParent.removeView(itemView);
        }

        ((ViewGroup)this.menuView).addView(itemView, childIndex);
    }

    public Callback getCallback() {
        return this.callback;
    }

    @Override
    public int getId() {
        return this.itemId;
    }

    public void setId(int id) {
        this.itemId = id;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        // Built once. If initForMenu has not run, menu is null and the first update removes every
        // child the inflated layout contains.
        if (this.menuView == null) {
            this.menuView = (MenuView)this.inflater.inflate(this.menuLayoutRes, root, false);
            this.menuView.initialize(this.menu);
            this.updateMenuView(true);
        }

        return this.menuView;
    }

    // Default always removes and returns true; an override returning false keeps the child, and
    // updateMenuView steps past it.
    public boolean removeItemAt(ViewGroup menuParent, int index) {
        menuParent.removeViewAt(index);
        return true;
    }

    @Override
    public void setCallback(MenuPresenter.Callback cb) {
        this.callback = cb;
    }

    public abstract void bindItemView(MenuItemImpl item, MenuView.ItemView itemView);

    // Any ItemView passed in is rebound rather than replaced; otherwise a new one is inflated, and
    // bindItemView fills it in both cases.
    public View getItemView(MenuItemImpl item, View convertView, ViewGroup parent) {
        MenuView.ItemView itemView;
        if (convertView instanceof MenuView.ItemView) {
            itemView = (MenuView.ItemView)convertView;
        } else {
            itemView = this.createItemView(parent);
        }

        this.bindItemView(item, itemView);
        return (View)itemView;
    }

    // Hook for subclasses; the default shows every visible item.
    public boolean shouldItemAppear(int childIndex, MenuItemImpl item) {
        return true;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean appeared) {
        if (this.callback != null) {
            this.callback.onCloseMenu(menu, appeared);
        }

    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (this.callback != null) {
            // A null submenu makes the callback open the root menu instead; with no callback,
            // false is returned without opening anything.
            MenuBuilder cm = subMenu;
            if (subMenu == null) {
                cm = this.menu;
            }

            return this.callback.onOpenSubMenu(cm);
        } else {
            return false;
        }
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }
}
