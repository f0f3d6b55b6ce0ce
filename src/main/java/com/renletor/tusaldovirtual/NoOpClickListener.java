/*
 * Click listener for the detail dialog's modify button; its handler performs no action.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    private final DepositItemClickListener itemListener;

    NoOpClickListener(DepositItemClickListener input) {
        itemListener = input;
    }

    @Override
    public final void onClick(View v) {
    }
}
