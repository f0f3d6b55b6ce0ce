package com.renletor.tusaldovirtual;

import android.view.View;

final class DepositModifyListener implements View.OnClickListener {
    private final DepositItemClickListener itemListener;

    DepositModifyListener(DepositItemClickListener input) {
        itemListener = input;
    }

    @Override
    public final void onClick(View v) {
    }
}
