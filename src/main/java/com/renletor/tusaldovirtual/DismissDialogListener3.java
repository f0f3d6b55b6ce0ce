package com.renletor.tusaldovirtual;

import android.view.View;

/**
 * Closes the detail dialog without running any action.
 */
final class DismissDialogListener3 implements View.OnClickListener {
	
	final OperationItemClickListener owncontext;
	
	DismissDialogListener3(OperationItemClickListener context) {
		owncontext = context;
	}
	

	@Override
	public final void onClick(View arg0) {
		owncontext.owner.detailDialog.dismiss();
		
	}
}
