/*
 * Shows a home screen that reads a stored promo product list, splits it into entries and fills a
 * grid whose column count depends on how many entries there are. onCreateView opens a blocking
 * progress dialog, inflates the layout into a wrapping frame and calls bindViews, which looks up
 * the views and then runs loadProducts; loadProducts dismisses the dialog when it finishes. On a
 * configuration change the layout is inflated again into the same frame and bound again, so the
 * products are reloaded.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tusaldovirtual.R;

public class InicioFragment extends Fragment
{
	SharedPreferences preferences;
	String promoText, productId, productTitle, productDetail, productFields[], products[], gridItems[];
	GridView gridView;
	LinearLayout loginLayout;
	/**
	 * Static, so the latest screen size in pixels is visible without a fragment instance;
	 * loadProducts overwrites it on every call.
	 */
	public static int screenWidth;
	public static int screenHeight;
	ProgressDialog loadingDialog;
	FragmentManager fragmentManager;
	FrameLayout rootLayout;

	private void loadProducts()
	{
		promoText = preferences.getString("Productos_Promo", "");
		// An empty stored string still splits into one empty element, so the length check below
		// never sees zero.
		products = promoText.split(";;");

		if (fragmentManager == null)
			fragmentManager = getFragmentManager();

		productId = productTitle = productDetail = "";

		ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
		gridView.setLayoutParams(layoutParams);
		gridView.setColumnWidth(ViewGroup.LayoutParams.FILL_PARENT);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		if (products.length > 0)
		{
			// One entry gives one column, two or four give two, any other count gives three; for
			// example, five entries give three columns.
			if (products.length != 2 && products.length != 4)
			{
				if (products.length == 1)
					gridView.setNumColumns(1);
				else
					gridView.setNumColumns(3);
			}
			else
				gridView.setNumColumns(2);

			gridItems = new String[products.length];

			for (int i = 0; i < products.length; i++)
			{
				// Each product entry holds its fields separated by U+FFFD
				productFields = products[i].split("\ufffd");

				// Entries with fewer than two fields leave their slot null in gridItems.
				if (productFields != null && productFields.length > 1)
				{
					productId = productFields[0];
					productTitle = productFields[1];
					productDetail = productFields.length > 2 ? productFields[2] : "";
					gridItems[i] = productId.concat(";;").concat(productTitle).concat(";;").concat(productDetail);
				}
			}

			// The adapter is set only when the first entry parsed; a lone empty entry gives no
			// adapter.
			if (gridItems.length > 0 && gridItems[0] != null)
				gridView.setAdapter(new CarrierGridAdapter(getActivity(), gridItems, getResources().getConfiguration().smallestScreenWidthDp));

			gridView.setOnItemClickListener(new PromocionItemClickListener(InicioFragment.this));
		}

		// Runs on every load, including reloads after a configuration change.
		loadingDialog.dismiss();
	}

	private void bindViews(View view)
	{
		preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		gridView = (GridView) view.findViewById(R.id.gridview);
		loginLayout = (LinearLayout) view.findViewById(R.id.llIngreso);
		loginLayout.setOnClickListener(new InicioButtonClickListener(InicioFragment.this));
		loadProducts();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The frame returned by onCreateView stays attached, so only its child is swapped.
		rootLayout.removeAllViews();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.inicio_fragment, null);
		bindViews(view);
		rootLayout.addView(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRetainInstance(true);

		loadingDialog = ProgressDialog.show(getActivity(), "Por favor espere", "", true, false);
		rootLayout = new FrameLayout(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.inicio_fragment, container, false);

		bindViews(view);
		rootLayout.addView(view);
		return rootLayout;
	}
}
