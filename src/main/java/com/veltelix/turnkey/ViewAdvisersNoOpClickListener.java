/*
 * Ignores clicks: onClick is empty, and the private constructor leaves the static instance as the
 * only object.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ViewAdvisersNoOpClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new ViewAdvisersNoOpClickListener();

    private ViewAdvisersNoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
