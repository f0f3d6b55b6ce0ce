/*
 * Turns a tap on the accounts grid into a fragment replacement in containerV through the owner's
 * FragmentManager. It holds the owning fragment and reaches its activity and manager only at click
 * time, so clicks must arrive while the owner is attached.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Routes the account menu by position. 0 opens AccountTypeFragment; 1 clears the account filters and
 * opens CuentaFilterFragment. Any other position does nothing.
 */
final class CuentasMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CuentasMenuFragment owner;

    CuentasMenuItemClickListener(CuentasMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0 :
                AccountTypeFragment accountTypeFragment = new AccountTypeFragment();

                // There is no addToBackStack call, so Back does not undo this replacement.
                owner.getFragmentManager().beginTransaction()
                        .replace(R.id.containerV, accountTypeFragment)
                        .commit();
                break;
            case 1 :
                SharedPreferences prefs = owner.getActivity().getSharedPreferences(
                        "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                // putString with null removes the key, so the filter screen starts with no stored
                // filter.
                editor.putString("Tipo_Cuenta_Filtro", null);
                editor.putString("Descripcion_Cuenta_Filtro", null);
                // Committed before the transaction, so both keys are already gone when the filter
                // fragment is created.
                editor.commit();

                // Mostrar el filtro de cuentas.
                CuentaFilterFragment cuentaFilterFragment = new CuentaFilterFragment();
                owner.getFragmentManager().beginTransaction()
                        .replace(R.id.containerV, cuentaFilterFragment)
                        .commit();
                break;
            default:
                break;
        }
    }
}
