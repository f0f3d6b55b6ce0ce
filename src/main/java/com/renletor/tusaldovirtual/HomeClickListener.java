/*
 * Click handler that leaves the sales screen by replacing the R.id.container area, not containerV,
 * with a new HomeFragment.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class HomeClickListener
    implements android.view.View.OnClickListener
{

    HomeClickListener(VenderFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        HomeFragment homeFragment = new HomeFragment();
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();
    }

    final VenderFragment fragment;
}
