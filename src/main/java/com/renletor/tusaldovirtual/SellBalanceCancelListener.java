/*
 * Abandons the sale form. A click puts a new TesoreriaFragment into R.id.container in one replace
 * transaction; that is a different container from containerV, where the sale screens are placed.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.view.View;

import com.tusaldovirtual.R;

final class SellBalanceCancelListener implements View.OnClickListener {
    final VenderSaldoFragment fragment;
    
    SellBalanceCancelListener(VenderSaldoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
    	TesoreriaFragment tesoreriaFragment = new TesoreriaFragment();
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		transaction.replace(R.id.container, tesoreriaFragment).commit();
    }
}
