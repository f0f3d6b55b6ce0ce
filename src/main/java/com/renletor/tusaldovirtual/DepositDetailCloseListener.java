package com.renletor.tusaldovirtual;

import android.view.View;

final class DepositDetailCloseListener implements View.OnClickListener {
    private final DepositItemClickListener itemListener;

    DepositDetailCloseListener(DepositItemClickListener item) {
        itemListener = item;
    }

    @Override
    public final void onClick(View v) {
        itemListener.fragment.detailDialog.dismiss();
    }
}
