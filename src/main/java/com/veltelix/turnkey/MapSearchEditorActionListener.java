/*
 * Editor action handler for the map menu's search box. On the Done action it hides the keyboard,
 * reads the typed address and geocodes it, and the result goes to the menu's searchResultListener.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.veltelix.turnkeycore.AddressLookup;

final class MapSearchEditorActionListener
implements TextView.OnEditorActionListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Other actions than Done are not handled.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        InputMethodManager inputMethodManager = (InputMethodManager)menu.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when both the search field and the input method service are
        // present.
        if (menu.searchAutoComplete != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(menu.searchAutoComplete.getWindowToken(), 0);
        }
        String address = menu.searchAutoComplete.getText().toString();
        AddressLookup.lookupAddress(address, menu.searchResultListener);
        // Returns false even after handling Done, so the text view still applies its default
        // handling for the action.
        return false;
    }
    MapSearchEditorActionListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
