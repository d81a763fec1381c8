/*
 * Binds the main screen's top bar inside an existing root view: a search bar plus comic, novel and
 * illustration menu items. The constructor wires all of them. A menu tap opens the work page for
 * the matching EnumWorksType ordinal, and a submitted search goes through SearchSubmitListener to
 * the search results. refresh clears the search input.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.item.MainMenuItem;

public class MainTopBarView extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private SearchBarView searchBar;
    private MainMenuItem comicItem;
    private MainMenuItem novelItem;
    private MainMenuItem illustrationItem;

    /**
     * All views come from rootView, not from this layout. rootView must contain the search bar and
     * the three menu item ids, or the casts and listener calls fail.
     */
    public MainTopBarView(Context context, View rootView) {
        super(context);
        bindViews(rootView);
    }

    /**
     * Also registers this view as the item's click listener, so onClick can tell the items apart
     * by identity.
     */
    private MainMenuItem findMenuItem(View parent, int itemId) {
        MainMenuItem item = (MainMenuItem)parent.findViewById(itemId);
        item.setOnClickListener(this);
        return item;
    }

    private void openWorksType(int worksType) {
        MyApplication.openWorkPage(getContext(), worksType);
    }

    private void bindViews(View rootView) {
        this.rootView = rootView;
        searchBar = (SearchBarView)this.rootView.findViewById(R.id.searchBar);
        comicItem = findMenuItem(this.rootView, R.id.menuItemComic);
        novelItem = findMenuItem(this.rootView, R.id.menuItemNovel);
        illustrationItem = findMenuItem(this.rootView, R.id.menuItemIllustration);

        // Search submissions are handed to SearchSubmitListener, which opens results with this
        // view's context.
        searchBar.setOnSearchListener(new SearchSubmitListener(this));
    }

    public void refresh() {
        searchBar.clearInput();
    }

    @Override
    public void onClick(View v) {
        // Compares by reference with the bound items; a click from any other view does nothing.
        if(v == comicItem) {
            // The ordinal is passed on as the work type id, so reordering EnumWorksType changes
            // which page opens.
            openWorksType(EnumWorksType.Comic.ordinal());
        }
        else if(v == novelItem) {
            openWorksType(EnumWorksType.OriginalNovel.ordinal());
        }
        else if(v == illustrationItem) {
            openWorksType(EnumWorksType.Illustration.ordinal());
        }
    }
}
