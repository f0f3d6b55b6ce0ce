package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class HomeClickListener
    implements android.view.View.OnClickListener
{

    HomeClickListener(VenderFragment venderfragment)
    {
        fragment = venderfragment;
    }

    /**
     * Replaces R.id.container, not containerV, so the whole sell screen is left.
     */
    public final void onClick(View view)
    {
        HomeFragment homefragment = new HomeFragment();
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, homefragment).commit();
    }

    final VenderFragment fragment;
}
